package com.zalrivia.everytime.ui.adapter

/**
 * Forwards every value, null included, to the adapter's ad-click logging.
 */
internal class HorizontalCardsetAdapterListener(private val adapter: HomeListAdapter) : (String?) -> Unit {
    override fun invoke(value: String?) {
        HomeListAdapter.logAdClick(adapter, value)
    }

}
