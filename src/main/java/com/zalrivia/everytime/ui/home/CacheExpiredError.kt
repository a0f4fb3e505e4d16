/*
 * Reacts to a cache-expired failure only by clearing the home loading flag.
 */
package com.zalrivia.everytime.ui.home

internal suspend fun HomeFragment.handleCacheExpiredError(error: Throwable) {
    isHomeLoading = false
}
