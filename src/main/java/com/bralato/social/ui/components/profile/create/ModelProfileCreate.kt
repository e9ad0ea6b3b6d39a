/*
 * Serializable carrier for the profile values ActivityProfileCreate returns as its result.
 */
package com.bralato.social.ui.components.profile.create

import java.io.Serializable

data class ModelProfileCreate(
        var name: String,
        var age: Int,
        var gender: String,
        var avatarUrl: String?,
        var avatarRes: Int?
) : Serializable
