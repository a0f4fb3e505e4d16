/*
 * Renders a single main image into an NdaMediaView for an ad whose media type is IMAGE, and
 * construction fails if the ad lacks a main image or has another media type. render clears the
 * media view, asks the image loader for an ImageView and adds it at full size. The nested callback
 * then shows a placeholder when loading starts, removes it and sets the drawable on success, and
 * reports a lazy-render-media-failed event through the render callback on failure. The ad and its
 * callback share the placeholder through loadingView, which destroy clears.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import ads.ImageLoader
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.AdComponent.MediaType
import com.naver.gfpsdk.internal.provider.AdRenderer.RenderCallback
import resources.Strings
import validation.checkNotNull
import validation.checkState

class NativeImageAd(
    resolvedAd: ResolvedAd2,
    private val imageViewFactory: ImageLoader,
) : AutoPlayRenderer(resolvedAd) {
    /**
     * A missing main_image makes construction throw, while the blur image is optional.
     */
    private val mainImage: ImageResource =
        checkNotNull(resolvedAd.getImageResource("main_image"), "Main image is required.")
    private val mainBlurImage: ImageResource? = resolvedAd.getImageResource("main_blur_image")

    init {
        val mediaType = resolvedAd.getMediaType()
        checkState("Invalid media type. $mediaType", mediaType == MediaType.IMAGE)
    }

    override val mediaType: GfpMediaType get() {
        return GfpMediaType.IMAGE
    }

    override val aspectRatio: Float get() {
        // The ratio is width over height in float, so a 1200x628 image gives about 1.91.
        return mainImage.imageValue.let { it.width.toFloat() / it.height }
    }

    override val blurBackground: Drawable? get() {
        // This is null when the ad has no main_blur_image.
        return mainBlurImage?.imageValue?.drawable
    }

    private var loadingView: PlaceholderView? = null

    override fun render(context: Context, renderingOptions: MediaRenderingOptions, callback: RenderCallback) {
        super.render(context, renderingOptions, callback)

        val view = renderingOptions.mediaView
        // NdaMediaView re-adds its blur container after clearing, so only earlier media content is
        // dropped and the image goes above the blur layer.
        view.removeAllViews()
        // The callback gets this ad so it can store and later remove the placeholder through
        // loadingView.
        val imageView = imageViewFactory.loadImage(
            context,
            mainImage.imageValue,
            NativeImageAdCallback(context, renderingOptions, this, view, callback)
        )
        imageView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        imageView.contentDescription = imageView.resources.getString(Strings.gfp__ad__native_image_ad_desc)
        view.addView(imageView)
    }

    override fun destroy() {
        super.destroy()
        this.loadingView = null
    }

    class NativeImageAdCallback(
        private val context: Context,
        private val renderingOptions: MediaRenderingOptions,
        private val nativeImageAd: NativeImageAd,
        private val view: NdaMediaView,
        private val callback: RenderCallback,
    ) : ImageLoader.Callback {
        override fun onLoadStarted(imageView: ImageView) {
            val placeholderView = PlaceholderView(context, renderingOptions.resolvedTheme)
            // The placeholder is stored so that onLoadSucceeded can find it, and it is added last
            // so it sits above the image view.
            nativeImageAd.loadingView = placeholderView
            view.addView(placeholderView)
        }

        override fun onLoadSucceeded(imageView: ImageView, drawable: Drawable) {
            // If no placeholder was recorded, nothing is removed and the drawable is still set.
            nativeImageAd.loadingView?.let {
                view.removeView(it)
            }
            imageView.setImageDrawable(drawable)
        }

        override fun onLoadFailed(imageView: ImageView, errorMessage: String) {
            // On failure no drawable is set, and the failure reaches the renderer's caller only as
            // this ad event.
            callback.onAdEvent(nativeImageAd.createAdEvent(ProviderEvent.ProviderEventType.LAZY_RENDER_MEDIA_FAILED))
        }
    }
}
