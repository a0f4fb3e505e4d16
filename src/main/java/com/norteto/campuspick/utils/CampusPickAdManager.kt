/*
 * Fetches one board's ad data, then tries three native ad sources in a fixed order (AdFit,
 * AdPopcorn, then the Everytime ad from the repository response) inside a single AdViewBinding
 * container. Each source is an AdDisplay. On success its showAD makes its own view the only
 * visible child and reports the load to the repository; on failure it calls onComplete so
 * showNextAD moves on. All the sources share one iterator, so each is tried at most once per
 * loadAd call. Clicks on the Everytime ad go through the navigator, and ActionClickListener opens
 * the url itself when navigation reports an error.
 */
package com.norteto.campuspick.utils

import ads.AdAgreement
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norteto.campuspick.R
import com.norteto.campuspick.ui.CPCommonWebViewActivity
import com.norteto.data.ad.AdRepository
import com.norteto.data.ad.model.CommunityBoardAd
import com.norteto.data.ad.model.EverytimeAd
import com.norteto.data.core.handle
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import databinding.AdViewBinding
import kotlinx.coroutines.launch
import navigation.AppComponent
import navigation.RequestCallback
import util.isActivityAlive

/**
 * The inner ad classes read boardId, adFitUnitId and adPopcornPlacementId from this instance, so
 * one manager serves one board and one pair of unit ids.
 */
class CampusPickAdManager(
    private val adRepository: AdRepository,
    val navigator: AppComponent,
    private val boardId: String,
    private val adFitUnitId: String,
    private val adPopcornPlacementId: String,
) {

    /**
     * create takes only the three per-board strings; adRepository and navigator are left to
     * whatever implements the factory.
     */
    fun interface CampusPickAdManagerFactory {
        fun create(
            boardId: String,
            adFitUnitId: String,
            adPopcornPlacementId: String
        ): CampusPickAdManager
    }

    /**
     * showNextAD advances only when onComplete is called, so a source that neither shows its view
     * nor calls onComplete ends the chain.
     */
    interface AdDisplay {
        fun showAD(onComplete: () -> Unit)
    }

    /**
     * Hiding every child first keeps the previous ad from staying visible while the suspended
     * repository call runs; only the lambda given to handle starts the chain.
     */
    suspend fun loadAd(binding: AdViewBinding) {
        binding.adContainer.children.forEach {
            it.visibility = View.INVISIBLE
        }

        // The ad settings screen's choice goes with the request.
        adRepository.getCommunityBoardAd(boardId, AdAgreement.read(binding.root.context)).handle({ ad ->
            val adDisplays = listOf(
                AdFitAD(binding),
                AdPopcorn(binding),
                EverytimeAD(binding, ad.everytimeAd),
            )
            // The chain starts at AdFit, and EverytimeAD receives ad.everytimeAd, which may be
            // null.
            showNextAD(this, adDisplays.iterator(), binding)
        })
    }

    companion object {
        // Shows the next ad source; a source that fails to load moves on to the one after it.
        fun showNextAD(
            manager: CampusPickAdManager,
            adDisplays: Iterator<AdDisplay>,
            binding: AdViewBinding
        ) {
            // Example: AdFit fails, so onComplete runs this again and AdPopcorn is tried. If that
            // also fails, Everytime is tried; after Everytime, hasNext is false and the chain
            // ends. The liveness check stops the chain when a late callback arrives after the
            // activity is gone.
            if (adDisplays.hasNext() && binding.root.context.isActivityAlive) {
                adDisplays.next().showAD(
                    onComplete = {
                        showNextAD(manager, adDisplays, binding)
                    }
                )
            }
        }

        // Hides every ad view in the container and brings the given one to the front.
        fun showExclusively(
            manager: CampusPickAdManager,
            view: FrameLayout,
            binding: AdViewBinding
        ) {
            // INVISIBLE rather than GONE keeps each child's layout space, so the container does
            // not resize when ads switch.
            binding.adContainer.children.forEach {
                it.visibility = View.INVISIBLE
            }
            // bringToFront moves the view to the end of the container's child order so it draws
            // above its siblings.
            view.bringToFront()
            view.visibility = View.VISIBLE
        }
    }

    inner class AdFitAD(private val binding: AdViewBinding) : AdDisplay {
        override fun showAD(onComplete: () -> Unit) {
            val context = binding.root.context

            // A new loader is created on every attempt; the info icon is requested at the top
            // right.
            AdFitNativeAdLoader.create(context, adFitUnitId).loadAd(
                AdFitNativeAdRequest.Builder()
                    .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
                    .build(),
                object : AdFitNativeAdLoader.AdLoadListener {
                    override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                        // The container is made the only visible child before the binder fills it
                        // with the native ad content.
                        showExclusively(this@CampusPickAdManager, binding.adfitContainer, binding)
                        binder.bind(
                            AdFitNativeAdLayout.Builder(binding.adfitContainer)
                                .setMediaView(binding.adfitMediaView)
                                .build()
                        )
                        // The report runs in the view tree's lifecycle scope and is skipped
                        // silently when the root has no lifecycle owner. Its identifier looks like
                        // "android-daum-<adFitUnitId>".
                        binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            adRepository.adLoaded(
                                boardId,
                                "android-daum-$adFitUnitId",
                            )
                        }
                    }

                    override fun onAdLoadError(errorCode: Int) {
                        // A failed AdFit load hands over to the next source.
                        onComplete()
                    }
                }
            )
        }
    }

    inner class AdPopcorn(val binding: AdViewBinding) :
        AdDisplay {
        /**
         * This runs once per AdPopcorn instance, and loadAd builds new instances on every call.
         * Taps anywhere on the container are forwarded to the ad view.
         */
        init {
            binding.adpopcornAd.setPlacementId(adPopcornPlacementId)
            binding.adpopcornContainer.setOnClickListener {
                binding.adpopcornAd.performClick()
            }
        }

        override fun showAD(onComplete: () -> Unit) {
            binding.adpopcornAd.apply {
                setAdPopcornSSPViewBinder(
                    AdPopcornSSPViewBinder.Builder(binding.adpopcornMainView.id)
                        .templateBackgroundColor(
                            ContextCompat.getColor(binding.root.context, R.color.cp_ad_background)
                        )
                        .templatePrivacyIconPosition(1)
                        .templateIconImageCornerRadius(6)
                        .templateMainImageCornerRadius(6)
                        .templatePrivacyIconCornerRadius(16)
                        .templatePrivacyIconLeftRightMargin(1)
                        .templatePrivacyIconTopBottomMargin(1)
                        .useTemplate(true)
                        .build()
                )
                // The NAM binder uses its own view id but shares adpopcornMainView with the
                // template binder above.
                setNamViewBinder(
                    NAMViewBinder
                        .Builder(binding.adpopcornNamView.id, binding.adpopcornMainView.id)
                        .build()
                )
                // Clicks, impressions and hiding are ignored; only load success and failure drive
                // the chain and the report.
                setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
                    override fun onClicked() {
                    }

                    override fun onImpression() {
                    }

                    override fun onNativeAdLoadSuccess() {
                        showExclusively(
                            this@CampusPickAdManager,
                            binding.adpopcornContainer,
                            binding
                        )
                        binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            adRepository.adLoaded(
                                boardId,
                                "android-adpopcorn-$adPopcornPlacementId",
                            )
                        }
                    }

                    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
                        onComplete()
                    }

                    override fun onAdHidden() {
                    }
                })
                // The binders and the listener are set before loading, so the load's callbacks
                // reach this listener.
                loadAd()
            }
        }
    }

    inner class EverytimeAD(
        private val binding: AdViewBinding,
        everytimeAd: CommunityBoardAd.CommunityBoardEverytimeAd?,
    ) : AdDisplay {

        /**
         * The assignment shows that CommunityBoardEverytimeAd is usable as this generic
         * EverytimeAd type.
         */
        private val ad: EverytimeAd<CommunityBoardAd.CommunityBoardAdContent, EverytimeAd.DefaultAction>? =
            everytimeAd

        override fun showAD(onComplete: () -> Unit) {
            // With no Everytime ad, this returns without calling onComplete. As the last source,
            // the chain simply ends.
            val ad = ad ?: return

            val context = binding.root.context
            val action = ad.action

            // With an empty url, the click handler is removed and the container is not made
            // visible here, yet the image still loads and its load is still reported.
            if (action.url.isEmpty()) {
                binding.everytimeAdContainer.setOnClickListener(null)
            } else {
                showExclusively(this@CampusPickAdManager, binding.everytimeAdContainer, binding)
                binding.everytimeAdContainer.setOnClickListener {
                    // Null intent url and package name are passed as empty strings;
                    // ActionClickListener receives the result of the navigation.
                    navigator.openDeepLink(context, action.intentUrl.orEmpty(), action.intentPackageName.orEmpty(), action.url, ActionClickListener(action, context))
                }
            }

            Glide.with(context)
                .load(ad.content.image)
                .listener(
                    object : RequestListener<Drawable> {
                        // A failed image load is neither reported nor followed by any other
                        // source.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide go on with its normal failure handling.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The load is reported only once the image is ready, as
                            // "android-everytime-<identifier>".
                            binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                                adRepository.adLoaded(
                                    boardId,
                                    "android-everytime-${ad.identifier}",
                                )
                            }
                            // Returning false lets Glide set the drawable into everytimeAdImage
                            // itself.
                            return false
                        }
                    }
                )
                .into(binding.everytimeAdImage)
        }
    }

    /**
     * Callback of the Everytime ad's navigation: success needs nothing, failure opens the url.
     */
    class ActionClickListener(
        private val action: EverytimeAd.DefaultAction,
        private val context: Context,
    ) : RequestCallback {
        override fun onSuccess() {
        }

        // Falls back to a browser or the in-app web view when navigation fails.
        override fun onError() {
            // isBrowser chooses an external browser over the in-app web view.
            if (action.isBrowser) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.url))
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    // This names the stock Android browser component explicitly; when it is not
                    // installed, startActivity throws ActivityNotFoundException and the catch
                    // below falls back.
                    intent.setClassName(
                        "com.android.browser",
                        "com.android.browser.BrowserActivity"
                    )
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    try {
                        // A plain ACTION_VIEW lets the system pick any handler; if that also
                        // throws, the click does nothing.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
                    } catch (ignored: Exception) {
                        return
                    }
                }
            } else {
                // The url opens in the app's own web view activity.
                CPCommonWebViewActivity.start(context, action.url, false)
            }
        }
    }
}
