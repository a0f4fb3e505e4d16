/*
 * Shows an ad card in the home list, filling the title, a thumbnail and a label colored by label
 * type. Clicks on the card go to a MultiActionClickListener created with type 2. AdClickHandler is
 * a RequestCallback whose onError opens the ad URL, either in a browser or in the app's web view
 * activity, depending on the action.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.campuspick.R
import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.ui.CPCommonWebViewActivity
import com.norteto.campuspick.ui.MultiActionClickListener
import com.norteto.campuspick.ui.adapter.listItem.HomeListItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import bindings.ListItemHomeAdBinding
import extensions.withCircleCrop
import image.PictureUrl
import navigation.AppComponent
import navigation.RequestCallback
import app.text.TextPatterns

class HomeAdViewHolder(
    val binding: ListItemHomeAdBinding,
    val onAdVisibleListener: (HomeCardsResult.HomeAdCard) -> Unit,
    val navigator: AppComponent
) : BindingViewHolder<Any>(binding) {

    companion object {
        const val viewType = 0
    }

    init {
        binding.cardLayout.setOnClickListener(MultiActionClickListener(this, 2))
    }

    override fun bind(item: Any) {
        item as HomeListItem.AdCardListItem
        binding.cardLayout.tag = "AD_CARD"
        val item = item.card
        // The visibility callback runs before any view is filled, and it runs on every bind,
        // including rebinds of the same card, not once per ad.
        onAdVisibleListener.invoke(item)

        binding.title.text = TextPatterns.stripHtmlBreaks(item.text)

        // DiskCacheStrategy.ALL keeps both the source image and the transformed image in Glide's
        // disk cache.
        Glide.with(binding.image.context)
            .load(PictureUrl(item.thumbnail.fileUrl))
            .withCircleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.image)

        binding.label.text = TextPatterns.stripHtmlBreaks(item.label.text)
        // Only the label type "silver" gets gray500_light; any other value, including an unknown
        // one, uses CPColorAccentDark.
        binding.label.setTextColor(
            ContextCompat.getColor(
                binding.label.context,
                if (item.label.type == "silver") R.color.gray500_light else R.color.CPColorAccentDark
            )
        )
    }

    class AdClickHandler(
        private val action: HomeCardsResult.HomeAdCard.Action,
        private val url: String,
        private val context: Context
    ) : RequestCallback {
        /**
         * A successful request needs nothing here; only a failed one falls back to opening the
         * URL.
         */
        override fun onSuccess() {}

        override fun onError() {
            if (action.isBrowser) {
                // First tries the stock Android browser activity by class name; if that activity
                // is not installed, ActivityNotFoundException is caught and a plain ACTION_VIEW
                // intent lets the system pick a handler.
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            addCategory(Intent.CATEGORY_LAUNCHER)
                            setClassName(
                                "com.android.browser",
                                "com.android.browser.BrowserActivity"
                            )
                        }
                    )
                } catch (error: ActivityNotFoundException) {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).let { intent ->
                        context.startActivity(intent)
                    }
                }
            } else {
                // Non-browser actions open the URL inside the app through CPCommonWebViewActivity.
                CPCommonWebViewActivity.WebViewIntents
                    .start(context, url, false)
            }
        }
    }
}
