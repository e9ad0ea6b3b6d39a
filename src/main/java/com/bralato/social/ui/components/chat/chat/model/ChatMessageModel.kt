/*
 * Declares a class with no members, constructor parameters or behaviour.
 */
package com.bralato.social.ui.components.chat.chat.model

class ChatMessageModel
