package com.zalrivia.everytime.ui.adapter

import android.view.View
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.ui.CommonWebViewActivity

class DailyCardWebViewClickListener(
    val adapter: HomeListAdapter,
    val url: String,
    val card: Home.DailyCards.DailyCard,
    val holder: HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
) : View.OnClickListener {

    /**
     * Opens the url in the in-app web view, then logs the click with the holder's position at
     * click time.
     */
    override fun onClick(view: View) {
        CommonWebViewActivity.WebViewLauncher.start(adapter.activity, url)
        HomeListAdapter.logDailyCardClick(adapter, card, holder.bindingAdapterPosition, true)
    }
}
