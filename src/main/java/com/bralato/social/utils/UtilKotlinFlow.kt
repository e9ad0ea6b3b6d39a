/*
 * Declares a singleton object with no members.
 */
package com.bralato.social.utils

object UtilKotlinFlow
