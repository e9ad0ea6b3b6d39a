/*
 * Wraps a required ResError; it has no default, so one must always be supplied.
 */
package com.bralato.social.components.api.params.error

data class ResultError(
    var error: ResError
)
