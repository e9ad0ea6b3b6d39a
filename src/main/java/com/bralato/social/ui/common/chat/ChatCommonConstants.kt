/*
 * Declares an empty singleton object with no members.
 */
package com.bralato.social.ui.common.chat

object ChatCommonConstants
