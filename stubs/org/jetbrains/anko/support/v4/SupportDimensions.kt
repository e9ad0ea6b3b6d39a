// Stand-in for Anko's support-v4 commons (org.jetbrains.anko.support.v4): dip on a fragment,
// here the androidx Fragment, through the context it is attached to.
package org.jetbrains.anko.support.v4

import androidx.fragment.app.Fragment
import org.jetbrains.anko.dip as contextDip

fun Fragment.dip(value: Int): Int = requireContext().contextDip(value)
