/*
 * Shows one companion ad inside a CompanionAdSlot. It inflates a layout with a close button and
 * attaches itself, invisible, to the slot's container. It renders either the companion given up
 * front, once an event listener is set, or one chosen to fit its measured size. renderCompanion
 * decides once whether the companion suits the slot's rendering type and reports Rendered or
 * RenderError through EventDispatcher. Web resources load through an ad web view controller and
 * image resources through ImageFetcher, each reporting Loaded, RenderError or Clicked, while the
 * child-view overrides keep the close button on top and in the group.
 */
package com.naver.ads.video.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.player.ResolvedCompanionAdViewGroup.Factory
import com.naver.ads.video.player.UiElementViewGroup.EventListener
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.webview.AdWebViewErrorCode

import imageloader.ImageListener
import imageloader.ImageRequest

import imagefetch.ImageFetcher

import events.EventDispatcher

import app.ui.click.DispatchClickListener

import playback.CompanionClickListener
import events.CompanionEvent.Clicked as ClickEvent
import events.CompanionEvent.RenderError as ErrorEvent
import events.CompanionEvent.Loaded as LoadedEvent
import events.CompanionEvent.Rendered as RenderedEvent

import resource.ResolvedResources.ResolvedResource

import ads.video.player.AdsRenderingOptions
import ads.video.player.LayoutIds
import ads.video.player.PlayerViewIds
import ads.video.player.VideoProgressUpdate

import adwebview.AdSize
import adwebview.AdWebViewListener
import com.naver.ads.ui.R

import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("ViewConstructor")
internal class DefaultCompanionAdViewGroup(
    context: Context,
    private val slot: CompanionAdSlot,
    private val companion: ResolvedCompanion?,
    companionCreatives: List<ResolvedCompanion>
) : ResolvedCompanionAdViewGroup(context, slot, companion, companionCreatives) {
    /**
     * Set by the first renderCompanion call, so the listener setter and onMeasure cannot start a
     * second render.
     */
    private val renderStarted = AtomicBoolean(false)
    private val closeButton: ImageView

    init {
        LayoutInflater.from(context).inflate(LayoutIds.naver__ads__companion_ad_view, this)
        closeButton = findViewById(PlayerViewIds.close_companion_button)
        setBackgroundColor(ContextCompat.getColor(context, R.color.naver__ads__semitransparent))
        // The view starts invisible and fills the slot container at MATCH_PARENT in both
        // directions.
        visibility = INVISIBLE
        slot.container.addView(this, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    /**
     * Player state and progress updates are ignored here.
     */
    override fun internalUpdate(
        state: VideoAdState,
        adProgress: VideoProgressUpdate,
        forceUpdate: Boolean
    ) {
    }

    /**
     * Setting the listener is what starts rendering of the preselected companion; when companion
     * is null, rendering is left to onMeasure, which picks one by size.
     */
    override var eventListener: EventListener?
        get() = super.eventListener
        set(listener) {
        super.eventListener = listener
        if (companion != null) {
            renderCompanion(companion)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until a render starts, each measure pass with a positive width asks
        // selectResolvedCompanion for the best fit to the measured size. A zero width skips
        // selection, and a null result leaves rendering to a later pass.
        if (!renderStarted.get()) {
            val width = measuredWidth
            val height = measuredHeight
            if (width > 0) {
                selectResolvedCompanion(width, height)?.let { selected ->
                    renderCompanion(selected)
                }
            }
        }
    }

    /**
     * Picks an outcome from the slot's rendering type and the companion's mode. An
     * ALLOW_ONLY_END_CARD slot rejects CONCURRENT companions and otherwise sets endCard; any other
     * slot rejects END_CARD companions. For example, an ALLOW_ONLY_CONCURRENT slot with a
     * CONCURRENT companion yields no error code, so Rendered is dispatched and endCard stays
     * false.
     */
    fun renderCompanion(companion: ResolvedCompanion) {
        if (renderStarted.get()) {
            return
        }
        // The flag is set before any checks, so even a rejected companion blocks later render
        // attempts.
        renderStarted.set(true)

        endCard = false
        val errorCode = when {
            slot.renderingType == CompanionAdSlot.RenderingType.ALLOW_ONLY_END_CARD ->
                if (companion.renderingMode == ResolvedCompanion.RenderingMode.CONCURRENT) {
                    VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
                } else {
                    endCard = true
                    null
                }
            companion.renderingMode == ResolvedCompanion.RenderingMode.END_CARD ->
                VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
            else -> null
        }

        // A chosen code is dispatched as RenderError; a null code falls to the elvis branch, which
        // dispatches Rendered.
        errorCode?.run {
            EventDispatcher.dispatch(
                this@DefaultCompanionAdViewGroup,
                ErrorEvent(
                    companion,
                    errorCode
                )
            )
        } ?: EventDispatcher.dispatch(
            this@DefaultCompanionAdViewGroup,
            RenderedEvent(companion)
        )
    }

    /**
     * After every added child, the close button is raised again so it stays drawn above the
     * companion content.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        super.bringChildToFront(closeButton)
    }

    /**
     * Whichever child is raised, the close button is raised after it so it stays topmost.
     */
    override fun bringChildToFront(child: View) {
        super.bringChildToFront(child)
        if (closeButton != child) {
            super.bringChildToFront(closeButton)
        }
    }

    /**
     * The close button is re-added, so a full reset keeps it.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        addView(closeButton)
    }

    /**
     * Requests to remove the close button are ignored; other views are removed normally.
     */
    override fun removeView(view: View?) {
        if (closeButton != view) {
            super.removeView(view)
        }
    }

    /**
     * Concurrent companions show no close button.
     */
    override fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion) {
        closeButton.visibility = View.GONE
    }

    /**
     * Creates a web view controller that fills the group, stores it in the inherited
     * adWebViewController, and wires its callbacks to companion events. It then loads resource.url
     * and installs the controller's container as the child view.
     */
    override fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: ResolvedResource,
        adsRenderingOptions: AdsRenderingOptions
    ) {
        val adWebViewController = adsRenderingOptions.adWebViewControllerFactory.create(
            context,
            AdSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        ).apply {
            this@DefaultCompanionAdViewGroup.adWebViewController = this
            controllerListener = object : AdWebViewListener {
                override fun onAdLoaded() {
                    EventDispatcher.dispatch(
                        this@DefaultCompanionAdViewGroup,
                        LoadedEvent(resolvedCompanion)
                    )
                }

                override fun onAdError(errorCode: AdWebViewErrorCode) {
                    // FAILED_TO_LOAD maps to a fetching failure; every other web view error counts
                    // as a rendering failure.
                    val adsError = if (errorCode === AdWebViewErrorCode.FAILED_TO_LOAD) {
                        VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED
                    } else {
                        VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
                    }
                    EventDispatcher.dispatch(
                        this@DefaultCompanionAdViewGroup,
                        ErrorEvent(
                            resolvedCompanion,
                            adsError
                        )
                    )
                }

                override fun onAdClicked() {
                    EventDispatcher.dispatch(
                        this@DefaultCompanionAdViewGroup,
                        ClickEvent(resolvedCompanion)
                    )
                }

                // Unload, meta, mute and resize callbacks have no effect on the companion.
                override fun onAdUnloaded() {}
                override fun onAdMetaChanged(params: Map<String, String>) {}
                override fun onAdMuted() {}
                override fun onAdResize() {}
            }
            fillContent(resource.url)
        }
        setChildView(adWebViewController.adWebViewContainer, resolvedCompanion)
    }

    /**
     * On success, the fetched bitmap goes into a FIT_CENTER ImageView, the whole group becomes
     * clickable through CompanionClickListener, and the child is installed before Loaded is
     * dispatched; a failure dispatches a fetching error.
     */
    override fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        resource: ResolvedResource,
        adsRenderingOptions: AdsRenderingOptions
    ) {
        val request = ImageRequest(
            Uri.parse(resource.url)
        )
        ImageFetcher.fetch(request, object : ImageListener {
            override fun onResponse(imageRequest: ImageRequest, response: Bitmap) {
                ImageView(context)
                    .apply {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        setImageBitmap(response)
                    }
                    .also { child ->
                        this@DefaultCompanionAdViewGroup.setOnClickListener(
                            CompanionClickListener(
                                adsRenderingOptions,
                                0,
                                resolvedCompanion,
                                this@DefaultCompanionAdViewGroup
                            )
                        )
                        setChildView(child, resolvedCompanion)
                        EventDispatcher.dispatch(
                            this@DefaultCompanionAdViewGroup,
                            LoadedEvent(resolvedCompanion)
                        )
                    }
            }

            override fun onFailure(imageRequest: ImageRequest, ex: Exception?) {
                EventDispatcher.dispatch(
                    this@DefaultCompanionAdViewGroup,
                    ErrorEvent(
                        resolvedCompanion,
                        VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED
                    )
                )
            }
        })
    }

    /**
     * True only once a child view has been set and renderCompanion accepted the companion for an
     * ALLOW_ONLY_END_CARD slot.
     */
    override fun hasEndCard(): Boolean {
        return childView != null && endCard
    }

    override fun setEndCardChildView(resolvedCompanion: ResolvedCompanion) {
        closeButton.run {
            visibility = View.VISIBLE
            // For end cards, the close button becomes visible and its click is dispatched together
            // with the companion.
            setOnClickListener(DispatchClickListener(3, this@DefaultCompanionAdViewGroup, resolvedCompanion))
        }
    }

    /**
     * Produces this default view group from the context, slot, preselected companion and candidate
     * list.
     */
    class DefaultCompanionAdViewGroupFactory : Factory() {
        override fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companion: ResolvedCompanion?,
            companionCreatives: List<ResolvedCompanion>
        ): ResolvedCompanionAdViewGroup = DefaultCompanionAdViewGroup(
            context,
            companionAdSlot,
            companion,
            companionCreatives
        )
    }
}
