/*
 * Wraps a single removal flag in a Serializable data holder.
 */
package com.bralato.social.components.api.params.common

import java.io.Serializable

data class ParamResRemoved(var isRemoved: Boolean) : Serializable
