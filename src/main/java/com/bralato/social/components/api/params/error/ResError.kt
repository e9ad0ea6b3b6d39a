/*
 * Error payload whose fields default to code 500, status 500 and empty strings.
 */
package com.bralato.social.components.api.params.error

data class ResError(
    var code: Int = 500,
    var statusCode: Int = 500,
    var error: String = "",
    var message: String = ""
)
