/*
 * Wraps one suspending report that the ad with this identifier loaded in the "home" placement,
 * sent through the adapter's ad repository.
 */
package com.zalrivia.everytime.ui.adapter

internal class HomeListAdapterOnAdLoaded(
    private val adapter: HomeListAdapter,
    private val identifier: String,
) {
    suspend operator fun invoke() {
        adapter.adRepository.adLoaded("home", identifier)
    }
}
