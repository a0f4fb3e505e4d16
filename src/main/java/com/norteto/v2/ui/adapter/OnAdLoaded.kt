/*
 * Reports a loaded ad to the repository under the "home" key with its identifier.
 */
package com.norteto.v2.ui.adapter

internal suspend fun HomeListAdapter.onAdLoaded(identifier: String) {
    adRepository.adLoaded("home", identifier)
}
