/*
 * Int codes for the three gender choices used by the profile screens.
 */
package com.bralato.social.ui.components.profile.create

object ProfileCreateConstants {
    object Gender {
        val MALE = 0
        val FEMALE = 1
        val NON_BINDING = 2
    }
}
