/*
 * Holds the string names of the three app build flavors.
 */
package com.bralato.social

object AppConstants {

    const val FLAVOR_DEV = "development"
    const val FLAVOR_PROD = "prod"
    const val FLAVOR_FINAL_RELEASE = "finalRelease"
}
