/*
 * Holds a native ad row in a community board list. The constructor looks up each ad network's view
 * by id under the inflated root, throwing with the missing view's resource name if any is absent.
 * It then links ad loading to the view's lifecycle: CommunityBoardLifecycleObserver is added at
 * once if the root is already attached, and otherwise AdLifecycleAttachListener adds it on attach.
 * loadAd repackages these views for CampusPickAdManager.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewbinding.ViewBindings
import com.norteto.campuspick.R
import com.norteto.campuspick.utils.CampusPickAdManager
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.view.AdPopcornSSPNativeAdTemplate
import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import app.ui.binding.BoardArticleHeaderCommunityBoardItemBinding
import databinding.AdViewBinding
import databinding.CommunityAdBinding

class CommunityBoardAdViewHolder(
    privateBinding: BoardArticleHeaderCommunityBoardItemBinding,
    val adManager: CampusPickAdManager
) : VoidViewHolder(privateBinding) {

    companion object {
        const val viewType = 0
    }

    /**
     * Typed set of the row's ad views, assigned once in init from the ids found under the root.
     */
    val binding: CommunityAdBinding

    val attachListener: AdAttachListener

    // The ad manager fills the shared ad view binding; this row's views stand in for it.
    suspend fun loadAd() = adManager.loadAd(AdViewBinding(binding.root, binding.adContainer, binding.adfitContainer, binding.adfitMedia,
        binding.adpopcornNativeAd, binding.adpopcornContainer, binding.adpopcornNativeAdTemplate, binding.adpopcornNativeAdTemplate,
        binding.everytimeAdContainer, binding.everytimeAdMedia))

    init {
        val viewHolderRoot = privateBinding.root
        // Id of the view looked up last; reported when that view is missing
        var viewId = R.id.adContainer
        // Any lookup that fails returns null from the run block and leaves viewId at that view's
        // id, so the exception names it; for example, if adfit_media is missing, the message gives
        // the resource name of R.id.adfit_media.
        binding = run bind@{
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(viewHolderRoot, viewId)
                ?: return@bind null
            viewId = R.id.adfit_container
            val adfitContainer = ViewBindings.findChildViewById<AdFitNativeAdView>(viewHolderRoot, viewId)
                ?: return@bind null
            viewId = R.id.adfit_media
            val adfitMedia = ViewBindings.findChildViewById<AdFitMediaView>(viewHolderRoot, viewId)
                ?: return@bind null
            viewId = R.id.adpopcorn_container
            val adpopcornContainer = ViewBindings.findChildViewById<FrameLayout>(viewHolderRoot, viewId)
                ?: return@bind null
            viewId = R.id.adpopcorn_native_ad
            val adpopcornNativeAd = ViewBindings.findChildViewById<AdPopcornSSPNativeAd>(viewHolderRoot, viewId)
                ?: return@bind null
            viewId = R.id.adpopcornssp_native_ad_template
            val adpopcornNativeAdTemplate =
                ViewBindings.findChildViewById<AdPopcornSSPNativeAdTemplate>(viewHolderRoot, viewId)
                    ?: return@bind null
            viewId = R.id.everytime_ad_container
            val everytimeAdContainer = ViewBindings.findChildViewById<FrameLayout>(viewHolderRoot, viewId)
                ?: return@bind null
            viewId = R.id.everytime_ad_media
            val everytimeAdMedia = ViewBindings.findChildViewById<ImageView>(viewHolderRoot, viewId)
                ?: return@bind null
            viewId = R.id.gfp_native_simple_ad
            // This is the last lookup, so once it succeeds all nine ad views have been found.
            val gfpNativeSimpleAd = ViewBindings.findChildViewById<GfpNativeSimpleAdView>(viewHolderRoot, viewId)
                ?: return@bind null
            // The root and the nine views are passed positionally, in the order of
            // CommunityAdBinding's constructor parameters.
            CommunityAdBinding(
                viewHolderRoot,
                adContainer,
                adfitContainer,
                adfitMedia,
                adpopcornContainer,
                adpopcornNativeAd,
                adpopcornNativeAdTemplate,
                everytimeAdContainer,
                everytimeAdMedia,
                gfpNativeSimpleAd
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + viewHolderRoot.resources.getResourceName(viewId)
        )

        attachListener = AdAttachListener(this)

        // A holder created after its root is already attached gets no attach callback, so the
        // observer is registered directly.
        if (viewHolderRoot.isAttachedToWindow) {
            // Without a view tree lifecycle owner, no observer is added and no ad load is
            // scheduled here.
            viewHolderRoot.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                lifecycleOwner.lifecycle?.addObserver(
                    CommunityBoardLifecycleObserver(viewHolderRoot, this)
                )
            }
        } else {
            // The attach listener adds the same kind of observer on the first attach and then
            // removes itself.
            viewHolderRoot.addOnAttachStateChangeListener(
                AdLifecycleAttachListener(
                    viewHolderRoot,
                    this
                )
            )
        }
    }
}
