/*
 * Declares an empty class with no members, state or behavior.
 */
package com.bralato.social.ui.common.comment.viewer

class CommentViewer
