// Stand-in for Anko Commons (org.jetbrains.anko) dimensions: dip, converting density-independent
// pixels to pixels with the context's display density.
package org.jetbrains.anko

import android.content.Context

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
