// Stand-in for Anko Commons (org.jetbrains.anko) layout helpers: the write-only margin property
// and its function form setMargin, both setting the same value on all four sides.
package org.jetbrains.anko

import android.view.ViewGroup

var ViewGroup.MarginLayoutParams.margin: Int
    @Deprecated("margin can only be set", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("margin can only be set")
    set(value) {
        setMargins(value, value, value, value)
    }

// The property setter above already compiles to setMargin(MarginLayoutParams, int) in this file's
// class, so the function form takes another JVM name.
@JvmName("setMarginAllSides")
fun ViewGroup.MarginLayoutParams.setMargin(value: Int) {
    setMargins(value, value, value, value)
}
