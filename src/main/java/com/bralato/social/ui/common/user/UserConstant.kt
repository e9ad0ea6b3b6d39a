/*
 * Declares an empty class with no members or behavior.
 */
package com.bralato.social.ui.common.user

class UserConstant
