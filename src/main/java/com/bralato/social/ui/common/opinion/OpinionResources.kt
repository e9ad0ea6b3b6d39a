/*
 * A singleton holds a SparseArray that maps the integer keys 0 through 6 to hex color strings for
 * lookup by index.
 */
package com.bralato.social.ui.common.opinion

import android.util.SparseArray

object OpinionResources{

    val COLORS = object : SparseArray<String>() {
        init {
            put(0, "#D8474A")
            put(1, "#D07137")
            put(2, "#ACA72C")
            put(3, "#3FAA5C")
            put(4, "#2E9CD8")
            put(5, "#8D58CB")
            put(6, "#EA4B94")
        }
    }
}
