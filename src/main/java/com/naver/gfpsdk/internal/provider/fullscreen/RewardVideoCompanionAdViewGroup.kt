/*
 * Renders a reward-video companion ad as an overlay that fills the slot's container and holds a
 * close button kept above every other child. A companion is rendered either when an event listener
 * is assigned (for the preselected one) or from the first measure pass with a positive width.
 * renderCompanion checks the companion's rendering mode against the slot's rendering type,
 * dispatches a Selected event and holds a Rendered event back. internalUpdate tracks playback
 * progress; on the first completion it sets up the close button, releases the held Rendered event
 * and makes the overlay accessible.
 */
package com.naver.gfpsdk.internal.provider.fullscreen

import adwebview.AdSize
import adwebview.AdWebViewListener
import app.resources.ColorIds
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import app.resources.DimenIds
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import click.ClickHandler
import com.naver.ads.NasLogger
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.player.CompanionAdSlot
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup
import com.naver.ads.video.player.UiElementViewGroup
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.webview.AdWebViewErrorCode
import events.EventDispatcher
import events.CompanionEvent
import events.RewardVideoEvent
import uielement.AdEventProvider as VideoEvent
import imageloader.ImageListener
import imageloader.ImageRequest
import imagefetch.ImageFetcher
import resource.ResolvedResources
import ads.video.player.AdsRenderingOptions
import ads.video.player.VideoProgressUpdate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The lint suppression covers the missing standard view constructors. Constructing an instance
 * also adds it to companionAdSlot.container at match-parent size.
 */
@SuppressLint("ViewConstructor")
internal class RewardVideoCompanionAdViewGroup @JvmOverloads constructor(
    context: Context,
    private val companionAdSlot: CompanionAdSlot,
    private val preSelectedCompanion: ResolvedCompanion? = null,
    companionCreatives: List<ResolvedCompanion> = listOf()
) : ResolvedCompanionAdViewGroup(context, companionAdSlot, preSelectedCompanion, companionCreatives) {

    @VisibleForTesting
    var closeButton: RewardVideoCloseButton? = null
    private var clickThroughHandler: ClickHandler? = null
    /**
     * Set by the first renderCompanion call and never cleared in this class, so at most one
     * companion is rendered per instance and later measure passes skip selection.
     */
    private val rendering = AtomicBoolean(false)
    /**
     * Held from renderCompanion until internalUpdate detects completion, then dispatched once and
     * cleared.
     */
    private var pendingEvent: CompanionEvent.Rendered? = null
    /**
     * Once true, isCompletionState returns false, so the completion steps run a single time.
     */
    @VisibleForTesting
    var finished = false
    @VisibleForTesting
    var state: VideoAdState? = null
    /**
     * position and duration change only on progress updates with a positive duration; position is
     * later compared against the reward_grant extra.
     */
    @VisibleForTesting
    var position = 0L
    @VisibleForTesting
    var duration = 0L
    private var rewardGrant = 0L

    init {
        LayoutInflater.from(context).inflate(LayoutIds.gfp__ad__reward_video_companion, this)
        closeButton = findViewById(ViewIds.gfp__ad__reward_video_close_button)
        // Starts invisible because isCompletionState treats a visible overlay as completed.
        visibility = INVISIBLE
        setBackgroundColor(
            ContextCompat.getColor(context, ColorIds.naver__ads__semitransparent)
        )
        companionAdSlot.container.addView(
            this,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        val resources: Resources? = context.resources
        val adDesc = resources?.getString(StringIds.gfp__ad__reward_video_companion_ad_desc)
        val rewardText = resources?.getString(StringIds.gfp__ad__reward_video_rewarded_text)
        contentDescription = "$adDesc $rewardText"
        // Excluded from accessibility until completion, when internalUpdate switches it to YES.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    // The close button always stays on top of any added child.
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        closeButton?.let { super.bringChildToFront(it) }
    }

    override fun bringChildToFront(child: View?) {
        super.bringChildToFront(child)
        // Skipping the close button itself avoids a second, redundant move to the front.
        if (closeButton != child) {
            closeButton?.let { super.bringChildToFront(it) }
        }
    }

    override var eventListener: UiElementViewGroup.EventListener?
        get() = super.eventListener
        set(eventListener) {
            // Assigning a listener renders the preselected companion immediately; the rendering
            // flag turns later assignments into no-ops.
            super.eventListener = eventListener
            preSelectedCompanion?.also {
                renderCompanion(it)
            }
        }

    // The close button survives removal of all other children.
    override fun removeAllViews() {
        super.removeAllViews()
        // Re-added through the overridden addView, so it also ends up in front.
        closeButton?.let { addView(it) }
    }

    /**
     * Requests to remove the close button are ignored.
     */
    override fun removeView(view: View?) {
        if (closeButton != view) {
            super.removeView(view)
        }
    }

    fun dispatchEvent(event: VideoEvent) {
        EventDispatcher.dispatch(this, event)
    }

    override fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: ResolvedResources.ResolvedResource,
        adsRenderingOptions: AdsRenderingOptions
    ) {
        // Kept for onCompanionClicked, which needs it when the end card is tapped.
        clickThroughHandler = adsRenderingOptions.clickHandler
        ImageFetcher.fetch(ImageRequest(Uri.parse(resource.url)), object : ImageListener {
            override fun onResponse(request: ImageRequest, response: Bitmap) {
                setChildView(
                    ImageView(context).apply {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        setImageBitmap(response)
                        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    },
                    resolvedCompanion
                )
            }

            override fun onFailure(request: ImageRequest, e: Exception?) {
                // A failed image fetch and a web view error (below) both report
                // COMPANION_AD_FETCHING_FAILED.
                reportRenderError(resolvedCompanion, VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED)
            }
        })
    }

    override fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: ResolvedResources.ResolvedResource,
        adsRenderingOptions: AdsRenderingOptions
    ) {
        clickThroughHandler = adsRenderingOptions.clickHandler
        adsRenderingOptions.adWebViewControllerFactory.create(
            context,
            AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ).apply {
            // The controller is stored in the inherited adWebViewController before any content is
            // loaded.
            adWebViewController = this
            setControllerListener(object : AdWebViewListener {
                override fun onAdClicked() {
                    dispatchEvent(CompanionEvent.Clicked(resolvedCompanion))
                }

                override fun onAdError(errorCode: AdWebViewErrorCode) {
                    reportRenderError(resolvedCompanion, VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED)
                }

                override fun onAdMuted() {}

                override fun onAdLoaded() {}

                override fun onAdUnloaded() {}

                override fun onAdMetaChanged(params: Map<String, String>) {}

                override fun onAdResize() {}
            })
            fillContent(resource.url)
            adWebViewContainer.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            setChildView(adWebViewContainer, resolvedCompanion)
        }
    }

    override fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion) {
        // A concurrent companion shows no close button.
        closeButton?.visibility = GONE
    }

    override fun setEndCardChildView(resolvedCompanion: ResolvedCompanion) {
        // An end card shows the close button, and a tap dispatches RewardVideoEvent.Close.
        closeButton?.visibility = VISIBLE
        closeButton?.setCloseClickListener {
            onCloseClicked(this)
        }
    }

    override fun hasEndCard(): Boolean {
        // endCard is assigned in renderCompanion, so this is true only for an accepted end-card
        // companion with a child view set.
        return childView != null && endCard
    }

    override fun internalUpdate(state: VideoAdState, adProgress: VideoProgressUpdate, forceUpdate: Boolean) {
        // Updates with no positive duration keep the last valid values, which the duration check
        // in isCompletionState relies on.
        if (adProgress.durationTimeMillis > 0) {
            position = adProgress.currentTimeMillis
            duration = adProgress.durationTimeMillis
        }

        if (isCompletionState(state)) {
            finished = true
            updateCloseButtonVisibility()
            pendingEvent?.also {
                dispatchEvent(it)
            }
            pendingEvent = null
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        // Stored after the check, so isCompletionState compares the previous state with the
        // current one.
        this.state = state
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        NasLogger.e(
            "View",
            "onConfigurationChanged $newConfig"
        )
        // The cast throws when there is no close button or its params carry no margins;
        // runCatching absorbs that and requestLayout is skipped. Otherwise the end margin is
        // re-read from resources, which may differ for the new configuration.
        runCatching {
            (closeButton?.layoutParams as ViewGroup.MarginLayoutParams).also {
                val margin =
                    context.resources.getDimensionPixelSize(DimenIds.gfp__ad__reward_video_button_common_horizontal_margin)
                it.setMargins(it.leftMargin, it.topMargin, margin, it.bottomMargin)
            }
        }.onSuccess {
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Selection uses the measured size, so a zero width defers it to a later pass.
        if (rendering.get()) {
            return
        }
        val parentWidth = measuredWidth
        val parentHeight = measuredHeight
        if (parentWidth <= 0) {
            return
        }
        selectResolvedCompanion(parentWidth, parentHeight)?.also {
            renderCompanion(it)
        }
    }

    fun renderCompanion(resolvedCompanion: ResolvedCompanion) {
        if (rendering.get()) {
            return
        }
        rendering.set(true)
        endCard = false
        // With ALLOW_ONLY_END_CARD, only a non-CONCURRENT companion is accepted, as a clickable
        // end card. Any other rendering type rejects END_CARD. For example, an END_CARD companion
        // in an ALLOW_ONLY_END_CARD slot becomes the end card, while a CONCURRENT one yields
        // COMPANION_AD_RENDERING_FAILED. The rendering flag stays set after an error, so nothing
        // else is tried.
        val error =
            if (companionAdSlot.renderingType == CompanionAdSlot.RenderingType.ALLOW_ONLY_END_CARD) {
                if (resolvedCompanion.renderingMode == ResolvedCompanion.RenderingMode.CONCURRENT) {
                    VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
                } else {
                    setOnClickListener { onCompanionClicked(resolvedCompanion, this) }
                    endCard = true
                    null
                }
            } else {
                if (resolvedCompanion.renderingMode == ResolvedCompanion.RenderingMode.END_CARD) {
                    VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
                } else {
                    null
                }
            }
        if (error != null) {
            reportRenderError(resolvedCompanion, error)
        } else {
            dispatchEvent(CompanionEvent.Selected(resolvedCompanion))
            // Rendered is deferred until completion; Selected goes out right away.
            pendingEvent = CompanionEvent.Rendered(resolvedCompanion)
        }
    }

    // Shows the close button unless the reward is granted within 50 ms of the current position.
    fun updateCloseButtonVisibility() {
        // Missing extras fall back to false and 0. With reward_grant 30000 and position 29000, the
        // gap is 1000, so the button is shown and its animation starts 50 ms later. At position
        // 29960 the gap is 40, so the button switches to the reward text instead. A reward_grant
        // of 0 always takes the first branch.
        val closeButtonVisible = videoAdsRequest?.extra?.getBoolean("show_close_button") ?: false
        rewardGrant = videoAdsRequest?.extra?.getLong("reward_grant") ?: 0
        if (rewardGrant <= 0 || rewardGrant - position >= 50) {
            closeButton?.showCloseButton(closeButtonVisible, 1L)
            postDelayed({ showCloseButtonNow(this) }, 50)
        } else {
            closeButton?.switchToRewardText()
        }
    }

    fun isCompletionState(currentState: VideoAdState): Boolean {
        // && binds tighter than ||, so this reads !finished && ((PLAYING then NONE with duration >
        // 0) || visible). For example, a previous state of PLAYING, a current state of NONE and a
        // duration of 30000 counts as completion even while the view is invisible.
        return !finished && (state == VideoAdState.STATE_PLAYING && currentState == VideoAdState.STATE_NONE && duration > 0 || visibility == VISIBLE)
    }

    fun reportRenderError(resolvedCompanion: ResolvedCompanion, errorCode: VideoAdErrorCode) {
        // The shared flag on FullScreenAd is set before the RenderError event is dispatched.
        FullScreenAd.rewardVideoCompanionErrorCounted.set(true)
        dispatchEvent(
            CompanionEvent.RenderError(resolvedCompanion, errorCode)
        )
    }

    /**
     * Lets the base player create this reward-video variant in place of the default companion view
     * group.
     */
    class Factory : ResolvedCompanionAdViewGroup.Factory() {
        override fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            preSelectedCompanion: ResolvedCompanion?,
            companionCreatives: List<ResolvedCompanion>
        ): ResolvedCompanionAdViewGroup {
            return RewardVideoCompanionAdViewGroup(context, companionAdSlot, preSelectedCompanion, companionCreatives)
        }
    }

    private fun onCloseClicked(vg: RewardVideoCompanionAdViewGroup) {
        vg.dispatchEvent(RewardVideoEvent.Close)
    }

    // Without a usable click-through URL the click is reported as a plain click event.
    private fun onCompanionClicked(resolvedCompanion: ResolvedCompanion, vg: RewardVideoCompanionAdViewGroup) {
        val clickThroughUrl = resolvedCompanion.clickThroughUrlTemplate?.ifBlank { null }
        if (clickThroughUrl != null) {
            // Clicked is dispatched only when a handler exists and reports the click as handled;
            // with no handler, nothing is dispatched.
            vg.clickThroughHandler?.also { handler ->
                if (handler.handleClick(vg.context, clickThroughUrl)) {
                    vg.dispatchEvent(CompanionEvent.Clicked(resolvedCompanion))
                }
            }
        } else {
            vg.dispatchEvent(RewardVideoEvent.Click)
        }
    }

    private fun showCloseButtonNow(vg: RewardVideoCompanionAdViewGroup) {
        // Runs from the delayed post in updateCloseButtonVisibility, 50 ms after showCloseButton.
        vg.closeButton?.startAnimation(true, true)
    }
}
