/*
 * Fetches a board's ad configuration and shows its ad platforms, in the listed order, in a single
 * CommunityBoardAdBinding slot. loadAD turns each platform name into an AdPresenter, and
 * showNextAD walks them one at a time. A presenter hands the slot to the next one only by calling
 * its onDone callback. AdFitAD does this after a load error, but EverytimeAD never calls it, so
 * the chain ends at the first Everytime presenter reached. Each displayed ad is reported to the
 * repository with the board id and a source tag.
 */
package com.norteto.v2.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norteto.v2.data.model.CommunityBoardAd
import com.norteto.v2.data.model.EverytimeAd
import com.norteto.v2.data.repository.AdRepository
import com.norteto.v2.ui.CommonWebViewActivity
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import databinding.CommunityBoardAdBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import listener.ActionCallback

/**
 * boardId and adfitClientId are used both to load the ads and to build the tags passed to
 * repository.adLoaded.
 */
class EverytimeAdManager(
    private val repository: AdRepository,
    private val boardId: String,
    private val adfitClientId: String,
) {
    interface AdManagerFactory {
        fun create(
            boardId: String,
            adfitClientId: String,
        ): EverytimeAdManager
    }

    /**
     * An implementation should call onDone only when it gives up the slot, because that call
     * starts the next presenter.
     */
    interface AdPresenter {
        fun show(
            binding: CommunityBoardAdBinding,
            onDone: () -> Unit,
        )
    }

    inner class AdFitAD : AdPresenter {
        override fun show(
            binding: CommunityBoardAdBinding,
            onDone: () -> Unit,
        ) {
            binding.adfitContainer.visibility = View.VISIBLE
            val context = binding.root.context
            val loader = AdFitNativeAdLoader.create(context, adfitClientId)
            // The result arrives asynchronously through the listener below, so show returns before
            // the ad has loaded or failed.
            loader.loadAd(
                AdFitNativeAdRequest.Builder()
                    .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
                    .build(),
                object : AdFitNativeAdLoader.AdLoadListener {
                    override fun onAdLoaded(adFitNativeAdBinder: AdFitNativeAdBinder) {
                        adFitNativeAdBinder.bind(
                            AdFitNativeAdLayout.Builder(binding.adfitContainer)
                                .setMediaView(binding.adfitMediaView)
                                .build(),
                        )
                        // The report runs in the activity's lifecycleScope and is skipped when the
                        // context does not resolve to an activity. Its tag is "android-daum-"
                        // followed by the client id.
                        context.getActivity()?.let { activity ->
                            activity.lifecycleScope.launch {
                                repository.adLoaded(boardId, "android-daum-$adfitClientId")
                            }
                        }
                    }

                    // The container is hidden before onDone so the next presenter gets an empty
                    // slot. For example, with platforms ["adfit", "everytime"], a failed AdFit
                    // load falls through to the Everytime ad.
                    override fun onAdLoadError(i: Int) {
                        binding.adfitContainer.visibility = View.GONE
                        onDone()
                    }
                },
            )
        }
    }

    inner class EverytimeAD(ad: CommunityBoardAd.CommunityBoardEverytimeAd?) : AdPresenter {
        private val ad: EverytimeAd<CommunityBoardAd.CommunityBoardAdContent>? = ad

        override fun show(
            binding: CommunityBoardAdBinding,
            onDone: () -> Unit,
        ) {
            // The local copy lets the nullable property be smart-cast. When it is null, nothing is
            // shown and onDone is not called.
            val ad = this.ad
            if (ad != null) {
                val context = binding.root.context
                val action = ad.action

                binding.everytimeAdContainer.visibility = View.VISIBLE
                // With an empty URL the container is hidden and its click handler cleared, yet the
                // image below is still requested and its load still reported.
                if (action.url.isNotEmpty()) {
                    binding.everytimeAdContainer.setOnClickListener {
                        ActionClickListener(action, context).onAction()
                    }
                } else {
                    binding.everytimeAdContainer.visibility = View.GONE
                    binding.everytimeAdContainer.setOnClickListener(null)
                }

                Glide.with(context)
                    .load(ad.content.image)
                    .listener(AdImageLoadListener(context, this))
                    .into(binding.everytimeAdImage)
            }
        }

        /**
         * action.isBrowser decides whether the URL opens in an external browser or in
         * CommonWebViewActivity.
         */
        inner class ActionClickListener(private val action: EverytimeAd.Action, private val context: Context) : ActionCallback {
            override fun onAction() {
                if (action.isBrowser) {
                    try {
                        // The intent first targets a fixed browser component. If no such activity
                        // exists, a plain ACTION_VIEW intent is tried, and any failure of that is
                        // ignored.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.url))
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.url))
                            context.startActivity(intent)
                        } catch (_: Exception) {}
                    }
                } else {
                    CommonWebViewActivity.Launcher.start(context, action.url)
                }
            }

            override fun onCancel() {}
        }

        inner class AdImageLoadListener(private val context: Context, private val everytimeAD: EverytimeAD) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                Log.e("AdsHelper", "everytime ad error")
                // Returning false leaves failure handling for the target to Glide. onDone is not
                // called, so no later presenter is tried.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                context.getActivity()?.let {
                    it.lifecycleScope.launch {
                        // The tag is "android-everytime-" followed by the ad's identifier. The ad
                        // is non-null here, because show starts this load only for a non-null ad.
                        repository.adLoaded(boardId, "android-everytime-${everytimeAD.ad?.identifier}")
                    }
                }
                // Returning false lets Glide put the drawable into everytimeAdImage itself.
                return false
            }
        }
    }

    suspend fun loadAD(binding: CommunityBoardAdBinding) {
        // Any failure other than cancellation while fetching or showing is swallowed and leaves the slot as it is.
        try {
            val ad = repository.getCommunityBoardAd(boardId)
            val adNetwork: List<AdPresenter> =
                ad.adPlatforms.map {
                    // Unknown names fall back to the Everytime presenter, so ["adfit", "banner"]
                    // gives AdFitAD followed by EverytimeAD.
                    when (it) {
                        "everytime" -> EverytimeAD(ad.everytimeAd)
                        "adfit" -> AdFitAD()
                        else -> EverytimeAD(ad.everytimeAd)
                    }
                }

            adNetwork.iterator().showNextAD(binding)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling the caller's coroutine still stops this
            // call.
            throw e
        } catch (_: Exception) {
        }
    }

    // Shows the next ad; an ad that reports it is done falls through to the following one.
    fun Iterator<AdPresenter>.showNextAD(targetView: CommunityBoardAdBinding) {
        // The chain stops when presenters run out or the context's activity is no longer alive.
        // This is checked again before every fallback, since each onDone call comes back here.
        if (hasNext() && targetView.root.context.isActivityAlive()) {
            next().show(targetView) {
                showNextAD(targetView)
            }
        }
    }
}
