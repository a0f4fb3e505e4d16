/*
 * Loads remote pictures through Glide in two passes and sorts files and URLs by name.
 * loadAttachment first fetches the picture at its original size. When that arrives, it fetches it
 * again, scaled so neither side exceeds maxTextureSize, and hands that second result to the
 * caller's target. maxTextureSize is read from EGL on first use and kept for later calls.
 * loadIntoImageView builds on loadAttachment to fill a weakly held ImageView, and the is... checks
 * look only at names and URL text, never at file contents.
 */
package com.zalrivia.shared.ui.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import app.res3.R
import image.PictureUrl
import java.lang.ref.WeakReference
import java.net.URL
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import android.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import kotlin.math.max

object AttachmentUtils {
    // Largest pbuffer width over all EGL configs of the default display, at least 4096
    private val maxTextureSize by lazy {
        val egl = EGLContext.getEGL() as EGL10
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        // Initialization must come before the config queries; the version numbers it writes into
        // the array are not used.
        egl.eglInitialize(display, IntArray(2))
        val numConfigs = IntArray(1)
        // With a null array this call only reports how many configs exist, which sizes the array
        // filled on the next call.
        egl.eglGetConfigs(display, null, 0, numConfigs)
        val configs = arrayOfNulls<EGLConfig>(numConfigs[0])
        egl.eglGetConfigs(display, configs, numConfigs[0], numConfigs)
        val value = IntArray(1)
        var maxSize = 0
        for (i in 0 until numConfigs[0]) {
            egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value)
            if (maxSize < value[0]) {
                maxSize = value[0]
            }
        }
        egl.eglTerminate(display)
        // For example, if the largest config reports 2048, the result is still 4096.
        max(maxSize, 4096)
    }

    fun Context.loadAttachment(
        url: GlideUrl,
        diskCacheStrategy: DiskCacheStrategy,
        placeholder: Boolean,
        target: CustomTarget<Drawable>,
    ) {
        // SIZE_ORIGINAL keeps the first pass unscaled, so its intrinsic size can be checked
        // against the texture limit.
        val options = RequestOptions()
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .diskCacheStrategy(diskCacheStrategy)
        val resizedOptions = if (placeholder) {
            options.placeholder(R.drawable.bg_no_image)
        } else {
            options
        }

        // The first pass is only used to measure the picture; its drawable never reaches target,
        // and clearing it does nothing.
        Glide.with(this@loadAttachment).load(url)
            .apply(resizedOptions)
            .into(
                object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // Caps the width while keeping the aspect ratio, using integer division:
                        // 8000x2000 with a limit of 4096 becomes 4096x1024.
                        val (width, height) = resource.let { image ->
                            val maxSize = maxTextureSize
                            if (image.intrinsicWidth > maxSize) {
                                val newHeight = maxSize * image.intrinsicHeight / image.intrinsicWidth
                                Pair(maxSize, newHeight)
                            } else {
                                Pair(image.intrinsicWidth, image.intrinsicHeight)
                            }
                        }

                        // Applied after the width cap, so a picture still too tall is scaled
                        // again: 1000x10000 becomes 409x4096.
                        val (adjustedWidth, adjustedHeight) = run {
                            val maxSize = maxTextureSize
                            if (height > maxSize) {
                                val newWidth = maxSize * width / height
                                Pair(newWidth, maxSize)
                            } else {
                                Pair(width, height)
                            }
                        }
                        val fullResOptions = RequestOptions()
                            .fitCenter()
                            .override(
                                adjustedWidth,
                                adjustedHeight
                            )
                            .diskCacheStrategy(diskCacheStrategy)
                        // The second request reuses the same url and cache strategy, and only this
                        // fitted result is delivered to target.
                        Glide.with(this@loadAttachment).load(url)
                            .apply(fullResOptions)
                            .into(target)
                    }
                }
            )
    }

    /** True for the picture extensions the home cards show as thumbnails; a null name is false. */
    fun isImageFile(fileName: String?): Boolean =
        fileName?.substringAfterLast('.', "")?.lowercase() in setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")

    /**
     * Only the text after the last dot counts: "a.tar.gif" matches, a name with no dot is compared
     * whole, and "Gif" does not match.
     */
    fun isGifFile(fileName: String): Boolean {
        val ext = fileName.split(".").last()
        return ext == "gif" || ext == "GIF"
    }

    /** Only all-lowercase or all-uppercase "mp4" matches, as for isGifFile. */
    fun isVideoFile(fileName: String): Boolean {
        val ext = fileName.split(".").last()
        return ext == "mp4" || ext == "MP4"
    }

    /** A file on the device (a file or content URL) rather than one on a server. */
    fun isLocalUrl(url: String?): Boolean = url != null && (url.startsWith("file:") || url.startsWith("content:"))

    /**
     * Blank or malformed URLs return false. Only the path is checked, so a query string after
     * ".gif" does not stop a match.
     */
    fun isGifUrl(urlString: String?): Boolean {
        try {
            if (urlString.isNullOrEmpty()) {
                return false
            }

            val url = URL(urlString)
            val path = url.path
            val fileName = path.substring(path.lastIndexOf('/') + 1, path.length)
            return isGifFile(fileName)
        } catch (e: Exception) {
            return false
        }
    }

    fun isSupportedMedia(urlString: String?): Boolean {
        // Matches a suffix of the whole lowercased string, not a parsed extension, so a query
        // after the extension gives false.
        val supportedExt = arrayOf("gif", "jpeg", "jpg", "png", "bmp", "mp4")
        return urlString?.lowercase()?.let { url ->
            supportedExt.any { ext -> url.endsWith(ext) }
        } ?: false
    }

    fun loadIntoImageView(
        context: android.content.Context,
        imageViewRef: WeakReference<ImageView>,
        url: String,
        cacheStrategy: DiskCacheStrategy,
        fitWidth: Boolean
    ) {
        // fitWidth only decides whether the no-image placeholder is shown during the first pass.
        context.loadAttachment(
            url = PictureUrl(url),
            diskCacheStrategy = cacheStrategy,
            placeholder = fitWidth,
            target = object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // If the view has already been collected, the loaded picture is dropped.
                    imageViewRef.get()?.let { imageView ->
                        imageView.setImageDrawable(resource)
                        // A GifDrawable does not animate until it is started.
                        if (resource is GifDrawable) {
                            resource.start()
                        }
                    }
                }
            }
        )
    }
}
