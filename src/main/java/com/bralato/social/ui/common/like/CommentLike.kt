/*
 * Declares an empty class with no state or behavior.
 */
package com.bralato.social.ui.common.like

class CommentLike {
}
