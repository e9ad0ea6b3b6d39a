package com.bralato.social.tb.profanity.filtering.dictionary

/** Interface to represent a dictionary. */
interface Dictionary {

    /**
     * Returns true if the given phrase is considered to be profane.
     */
    fun isProfane(phrase: String): Boolean


    /**
     * Returns a Set, so a match found more than once appears only once.
     */
    fun search(text: String): Set<String>

    fun size(): Int
}
