/*
 * Renders a rich-media ad by building a subclass-supplied extension view into the host media
 * container, then routing its clicks and events back to the provider. render calls the base render
 * and stores the click handler. It then builds the view through createViewFactory, puts it in the
 * media view, sets the badge image and calls onViewCreated. destroy undoes this in a fixed order.
 * The private EventListener handles clicks through the stored click handler and forwards media
 * events to onMediaEvent. The companion create finds a configuration class by extension type,
 * instantiates it reflectively, awaits its asset requests and returns the creator's provider, or
 * throws.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.checks.AdChecks
import click.ClickHandler
import app.deferred.DeferredUtils
import app.resources.ResourceStrings
import ads.TrackingHelper
import com.google.android.gms.internal.measurement.F1_2
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.AdComponent.MediaExt as ExtensionDataMediaExt
import com.naver.gfpsdk.internal.NativeData
import java.util.concurrent.ExecutionException

/**
 * The base provider gets a 50 percent observation condition; BaseRichMediaProvider decides what
 * that percentage is measured against.
 */
abstract class MediaExtensionProvider<TMediaExtensionView : MediaExtensionView>(
    resolvedAd: ResolvedAd2
) : BaseRichMediaProvider(
    resolvedAd = resolvedAd,
    observationConditionProvider = BaseRichMediaProvider.ResolvedObservationCondition.Percentage(50)
) {

    /**
     * Set in render and cleared in destroy; handleClick dereferences it with !!, so a click must
     * arrive between those two calls.
     */
    private var mediaClickHandler: ClickHandler? = null
    /**
     * Readable by anyone but assigned only here: non-null from render until destroy.
     */
    var mediaExtensionView: TMediaExtensionView? = null
        private set

    final override val mediaType: GfpMediaType
        get() = GfpMediaType.RICH_MEDIA

    abstract fun createViewFactory(): MediaExtensionViewFactory<TMediaExtensionView>

    open fun onViewCreated(mediaExtensionView: TMediaExtensionView) {}

    final override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: AdRenderer.RenderCallback
    ) {
        // The base render runs first, so its state is in place before the extension view is built
        // and attached.
        super.render(context, renderingOptions, callback)
        this.mediaClickHandler = renderingOptions.clickHandler

        val renderingOptionsInternal = renderingOptions.mediaExtensionRenderingOptions
        // The listener holds this provider, and the factory hands it to the view so that view
        // clicks and events reach this instance.
        val nativeAdEventListener: AdViewHandler = EventListener(this)

        val extensionView = createViewFactory().createView(
            context = context,
            mediaExtensionRenderingOptions = renderingOptionsInternal,
            mediaExtensionEventListener = nativeAdEventListener
        ).also { mediaExtensionView = it }

        // MATCH_PARENT in both directions makes the extension view fill the media container it is
        // added to.
        val view = extensionView.view
            .apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                contentDescription =
                    resources.getString(ResourceStrings.gfp__ad__native_image_ad_desc)
            }

        // Clearing first means a second render replaces the earlier content instead of stacking a
        // second view.
        renderingOptions.mediaView.apply {
            removeAllViews()
            addView(view)
        }

        // Looks up the badge view by the ELECTION key. If none is mapped, this is null.
        extensionView.imageView =
            renderingOptions.imageBadgeViews.get(ExtensionDataMediaExt.BadgeKind.ELECTION.toLowerName())

        // Called last, once the view is attached and imageView is assigned, so subclasses receive
        // a fully wired view.
        onViewCreated(mediaExtensionView = extensionView)
    }

    /**
     * onRelease runs while mediaExtensionView is still set, so subclasses can still release it; it
     * is cleared only afterwards.
     */
    final override fun destroy() {
        super.destroy()
        mediaClickHandler = null
        onRelease()
        mediaExtensionView = null
    }

    open fun onRelease() {}

    open fun onMediaEvent(context: Context, event: String) {}

    /**
     * Event listener that handles view interaction events and delegates them to [MediaExtensionProvider].
     *
     * All properties of [MediaExtensionProvider] can be accessed directly within this class.
     */
    private class EventListener(private val provider: MediaExtensionProvider<*>) : AdViewHandler {

        /**
         * A listener is set only when resolvedTemplate is non-null and the list built from curl
         * and furl is non-empty; otherwise the view keeps whatever listener it had. The URL list
         * is taken once, at attach time.
         */
        override fun attachAdView(view: View, resource: RenderableAd) {
            val assets = resource.resolvedTemplate
            if (assets != null) {
                val clickThroughs: List<String> = F1_2.nonBlankUrls(assets.curl, assets.furl)
                if (clickThroughs.isNotEmpty()) {
                    view.setOnClickListener {
                        handleClick(
                            provider = provider,
                            clickThroughs = clickThroughs,
                            link = assets,
                            view = it,
                        )
                    }
                }
            }
        }

        override fun loadHtmlContent(context: Context, event: String) {
            provider.onMediaEvent(context = context, event = event)
        }

        /**
         * Trackers fire and onAdClicked is called only when the click handler returns true; a
         * false result leaves no trace.
         */
        private fun handleClick(
            provider: MediaExtensionProvider<*>,
            clickThroughs: List<String>,
            link: NativeData.Link,
            view: View
        ) {
            val clickHandled = provider.mediaClickHandler!!.handleClick(
                view.context,
                *clickThroughs.toTypedArray()
            )

            if (clickHandled) {
                TrackingHelper.sendTrackers(link.trackers)
                provider.onAdClicked()
            }
        }
    }

    /**
     * The companion's create obtains this from the configuration instance's payload and asks it
     * for the provider.
     */
    interface ProviderCreator<TMediaExtensionView : MediaExtensionView> {

        fun createProvider(resolvedAd: ResolvedAd2): MediaExtensionProvider<TMediaExtensionView>
    }

    interface MediaExtensionViewFactory<TMediaExtensionView : MediaExtensionView> {

        /**
         * render calls this once for each render, on a freshly created factory.
         */
        fun createView(
            context: Context,
            mediaExtensionRenderingOptions: MediaExtensionRenderingOptions,
            mediaExtensionEventListener: AdViewHandler,
        ): TMediaExtensionView
    }

    interface MediaExtensionConfiguration {
        val trackingUrls: Set<String>
        val trackers: Map<String, List<TaggedImageRequest>>
        val impressionUrls: Set<String>
        val clickUrls: Set<String>
        val eventLinks: Map<String, VideoAdsRequestOptions>
    }

    companion object {

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            InterruptedException::class,
            ExecutionException::class
        )
        /**
         * Any reflective failure or failure while waiting propagates as one of the declared
         * exceptions. An unknown extension type, or a creator that returns null, ends in
         * IllegalStateException.
         */
        fun create(mediaExtension: ExtensionDataMediaExt): MediaExtensionProvider<*> {
            // Preconditions are checked before any class lookup or reflection takes place.
            AdChecks.checkPreconditions()
            val configurationType = ConfigurationType.findByExtensionType(mediaExtension.type)
            if (configurationType != null) {
                val packageClass =
                    Class.forName(configurationType.className).asSubclass(AdProvider::class.java)
                // Class.newInstance requires an accessible no-argument constructor on the
                // configuration class.
                val newInstance: AdProvider = packageClass.newInstance()

                val creator: ProviderCreator<*> = newInstance.getPayload()
                // Blocks the calling thread until the asset requests complete, which is why
                // InterruptedException and ExecutionException are declared.
                val resolvedAd = DeferredUtils.await(
                    AbstractNativeAd.createAssetRequests(mediaExtension, newInstance.getSessionData())
                )

                // The awaited result is checked before it reaches the creator.
                AdChecks.checkResult(resolvedAd)
                // A null provider also falls through to the IllegalStateException.
                creator.createProvider(resolvedAd)?.let { return it }
            }
            throw IllegalStateException("Not found available MediaExtensionAdConfiguration.")
        }
    }
}
