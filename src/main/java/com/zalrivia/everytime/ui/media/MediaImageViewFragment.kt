/*
 * Shows one image attachment full screen in a zoomable PhotoView. onCreateView inflates the layout
 * and builds the binding. onViewCreated reads the attachment from the arguments, closes the
 * activity if there is none, and makes a tap close it. On the first resume after that, onResume
 * starts the image load, using the cookie-authenticated path or the plain URL path as the
 * attachment requires. The lateinit image and the loaded flag together make the load run at most
 * once, and only after an image was found.
 */
package com.zalrivia.everytime.ui.media

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import app.compat.IntentExtras
import app.res2.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.chrisbanes.photoview.PhotoView
import com.zalrivia.shared.ui.util.AttachmentUtils
import com.zalrivia.shared.ui.util.ImageViewTarget
import app.databinding.ToolbarContainerBinding
import image.AuthenticatedGlideUrl
import views.ViewFinder
import java.lang.ref.WeakReference

class MediaImageViewFragment: Hilt_MediaImageViewFragment() {

    companion object {
        const val UNSET_INDEX = 0
    }

    private val viewModel: MediaViewModel by activityViewModels()

    lateinit var binding: ToolbarContainerBinding
    lateinit var image: Media.Image
    /**
     * Set on the first load so that later onResume calls do not request the image again.
     */
    private var loaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_media_image_view, container, false)
        // The variable id is reused so that the exception below names the first view that was
        // missing. For example, if clPlaceSnackbar is found but ivMediaImage is not, the message
        // names ivMediaImage.
        var id = R.id.clPlaceSnackbar
        val layout = ViewFinder.findChildViewById(id, view) as CoordinatorLayout?
        if (layout != null) {
            id = R.id.ivMediaImage
            val photoView = ViewFinder.findChildViewById(id, view) as PhotoView?
            if (photoView != null) {
                // Assumes the layout's root view is a FrameLayout; any other root throws
                // ClassCastException.
                val root = view as FrameLayout
                binding = ToolbarContainerBinding(0, layout, root, photoView)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On API 33 and newer the IntentExtras helper is used. Older versions use the deprecated
        // getParcelable with a safe cast, so an attachment that is not an Image becomes null.
        val image = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentExtras.getAttachment(requireArguments()) as Media.Image?
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<Parcelable>("attach") as? Media.Image
        }

        if (image == null) {
            // Without an image attachment there is nothing to show
            val act = activity
            act?.finish()
            return
        }

        // The field is assigned only after the null check. If the activity was finished above, the
        // field stays uninitialized and onResume skips loading.
        this.image = image

        (binding.toolbarContent as PhotoView).setOnViewTapListener { _, _, _ ->
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The isInitialized check guards against an early return in onViewCreated.
        if (!loaded && this::image.isInitialized) {
            loaded = true
            // GIFs cache only the source data, because transformed frames would be cached as a
            // still image. Other images cache both the source and the transformed result.
            val strategy = if (image.isGif) DiskCacheStrategy.DATA else DiskCacheStrategy.ALL
            // Cookie-requiring URLs are wrapped in AuthenticatedGlideUrl and loaded through the
            // AttachmentUtils extension. Other URLs go to loadIntoImageView as plain strings.
            if (image.isRequiredCookie) {
                with(AttachmentUtils) { requireActivity().loadAttachment(
                    AuthenticatedGlideUrl(image.mediaUrl),
                    strategy,
                    true,
                    ImageViewTarget(WeakReference(binding.toolbarContent as PhotoView))
                ) }
            } else {
                AttachmentUtils.loadIntoImageView(
                    requireActivity(),
                    WeakReference(binding.toolbarContent as PhotoView),
                    image.mediaUrl,
                    strategy,
                    true
                )
            }
        }
    }

    /**
     * Clears the tap listener set in onViewCreated, because the listener's lambda captures this
     * fragment.
     */
    override fun onDetach() {
        (binding.toolbarContent as PhotoView).setOnViewTapListener(null)
        super.onDetach()
    }
}
