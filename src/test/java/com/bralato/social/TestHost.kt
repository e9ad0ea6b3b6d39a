package com.bralato.social

import com.bralato.stubs.backend.BackendServer

/**
 * What the app needs around it on this machine: the backend replacement, started once per JVM, with
 * the API setting (bralato.api.url) pointed at it before the app's first call.
 */
object TestHost {
    val backend: BackendServer by lazy {
        BackendServer.start().also { System.setProperty("bralato.api.url", it.url.trimEnd('/')) }
    }

    fun start(): BackendServer = backend
}
