/*
 * Holds one integer version and is Serializable, so it can be passed through Java serialization.
 */
package com.bralato.social.components.api.params.common

import java.io.Serializable

data class ParamAndroidRequired(var version: Int) : Serializable
