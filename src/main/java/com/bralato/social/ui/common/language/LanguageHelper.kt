package com.bralato.social.ui.common.language

object LanguageHelper {
    // Regional indicator symbol letter 'A'; two of them form a flag emoji
    val flagOffset = 0x1F1E6
    /**
     * Code point of 'A', so each letter maps to its offset from 'A'.
     */
    val asciiOffset = 0x41

    /**
     * Needs at least two characters, and only 'A' to 'Z' map to indicator letters. For example,
     * "FR" gives U+1F1EB and U+1F1F7.
     */
    fun getFlag(countryCode: String) : String {
        val firstChar = Character.codePointAt(countryCode, 0) - asciiOffset + flagOffset
        val secondChar = Character.codePointAt(countryCode, 1) - asciiOffset + flagOffset
        return (String(Character.toChars(firstChar)) + String(Character.toChars(secondChar)))
    }
}
