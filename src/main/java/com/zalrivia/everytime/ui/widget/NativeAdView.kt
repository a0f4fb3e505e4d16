/*
 * Shows one native ad inside a frame whose children are an AdPopcorn SSP view, an AdFit layout and
 * an Everytime layout, trying a queue of AdBinder sources in turn. showNextAD takes the next
 * binder from a shared iterator and hands it a failure callback that calls showNextAD again with
 * the same iterator, so each source is tried only after the previous one failed. An exhausted
 * iterator reports onAdFailed. A binder that succeeds hides every child of the root and brings its
 * own view to the front.
 */
package com.zalrivia.everytime.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.norteto.data.ad.model.NativeAdContent
import com.norteto.data.ad.model.NativeEverytimeAd
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.binder.AdFitViewBinder
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import app.databinding.NativeAdBinding
import res.R
import util.isAlive

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Bound once in init to the inflated container, and passed to the binders so they all toggle
     * the same children.
     */
    internal val binding: NativeAdBinding

    /**
     * Stays null until setAdEventListener is called; every use is a safe call, so earlier events
     * are dropped.
     */
    private var adEventListener: AdEventListener? = null

    init {
        // Inflating with this as root attaches the container layout's views directly under the
        // FrameLayout, where NativeAdBinding.bind then finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_native_ad_container, this)

        binding = NativeAdBinding.bind(this)
        binding.adpopcornNativeAd.setPlacementId("YOUR_ADPOPCORN_PLACEMENT_ID")

        // The listener is read when the click happens, so a listener set after init still receives
        // AdFit clicks.
        binding.layoutAdfitNativeAd.root.setOnClickListener {
            adEventListener?.onAdClicked()
        }
    }

    /**
     * Only the AdFit click handler reads this field; binders keep the listener they were built
     * with.
     */
    fun setAdEventListener(listener: AdEventListener) {
        adEventListener = listener
    }


    /**
     * Example: with [AdPopcorn, Everytime], AdPopcorn loads first; if it fails, its onFailure
     * calls this again and Everytime binds. With only [AdPopcorn], a failure leads to a call with
     * an empty iterator, which reports onAdFailed.
     */
    fun showNextAD(
        ads: Iterator<AdBinder>,
    ) {
        if (!ads.hasNext()) {
            adEventListener?.onAdFailed()
            return
        }
        // The empty check runs first, so onAdFailed is still reported for an exhausted iterator;
        // when isAlive returns false, nothing is loaded and no callback fires.
        if (!binding.root.context.isAlive()) return

        // 다음 광고는 현재 광고 로드가 실패했을 때만 시도
        ads.next().bind {
            showNextAD(ads)
        }
    }

    /**
     * One ad source: bind either shows its ad or invokes onFailure so that the caller can move on
     * to the next source.
     */
    interface AdBinder {
        fun bind(onFailure: (() -> Unit)?)

        data class AdPopcorn(
            val binding: NativeAdBinding,
            val listener: AdEventListener?,
        ) : AdBinder {
            // Both the AdPopcorn and AdFit view binders are set on the same SSP view before
            // loadAd, so either kind of creative can render into the layouts named by these ids.
            // The result arrives later in AdPopcornEventListener.
            override fun bind(onFailure: (() -> Unit)?) {
                binding.adpopcornNativeAd.setAdPopcornSSPViewBinder(
                    AdPopcornSSPViewBinder.Builder(R.id.layoutAdpopcornNativeAd, R.layout.layout_adpopcorn_native_ad_unit)
                        .iconImageViewId(R.id.ivThumbnailAdPopcorn)
                        .descViewId(R.id.tvDescriptionAdPopcorn)
                        .titleViewId(R.id.tvHeadlineAdPopcorn)
                        .privacyIconPosition(1)
                        .privacyIconCornerRound(16)
                        .privacyIconVisibility(true)
                        .useTemplate(false)
                        .build()
                )

                binding.adpopcornNativeAd.apply {
                    setAdFitViewBinder(
                        AdFitViewBinder.Builder(R.id.adFitNativeAdView, R.id.layoutAdfitNativeAd)
                            .titleViewId(R.id.tvHeadlineAdfit)
                            .bodyViewId(R.id.tvDescriptionAdfit)
                            .profileIconViewId(R.id.ivThumbnailAdfit)
                            .profileNameViewId(R.id.tvUrlAdfit)
                            .build()
                    )

                    setNativeAdEventCallbackListener(
                        AdPopcornEventListener(
                            binding = binding,
                            popcornBinder = this@AdPopcorn,
                            onFailure = onFailure
                        )
                    )

                    loadAd()
                }
            }

            // Holds the binder to reach its listener, and holds the failure callback to hand
            // control back to showNextAD.
            private class AdPopcornEventListener(
                private val binding: NativeAdBinding,
                private val popcornBinder: AdPopcorn,
                private val onFailure: (() -> Unit)?,
            ) : INativeAdEventCallbackListener {
                override fun onAdHidden() {
                    // popcorn 광고 hidden 일 때 별다른 동작 없음
                }

                /**
                 * Hides every child of the container before showing the SSP view, so an Everytime
                 * or AdFit layout shown earlier cannot stay visible beneath it.
                 */
                override fun onNativeAdLoadSuccess() {
                    (binding.root as ViewGroup).children
                        .forEach { view -> view.isVisible = false }
                        .also {
                            binding.adpopcornNativeAd.apply {
                                bringToFront()
                                isVisible = true
                            }
                        }
                    popcornBinder.listener?.onAdLoaded()
                }

                /**
                 * The error code is not inspected: any load failure moves on to the next source,
                 * and nothing happens if onFailure is null.
                 */
                override fun onNativeAdLoadFailed(errorCode: SSPErrorCode) {
                    onFailure?.invoke()
                }

                override fun onImpression() {
                    // popcorn 광고의 경우 노출 되었을 때 별다른 동작 없음
                }

                override fun onClicked() {
                    popcornBinder.listener?.onAdClicked()
                }
            }
        }

        /**
         * Renders an Everytime ad from NativeEverytimeAd data at once and never calls onFailure,
         * so no source after it in the iterator is tried.
         */
        data class Everytime(
            val ad: NativeEverytimeAd,
            val binding: NativeAdBinding,
            val listener: AdEventListener?,
        ) : AdBinder {
            /**
             * The click handler is attached when the binder is built, not when it is bound, so
             * creating this binder sets the layout's click behavior even if bind never runs.
             */
            init {
                binding.layoutEverytimeNativeAd.root.setOnClickListener {
                    listener?.onAdClicked()
                }
            }

            override fun bind(onFailure: (() -> Unit)?) {
                // 다른 광고들 전부 가리기
                (binding.root as ViewGroup).children.forEach { view -> view.isVisible = false }

                // everytime 광고 보여주기
                binding.layoutEverytimeNativeAd.root.apply {
                    bringToFront()
                    isVisible = true
                }

                // The cast throws ClassCastException when the content is of another type.
                val content = ad.content as NativeAdContent
                binding.layoutEverytimeNativeAd.tvHeadline.text = content.title.value // title 이 headline 값이고
                binding.layoutEverytimeNativeAd.tvDescription.text = content.text.value // text 가 description 값임
                binding.layoutEverytimeNativeAd.tvUrl.text = content.profileNickname.value // profile_nickname 이 url 값
                binding.layoutEverytimeNativeAd.tvBadge.text = content.badge.value

                Glide.with(binding.root.context)
                    .load(content.image)
                    .placeholder(R.drawable.icn_e_noimage_square)
                    .into(binding.layoutEverytimeNativeAd.ivThumbnail)

                binding.layoutEverytimeNativeAd.tvCaption.apply {
                    // Both a null and an empty caption hide the caption view.
                    val caption = content.caption?.value
                    isVisible = !caption.isNullOrEmpty()
                    text = caption
                }

                // Reports onAdBound rather than onAdLoaded, so listeners can tell an Everytime ad
                // apart from an SSP load.
                listener?.onAdBound()
            }
        }
    }

    interface AdEventListener {
        fun onAdLoaded()
        fun onAdBound()
        fun onAdClicked()
        fun onAdFailed()
    }

    companion object {
        private const val START_INDEX = 0
    }
}
