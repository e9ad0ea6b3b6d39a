/*
 * Lists five states for a data source, from loading to error.
 */
package com.bralato.social.components.api.source

enum class DataSourceState {
    DONE,
    EMPTY_RESULT,
    LOADING,
    LOADING_PAGE,
    ERROR,
}
