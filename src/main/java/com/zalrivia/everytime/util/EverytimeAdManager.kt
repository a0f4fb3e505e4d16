/*
 * Loads one ad into a banner layout. It asks the repository for the ad unit's ordered list of
 * platforms and tries one provider per entry. The providers share one iterator: a provider that
 * cannot display calls its showNext continuation, which moves the chain to the next entry. A
 * provider that loads hides its siblings through showInContainer and logs an impression. It then
 * reports adLoaded to the repository in the activity's lifecycle scope. Clicks are logged too, and
 * own-ad clicks open their url through EverytimeClickHandler, either in a browser or in the in-app
 * web view.
 */
package com.zalrivia.everytime.util

import app.text.Analytics.AnalyticsParam
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import navigation.RequestCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norteto.campuspick.ui.ViewClickDispatcher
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
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam
import ads.AdAgreement
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import databinding.AdBannerBinding
import databinding.CommunityBoardAdBinding
import util.ContextHelper
import util.isAlive
import kotlinx.coroutines.launch
import resources.R

/**
 * One instance serves one ad unit. clientId is used only by AdFit, placementId only by AdPopcorn,
 * and adUnitId is both the repository position and the analytics unit name.
 */
class EverytimeAdManager @AssistedInject constructor(
    private val adRepository: AdRepository,
    val firebaseAnalyticsUtils: EverytimeAnalyticsUtils,
    @Assisted("adUnitId") val adUnitId: String,
    @Assisted("clientId") private val clientId: String,
    @Assisted("placementId") private val placementId: String
) {
    /**
     * All three assisted values are Strings, so Dagger tells them apart only by these names. They
     * must match the constructor's names, or ids would be passed to the wrong parameters.
     */
    @AssistedFactory
    interface AdProviderFactory {
        fun create(
            @Assisted("adUnitId") adUnitId: String,
            @Assisted("clientId") clientId: String,
            @Assisted("placementId") placementId: String
        ): EverytimeAdManager
    }
    /**
     * showNext continues the chain. The providers here call it only on a load failure or a missing
     * ad, so a provider that displays ends the chain.
     */
    fun interface AdProvider {
        fun show(optionalFAParams: List<AnalyticsParam>, showNext: () -> Unit)
    }

    inner class AdFitAD(private val binding: AdBannerBinding) : AdProvider {
        override fun show(optionalFAParams: List<AnalyticsParam>, showNext: () -> Unit) {
            val context = binding.root.context
            // A new loader and request are built on every show call. The ad-info icon is placed at
            // the top right.
            AdFitNativeAdLoader.create(context, clientId)
                .loadAd(
                    AdFitNativeAdRequest.Builder()
                        .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
                        .build(),
                    object : AdFitNativeAdLoader.AdLoadListener {
                        override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                            // The container is made visible and brought to the front before the
                            // binder fills it, so the ad is laid out in a visible view.
                            showInContainer(binding.adfitContainer, binding)
                            binder.bind(
                                AdFitNativeAdLayout
                                    .Builder(binding.adfitContainer)
                                    .setMediaView(binding.adfitMediaView)
                                    .build()
                            )
                            // Computed once per load and captured by both the impression and the
                            // click log. For example, uiMode 0x21 masked with 0x30 gives 0x20,
                            // which is NIGHT_YES, so the value is true.
                            val isDarkMode =
                                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                            // If the context does not resolve to an AppCompatActivity,
                            // launchOnLifecycleScope does nothing, and neither the impression nor
                            // adLoaded is sent.
                            context.launchOnLifecycleScope {
                                val identifier = "android-daum-${clientId}"
                                // The caller's optional params are appended after the fixed ones,
                                // and the list is spread into the vararg.
                                firebaseAnalyticsUtils.logEvent(
                                    AdEvent.AdImpressionEvent.AD_IMPRESSION,
                                    *listOf(
                                        EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.KAKAO_ADFIT),
                                        EverytimeFAParam.AdUnitName(adUnitId),
                                        EverytimeFAParam.AdInfo(
                                            adSource = EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.KAKAO_ADFIT),
                                            adUnitName = EverytimeFAParam.AdUnitName(adUnitId),
                                            format = null,
                                        ),
                                        EverytimeFAParam.Value(),
                                        EverytimeFAParam.Currency(),
                                        AnalyticsParam.DarkMode(isDarkMode)
                                    ).plus(optionalFAParams).toTypedArray()
                                )
                                // This runs in the same coroutine after logEvent, so the
                                // repository hears of the load only once the impression call has
                                // returned.
                                adRepository.adLoaded(
                                    position = adUnitId,
                                    identifier = identifier,
                                )
                            }
                            // Unlike the impression, the click log carries AdSource and AdUnitName
                            // only inside AdInfo, not as separate params.
                            binder.setOnAdClickListener(object :
                                AdFitNativeAdBinder.OnAdClickListener {
                                override fun onAdClicked(view: View) {
                                    firebaseAnalyticsUtils.logEvent(
                                        AdEvent.ClickAdEvent.CLICK_AD,
                                        *listOf(
                                            EverytimeFAParam.AdInfo(
                                                adSource = EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.KAKAO_ADFIT),
                                                adUnitName = EverytimeFAParam.AdUnitName(adUnitId),
                                                format = null,
                                            ),
                                            EverytimeFAParam.Value(),
                                            EverytimeFAParam.Currency(),
                                            AnalyticsParam.DarkMode(isDarkMode)
                                        ).plus(optionalFAParams).toTypedArray()
                                    )
                                }
                            })
                        }

                        override fun onAdLoadError(error: Int) {
                            // Any error code falls through to the next provider. The AdFit
                            // container stays hidden because showInContainer was never called.
                            showNext()
                        }
                    }
                )
        }
    }

    /**
     * The init block runs when loadAD maps the platform list, even if this provider is never
     * reached. A list with "adpopcorn" twice builds two instances that configure the same views.
     */
    inner class AdPopcorn(val binding: AdBannerBinding) : AdProvider {
        init {
            binding.adpopcornAd.setPlacementId(placementId)
            binding.adpopcornContainer.setOnClickListener(ViewClickDispatcher(this, 26))
        }

        override fun show(optionalFAParams: List<AnalyticsParam>, showNext: () -> Unit) {
            val context = binding.root.context
            // The template binder targets the main view by its id. The same id is passed below as
            // the native-ad main view, next to the media view.
            val binder = AdPopcornSSPViewBinder.Builder(binding.adpopcornMainView.id)
                .templateBackgroundColor(ContextCompat.getColor(context, R.color.bg_everytime_ad))
                .templatePrivacyIconPosition(1)
                .templateIconImageCornerRadius(6)
                .templateMainImageCornerRadius(6)
                .templatePrivacyIconCornerRadius(16)
                .templatePrivacyIconLeftRightMargin(1)
                .templatePrivacyIconTopBottomMargin(1)
                .useTemplate(true)
                .build()

            // Both binders are attached before loadAd, so the loaded ad has its views when it
            // arrives.
            binding.adpopcornAd.apply {
                setAdPopcornSSPViewBinder(binder)
                setNamViewBinder(
                    NAMViewBinder.Builder(binding.adpopcornMediaView.id, binding.adpopcornMainView.id).build()
                )
            }

            val isDarkMode =
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            // The listener is registered before loadAd is called, so the success or failure
            // callback has a receiver.
            binding.adpopcornAd.setNativeAdEventCallbackListener(object :
                INativeAdEventCallbackListener {
                override fun onNativeAdLoadSuccess() {
                    showInContainer(binding.adpopcornContainer, binding)
                    context.launchOnLifecycleScope {
                        // Unlike AdFit, the identifier is keyed by placementId rather than
                        // clientId.
                        val identifier = "android-adpopcorn-${placementId}"
                        firebaseAnalyticsUtils.logEvent(
                            AdEvent.AdImpressionEvent.AD_IMPRESSION,
                            *listOf(
                                EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.ADPOPCORN),
                                EverytimeFAParam.AdUnitName(adUnitId),
                                EverytimeFAParam.AdInfo(
                                    adSource = EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.ADPOPCORN),
                                    adUnitName = EverytimeFAParam.AdUnitName(adUnitId),
                                    format = null,
                                ),
                                EverytimeFAParam.Value(),
                                EverytimeFAParam.Currency(),
                                AnalyticsParam.DarkMode(isDarkMode)
                            ).plus(optionalFAParams).toTypedArray()
                        )
                        adRepository.adLoaded(
                            position = adUnitId,
                            identifier = identifier,
                        )
                    }
                }

                override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
                    // A failed load moves the chain to the next provider, whatever the error code.
                    showNext()
                }

                // The impression event is logged on load success, not in this callback.
                override fun onImpression() {}

                override fun onClicked() {
                    firebaseAnalyticsUtils.logEvent(
                        AdEvent.ClickAdEvent.CLICK_AD,
                        *listOf(
                            EverytimeFAParam.AdInfo(
                                adSource = EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.ADPOPCORN),
                                adUnitName = EverytimeFAParam.AdUnitName(adUnitId),
                                format = null,
                            ),
                            EverytimeFAParam.Value(),
                            EverytimeFAParam.Currency(),
                            AnalyticsParam.DarkMode(isDarkMode)
                        ).plus(optionalFAParams).toTypedArray()
                    )
                }

                override fun onAdHidden() {}
            })

            // The request is started last, after the placement id, binders and listener are all
            // set.
            binding.adpopcornAd.loadAd()
        }
    }

    /**
     * loadAD builds one instance per call and reuses it for every platform name it does not
     * recognise, so all those entries show the same ad.
     */
    inner class EverytimeAD(
        private val binding: AdBannerBinding,
        everytimeAd: CommunityBoardAd.CommunityBoardEverytimeAd?
    ) : AdProvider {
        /**
         * The nullable community-board ad is stored under its general EverytimeAd type, and null
         * is kept as is.
         */
        val everytimeAd: EverytimeAd<CommunityBoardAd.CommunityBoardAdContent, EverytimeAd.DefaultAction>? =
            everytimeAd

        override fun show(optionalFAParams: List<AnalyticsParam>, showNext: () -> Unit) {
            // A null ad calls showNext, so providers listed after it are tried.
            everytimeAd?.let {
                val context = binding.root.context
                val isDarkMode =
                    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

                // The action's url decides below whether the container gets a click handler.
                val action = everytimeAd.action
                // With an empty url the container is made visible without a click action and any
                // earlier click listener is removed.
                if (action.url.isEmpty()) {
                    showInContainer(binding.everytimeAdContainer, binding)
                    binding.everytimeAdContainer.setOnClickListener(null)
                } else {
                    showInContainer(binding.everytimeAdContainer, binding)

                    // The listener receives the manager, this provider, the dark-mode flag and the
                    // optional params for its own use.
                    binding.everytimeAdContainer.setOnClickListener(
                        AdClickListener(action, context, this@EverytimeAdManager, this@EverytimeAD, isDarkMode, optionalFAParams)
                    )
                }

                // The container is already visible while the image loads. The image is set into
                // everytimeImage by Glide.
                Glide
                    .with(context)
                    .load(everytimeAd.content.image)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The container comes to the front only after the image is ready. It
                            // does not change visibility.
                            binding.everytimeAdContainer.bringToFront()

                            // The impression and adLoaded are sent only from onResourceReady, so a
                            // failed image load reports neither.
                            context.launchOnLifecycleScope {
                                // AdFormat is the last segment of the image url after splitting on
                                // "/". For example, "a/b/c.jpg" gives "c.jpg", and a url with no
                                // slash gives the whole string.
                                firebaseAnalyticsUtils.logEvent(
                                    AdEvent.AdImpressionEvent.AD_IMPRESSION,
                                    *listOf(
                                        EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.EVERYTIME),
                                        EverytimeFAParam.AdUnitName(adUnitId),
                                        EverytimeFAParam.AdFormat(everytimeAd.content.image.split("/").last()),
                                        EverytimeFAParam.AdInfo(
                                            adSource = EverytimeFAParam.AdSource(EverytimeFAParam.AdSource.AdSourceType.EVERYTIME),
                                            adUnitName = EverytimeFAParam.AdUnitName(adUnitId),
                                            format = EverytimeFAParam.AdFormat(everytimeAd.content.image.split("/").last()),
                                        ),
                                        EverytimeFAParam.Value(),
                                        EverytimeFAParam.Currency(),
                                        AnalyticsParam.DarkMode(isDarkMode)
                                    ).plus(optionalFAParams).toTypedArray()
                                )
                                // The identifier is built from the ad's own identifier, not from
                                // clientId or placementId.
                                adRepository.adLoaded(
                                    position = adUnitId,
                                    identifier = "android-everytime-${everytimeAd.identifier}",
                                )
                            }

                            // Returning false lets Glide go on to put the drawable into
                            // everytimeImage.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves error handling to Glide. showNext is not
                            // called, so the container stays shown without an image.
                            return false
                        }
                    })
                    .into(binding.everytimeImage)
            } ?: showNext()
        }
    }

    /**
     * Every child of the ad container is hidden first. Only a success handler is given to handle.
     * On success, the platform names map to providers in order; for example, ["adfit", "x",
     * "adpopcorn"] gives AdFitAD, the shared EverytimeAD and AdPopcorn. The optional params are
     * read once, when the chain starts.
     */
    suspend fun loadAD(targetView: AdBannerBinding, getOptionalFAParams: (() -> List<AnalyticsParam>)?) {
        // Hiding the children before the request keeps a previous ad from showing while the new
        // one loads.
        targetView.adContainer.children.forEach { it.visibility = View.INVISIBLE }
        // The ad settings screen's choice goes with the request.
        adRepository.getCommunityBoardAd(adUnitId, AdAgreement.read(targetView.root.context))
            .handle(
                onSuccess = { adRequest ->
                    val everytimeAd = EverytimeAD(targetView, adRequest.everytimeAd)
                    val adProviders = adRequest.adPlatforms.map {
                        // Names are matched exactly. Any other string, including an empty one,
                        // maps to the single EverytimeAD built above.
                        when (it) {
                            "adpopcorn" -> AdPopcorn(targetView)
                            "adfit" -> AdFitAD(targetView)
                            else -> everytimeAd
                        }
                    }
                    adProviders.iterator().showNextAD(targetView, getOptionalFAParams?.invoke() ?: emptyList())
                }
            )
    }

    /**
     * The community-board list item has its own layout binding; its ad views are handed to the
     * same provider chain (its template view serves as the AdPopcorn main and media view).
     */
    suspend fun loadAD(targetView: CommunityBoardAdBinding, getOptionalFAParams: (() -> List<AnalyticsParam>)?) =
        loadAD(
            AdBannerBinding(
                targetView.root, targetView.adfitContainer, targetView.adfitMedia, targetView.adpopcornNativeAd,
                targetView.adpopcornContainer, targetView.adpopcornsspNativeAdTemplate,
                targetView.adpopcornsspNativeAdTemplate, targetView.everytimeAdContainer, targetView.everytimeAdMedia,
                targetView.adContainer
            ),
            getOptionalFAParams
        )

    // Shows the next provider; a provider that fails to load falls through to the following one.
    private fun Iterator<AdProvider>.showNextAD(targetView: AdBannerBinding, optionalFAParams: List<AnalyticsParam>) {
        // The chain stops when the list is used up, leaving all ad views hidden. It also stops
        // when isAlive reports false for the context, so providers that fail late do not start
        // work for a gone screen.
        if (hasNext() && targetView.root.context.isAlive()) {
            // The continuation reuses this same iterator, so each later call advances past the
            // providers already tried. It runs from provider callbacks, not inside this call.
            next().show(optionalFAParams) {
                showNextAD(targetView, optionalFAParams)
            }
        }
    }

    // Hides every view in the ad container and shows the given one on top.
    private fun showInContainer(layout: FrameLayout, binding: AdBannerBinding) {
        // Hiding every sibling first means only one provider's container is visible at a time,
        // even if an earlier one showed something.
        binding.adContainer.children.forEach {
            it.visibility = View.INVISIBLE
        }
        layout.bringToFront()
        layout.visibility = View.VISIBLE
    }

    /**
     * The activity is found through ContextHelper. When none is found, the action is dropped and
     * no error is raised.
     */
    private fun Context.launchOnLifecycleScope(action: suspend () -> Unit) {
        ContextHelper.findAppCompatActivity(this)?.lifecycleScope?.launch { action() }
    }

    /**
     * Opens an own-ad url when the callback reports an error. onSuccess does nothing.
     */
    class EverytimeClickHandler(
        private val action: EverytimeAd.DefaultAction,
        private val context: Context,
    ) : RequestCallback {
        override fun onSuccess() {}

        override fun onError() {
            // A browser action first targets the named browser activity. If no such activity
            // exists, it retries with a plain ACTION_VIEW intent. A non-browser action opens the
            // url in the in-app web view.
            if (action.isBrowser) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, action.url.toUri())
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.setClassName(
                        "com.android.browser",
                        "com.android.browser.BrowserActivity"
                    )
                    context.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    // No default browser - we start without specifying class name
                    try {
                        // If this plain ACTION_VIEW intent also fails, any exception is caught and
                        // the click does nothing.
                        context.startActivity(Intent(Intent.ACTION_VIEW, action.url.toUri()))
                    } catch (ex: Exception) {
                        return
                    }
                }
            } else {
                // The url is handed to the in-app web view unchanged.
                CommonWebViewActivity.start(context, action.url)
            }
        }
    }
}
