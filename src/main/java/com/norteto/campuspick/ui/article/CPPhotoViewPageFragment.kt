/*
 * One page of the photo viewer, showing a single attachment's original image in a zoomable
 * PhotoView. The attachment travels through the fragment arguments as a JSON string: newInstance
 * writes it and the lazy attach property reads it back, so it survives fragment recreation.
 * onCreateView resolves the required view and builds the binding. onViewCreated then starts the
 * image load and sets a tap listener.
 */
package com.norteto.campuspick.ui.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.res.LayoutRes
import app.res.ViewIds
import com.norteto.campuspick.databinding.CPFragmentPhotoPageBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.campuspick.data.model.Article
import com.github.chrisbanes.photoview.PhotoView
import com.google.gson.Gson
import com.zalrivia.shared.ui.util.AttachmentUtils
import java.lang.ref.WeakReference

class CPPhotoViewPageFragment : Hilt_CPPhotoViewPageFragment() {

    companion object {
        /**
         * Use this instead of the constructor so the attachment ends up in the arguments the
         * framework restores.
         */
        fun newInstance(attach: Article.Attach) = CPPhotoViewPageFragment().apply {
            arguments = bundleOf(
                "attach" to Gson().toJson(attach)
            )
        }
    }

    lateinit var binding: CPFragmentPhotoPageBinding
    /**
     * Reads the same "attach" key newInstance writes and throws if the fragment has no arguments.
     */
    val attach: Article.Attach by lazy {
        Gson().fromJson(requireArguments().getString("attach"), Article.Attach::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            LayoutRes.fragment_media_image_view, container, false
        )
        val imageViewId = ViewIds.ivMediaImage
        val photoView = ViewBindings.findChildViewById<PhotoView>(view, imageViewId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(imageViewId)
            )
        // The cast requires the inflated layout's root to be a FrameLayout.
        binding = CPFragmentPhotoPageBinding(view as FrameLayout, photoView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.context.run {
            AttachmentUtils.loadIntoImageView(
                this,
                WeakReference(binding.photoView),
                attach.fileOriginalUrl.orEmpty(),
                if (AttachmentUtils.isGifUrl(attach.fileOriginalUrl)) DiskCacheStrategy.DATA else DiskCacheStrategy.ALL,
                true
            )
        }

        binding.photoView.setOnViewTapListener(ArticleRefreshListener(this))
    }
}
