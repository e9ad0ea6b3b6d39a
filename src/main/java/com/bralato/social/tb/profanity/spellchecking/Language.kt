/*
 * Declares an enum with no constants.
 */
package com.bralato.social.tb.profanity.spellchecking

enum class Language {
}
