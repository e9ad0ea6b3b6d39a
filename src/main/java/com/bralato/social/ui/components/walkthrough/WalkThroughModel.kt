/*
 * Holds one walkthrough page: its title, its message lines and an asset value.
 */
package com.bralato.social.ui.components.walkthrough

data class WalkThroughModel(
        var title: String,
        var messages: Array<String>,
        var asset: Int
)
