/*
 * Keeps the chosen language and an initialized flag in memory, loaded from LanguagePref at
 * construction and written back on every set, so the getters never read storage.
 */
package com.bralato.social.application.components

import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.language.LanguagePref

class AppBralato(applicationMy: ApplicationMy) {
    private var language: ParamLanguage? = LanguagePref.getLanguage(applicationMy)
    private var isInitialize = LanguagePref.getInitialized(applicationMy)

    fun setLanguage(pLanguage: ParamLanguage) {
        language = pLanguage
        // Persists through the static instance, so this works only after ApplicationMy.onCreate
        // has assigned it.
        LanguagePref.setLanguage(ApplicationMy.instance, pLanguage)
    }

    fun getLanguage(): ParamLanguage? {
        return language
    }

    fun getLanguageDefault(): ParamLanguage {
        // Falls back to a new ParamLanguage when none was stored.
        return language ?: ParamLanguage()
    }

    fun setInitialize(initialize: Boolean) {
        isInitialize = initialize
        LanguagePref.setInitialized(ApplicationMy.instance, isInitialize)
    }

    fun isInitialize(): Boolean {
        return isInitialize
    }
}
