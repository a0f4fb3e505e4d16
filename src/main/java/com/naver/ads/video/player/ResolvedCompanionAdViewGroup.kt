/*
 * Shows one companion creative inside a companion ad slot's container. Factory.create matches the
 * slot's size against the creatives and hands a subclass either one chosen companion or the whole
 * list. With a list, selectResolvedCompanion can later rank the creatives by aspect-ratio score
 * for the real container size. initialize picks a resource of the companion, sends it to the
 * web-view or image-view hook and reports failures as events through eventListener. The subclass
 * installs the rendered view with setChildView; in end-card mode the group stays hidden until
 * showEndCardIfHasEndCard shows it, and destroy releases the controller and detaches the group.
 */
package com.naver.ads.video.player

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.naver.ads.internal.video.CompanionAdSlotImpl
import com.naver.ads.internal.video.chooseResource
import com.naver.ads.internal.video.scoreAspectRatio
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedCompanion
import ads.video.player.AdsRenderingOptions
import events.CompanionEvent.RenderError as ComponentError
import resource.ResolvedResources.ResolvedResource
import adwebview.AdWebViewController

internal abstract class ResolvedCompanionAdViewGroup @JvmOverloads constructor(
    context: Context,
    private val companionAdSlot: CompanionAdSlot,
    preSelectedCompanion: ResolvedCompanion? = null,
    private val companionCreatives: List<ResolvedCompanion> = emptyList(),
) : UiElementViewGroup<ResolvedCompanion>(context) {

    /**
     * Set by initialize and carried in this class's error events; it is null until initialize
     * runs.
     */
    private var resolvedCompanion: ResolvedCompanion? = null
    var adWebViewController: AdWebViewController? = null
    /**
     * When true, the child is installed hidden as an end card rather than shown alongside the
     * video.
     */
    var endCard: Boolean = false
    var videoAdsRequest: VideoAdsRequest? = null
        private set

    var childView: View? = null
        private set

    companion object {
        /**
         * Sorting with this comparator puts higher scoreAspectRatio values first, because rhs is
         * compared to lhs.
         */
        private fun compareCompanions(
            adWidth: Int, adHeight: Int,
            lhs: ResolvedCompanion, rhs: ResolvedCompanion
        ): Int {
            return rhs.scoreAspectRatio(adWidth, adHeight).compareTo(lhs.scoreAspectRatio(adWidth, adHeight))
        }
    }

    /**
     * Drops the listener and web view controller references and removes the group from the slot's
     * container.
     */
    internal fun destroy() {
        eventListener = null
        adWebViewController?.destroy()
        adWebViewController = null
        companionAdSlot.container.removeView(this)
    }

    fun selectResolvedCompanion(containerWidth: Int, containerHeight: Int): ResolvedCompanion? {
        // A zero or negative height gives no ratio to score against, so no companion is chosen.
        if (containerHeight <= 0) {
            return null
        }
        // sortedWith returns a new list and leaves companionCreatives unchanged; an empty list
        // makes getOrNull return null.
        val sortedCompanions = companionCreatives.sortedWith { lhs, rhs ->
            compareCompanions(containerWidth, containerHeight, lhs, rhs)
        }
        return sortedCompanions.getOrNull(0)
    }

    abstract fun setConcurrentChildView(resolvedCompanion: ResolvedCompanion)

    abstract fun setEndCardChildView(resolvedCompanion: ResolvedCompanion)

    fun setChildView(childView: View, resolvedCompanion: ResolvedCompanion) {
        // An end card is set INVISIBLE, so it keeps its layout space, until
        // showEndCardIfHasEndCard makes it visible.
        if (endCard) {
            setEndCardChildView(resolvedCompanion)
            visibility = View.INVISIBLE
        } else {
            setConcurrentChildView(resolvedCompanion)
            visibility = View.VISIBLE
        }
        // The tag is the slot's tag object only when the slot is a CompanionAdSlotImpl, and null
        // otherwise.
        childView.tag = (companionAdSlot as? CompanionAdSlotImpl)?.getTagObject()
        // The previous child is removed before the new one is added, so only one child set this
        // way is present and the manager unbinds the old one.
        removeView(this.childView)
        addView(childView)
        this.childView = childView
    }

    /**
     * Calls onFailure with null when this is not an end card, and with a fetching-failed error
     * when it is one but hasEndCard is false; only otherwise does it show the group.
     */
    internal fun showEndCardIfHasEndCard(onFailure: (ComponentError?) -> Unit) {
        if (endCard) {
            when {
                hasEndCard() -> {
                    visibility = View.VISIBLE
                }
                else -> {
                    onFailure(
                        ComponentError(
                            resolvedCompanion,
                            VideoAdErrorCode.COMPANION_AD_FETCHING_FAILED
                        )
                    )
                }
            }
        } else {
            onFailure(null)
        }
    }

    abstract fun hasEndCard(): Boolean

    override fun initialize(
        trackingProvider: ResolvedCompanion,
        adsRequest: VideoAdsRequest,
        adsRenderingOptions: AdsRenderingOptions
    ) {
        // Both fields are stored before the resource is handled, so any error event below already
        // carries this companion.
        this.videoAdsRequest = adsRequest
        this.resolvedCompanion = trackingProvider
        val resolvedResource = chooseResource(trackingProvider)
        // HTML and iframe resources share the web-view path; exceptions thrown there become a
        // rendering-failed event instead of propagating.
        if (resolvedResource is ResolvedResource.HtmlResource
            || resolvedResource is ResolvedResource.IFrameResource
        ) {
            try {
                resolveWebViewResource(trackingProvider, resolvedResource, adsRenderingOptions)
            } catch (e: Exception) {
                eventListener?.onEvent(
                    ComponentError(
                        resolvedCompanion,
                        VideoAdErrorCode.COMPANION_AD_RENDERING_FAILED
                    )
                )
            }
        } else if (resolvedResource is ResolvedResource.StaticResourceFile) {
            resolveImageViewResource(trackingProvider, resolvedResource, adsRenderingOptions)
        } else {
            // Any other resource kind is reported as a parsing error, and nothing is rendered.
            eventListener?.onEvent(
                ComponentError(
                    resolvedCompanion,
                    VideoAdErrorCode.VAST_PARSING_ERROR
                )
            )
        }
    }

    abstract fun resolveWebViewResource(
        resolvedCompanion: ResolvedCompanion,
        htmlResource: ResolvedResource,
        adsRenderingOptions: AdsRenderingOptions
    )

    abstract fun resolveImageViewResource(
        resolvedCompanion: ResolvedCompanion,
        staticResource: ResolvedResource,
        adsRenderingOptions: AdsRenderingOptions
    )

    internal abstract class Factory {

        // Throws COMPANION_ASSET_MISMATCH when no creative fits the slot.
        @Throws(VideoAdPlayError::class)
        fun create(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            companionCreatives: List<ResolvedCompanion>
        ): ResolvedCompanionAdViewGroup {
            val companionAdSlotWidth = companionAdSlot.width
            val companionAdSlotHeight = companionAdSlot.height
            var resolvedCompanion: ResolvedCompanion? = null

            // The size-free path runs only when both slot dimensions are WRAP_CONTENT; a slot with
            // just one WRAP_CONTENT side still needs an exact match below.
            if (companionAdSlotWidth == ViewGroup.LayoutParams.WRAP_CONTENT &&
                companionAdSlotHeight == ViewGroup.LayoutParams.WRAP_CONTENT
            ) {
                // A single creative is passed as the chosen companion; zero or several are passed
                // as a list with no choice, which leaves selection to selectResolvedCompanion.
                return if (companionCreatives.size == 1) {
                    getResolvedCompanionAdViewGroup(
                        context,
                        companionAdSlot,
                        companionCreatives[0],
                        emptyList()
                    )
                } else {
                    getResolvedCompanionAdViewGroup(
                        context,
                        companionAdSlot,
                        null,
                        companionCreatives
                    )
                }
            } else {
                // Requires exact width and height equality, e.g. a 300x250 slot takes a 300x250
                // creative but not a 320x50 one; the loop does not stop early, so when several
                // creatives match, the last one wins.
                for (companion in companionCreatives) {
                    if (companion.width == companionAdSlotWidth && companion.height == companionAdSlotHeight) {
                        resolvedCompanion = companion
                    }
                }

                if (resolvedCompanion != null) {
                    return getResolvedCompanionAdViewGroup(
                        context,
                        companionAdSlot,
                        resolvedCompanion,
                        emptyList()
                    )
                }
            }

            throw VideoAdPlayError(
                VideoAdErrorCode.COMPANION_ASSET_MISMATCH,
                "Unable to display Companion because creative dimensions do not fit within Companion display area"
            )
        }

        abstract fun getResolvedCompanionAdViewGroup(
            context: Context,
            companionAdSlot: CompanionAdSlot,
            resolvedCompanion: ResolvedCompanion? = null,
            companionCreatives: List<ResolvedCompanion> = emptyList()
        ): ResolvedCompanionAdViewGroup
    }
}
