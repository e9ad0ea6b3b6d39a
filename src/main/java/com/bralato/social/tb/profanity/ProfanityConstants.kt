/*
 * Keeps a shared SparseIntArray that maps two-digit codes to female drawable resources, read
 * through getFEMALES(), and a check of language codes against a fixed list.
 */
package com.bralato.social.tb.profanity

import android.util.SparseIntArray
import com.bralato.social.R

object ProfanityConstants {

    /**
     * Keys run 11–14, 21–24 and 31–34, and each resource name reverses the key's digits: key 12
     * gives ic_female_21 and key 21 gives ic_female_12.
     */
    private val FEMALES = object : SparseIntArray() {
        init {
            put(11, R.drawable.ic_female_11)
            put(12, R.drawable.ic_female_21)
            put(13, R.drawable.ic_female_31)
            put(14, R.drawable.ic_female_41)
            put(21, R.drawable.ic_female_12)
            put(22, R.drawable.ic_female_22)
            put(23, R.drawable.ic_female_32)
            put(24, R.drawable.ic_female_42)
            put(31, R.drawable.ic_female_13)
            put(32, R.drawable.ic_female_23)
            put(33, R.drawable.ic_female_33)
            put(34, R.drawable.ic_female_43)
        }
    }

     /**
      * Only an exact, case-sensitive match against the eleven listed codes gives true, so "en"
      * gives true but "EN" gives false.
      */
     fun isCaps(code: String) = when(code) {
        "en", "es", "tr", "de", "fr", "ru", "it", "pt", "pl", "sw", "id" -> true
        else -> false
    }

    /**
     * Returns the one shared instance, so a put() by any caller changes the table for every other
     * caller.
     */
    fun getFEMALES(): SparseIntArray {
        return FEMALES
    }
}
