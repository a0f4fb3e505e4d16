/*
 * Shows one Media.Image in a zoomable PhotoView. onCreateView builds the binding. onViewCreated
 * then reads the image from the "attach" argument and sends taps to the activity-scoped
 * MediaViewModel, and onResume starts the image load once. The binding and image are lateinit, so
 * onResume relies on onViewCreated having run first. onDetach removes the tap listener set in
 * onViewCreated.
 */
package com.norteto.v2.ui.media

import databinding.ActivityMemoCreateBinding

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.v2.R
import com.github.chrisbanes.photoview.PhotoView
import com.zalrivia.shared.ui.util.AttachmentUtils
import com.zalrivia.shared.ui.util.WeakViewTarget

import compat.SerializableCompat
import model.CookieImageUrl
import views.ViewFinder

import java.lang.ref.WeakReference

class MediaImageViewFragment : BaseMediaFragment() {
    /**
     * Scoped to the host activity, so taps go to the activity's single MediaViewModel instance
     * rather than one per fragment.
     */
    private val viewModel by activityViewModels<MediaViewModel>()

    /**
     * Set on the first onResume so later resumes of the same instance don't load the image again.
     */
    var loaded: Boolean = false
    lateinit var binding: ActivityMemoCreateBinding
    lateinit var image: Media.Image

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate: View = layoutInflater.inflate(R.layout.listview_childcomment_photo_item, viewGroup, false)
        val i: Int = R.id.root
        // If the root or photo view is missing, the method throws with that view's resource name
        // instead of building a partial binding.
        val coordinatorLayout = ViewFinder.findChildViewById(i, inflate) as CoordinatorLayout?
        if (coordinatorLayout != null) {
            val i2: Int = R.id.view
            val photoView = ViewFinder.findChildViewById(i2, inflate) as PhotoView?
            if (photoView != null) {
                val frameLayout = inflate as FrameLayout
                // 2 selects the layout variant held by the shared binding class
                binding = ActivityMemoCreateBinding(frameLayout, coordinatorLayout, photoView, 2)
                return frameLayout
            }
            val strResourceName = inflate.resources.getResourceName(i2)
            throw NullPointerException("Missing required view with ID: ".concat(strResourceName))
        }
        val strResourceName2 = inflate.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".concat(strResourceName2))
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    override fun onDetach() {
        (binding.photoView as PhotoView).setOnViewTapListener(null)
        super.onDetach()
    }


    override fun onResume() {
        super.onResume()
        if (loaded) {
            return
        }
        loaded = true
        // GIFs cache only the original source data; other images also cache the decoded,
        // transformed result.
        val strategy = if (image.isGif) DiskCacheStrategy.DATA else DiskCacheStrategy.ALL

        if (image.isRequiredCookie) {
            // The view is held weakly so a pending load does not keep a detached PhotoView alive.
            val reference = WeakReference(binding.photoView as PhotoView)
            AttachmentUtils.loadCookieImage(requireActivity(), CookieImageUrl(image.mediaUrl), strategy, true, WeakViewTarget(reference))
        } else {
            AttachmentUtils.loadImage(requireActivity(), WeakReference(binding.photoView as PhotoView), image.mediaUrl, strategy, true)
        }
    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // API 33 and above go through SerializableCompat; older versions use the untyped
        // getParcelable with a safe cast, which yields null for anything that is not an Image.
        val image1 =
            if (Build.VERSION.SDK_INT >= 33) SerializableCompat.getAttachImage(requireArguments()) as Media.Image?
            else requireArguments().getParcelable<Parcelable>("attach") as? Media.Image

        // Without an image there is nothing to show, so the whole host activity is closed.
        if (image1 == null) {
            activity?.finish()
            return
        }

        image = image1

        (binding.photoView as PhotoView).setOnViewTapListener { _, _, _ -> viewModel.onImageTap() }
    }

}
