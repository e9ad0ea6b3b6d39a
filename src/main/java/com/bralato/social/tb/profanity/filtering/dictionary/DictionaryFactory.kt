/*
 * Builds a Dictionary for a language by calling the Supplier registered for it in a map, and
 * throws when that language has no Supplier.
 */
package com.bralato.social.tb.profanity.filtering.dictionary

import java.util.HashMap
import java.util.function.Supplier
import org.intellij.lang.annotations.Language

class DictionaryFactory {

    private val map: Map<Language, Supplier<out Dictionary>> = HashMap()

    private fun DictionaryFactory() {
        throw AssertionError("This class is not meant to be instantiated.")
    }

    /**
     * Each call runs the supplier's get(), so whether callers share one Dictionary depends on that
     * supplier; a language with no entry throws IllegalArgumentException naming the language.
     */
    fun create(language: Language, dictionaryPath: String?): Dictionary {
        dictionaryPath?.isNotEmpty()

        return map[language]?.get() ?: throw IllegalArgumentException("No such dictionary $language")
    }
}
