/*
 * Shows one image attachment in a photo view. The attachment arrives as a JSON string in the
 * fragment arguments and is parsed in onCreate. onCreateView inflates the binding, onViewCreated
 * sets the tap listener, and the first onResume starts loading the image into the photo view.
 * onDetach clears the tap listener again.
 */
package com.norteto.v2.ui.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.v2.data.model.Attaches
import com.google.gson.Gson
import databinding.MediaImageViewBinding
import media.AttachmentUtils
import media.WeakPhotoViewListener
import java.lang.ref.WeakReference

class MediaImageViewFragment : BaseMediaFragment() {
    lateinit var binding: MediaImageViewBinding
    lateinit var attach: Attaches.Attach
    /**
     * Guards onResume so the load starts at most once per fragment instance, even though onResume
     * can run many times.
     */
    private var imageLoaded: Boolean = false
    private val mediaViewModel: MediaViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments.
        val attachString = requireArguments().getString("attach")
        attach = Gson().fromJson(attachString, Attaches.Attach::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MediaImageViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        // Removes the listener set in onViewCreated, which was built from this fragment.
        binding.photoView.setOnViewTapListener(null)
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        if (!imageLoaded) {
            imageLoaded = true
            // DATA keeps only the original downloaded data on disk, while ALL also keeps the
            // decoded, transformed result.
            val cacheStrategy = if (AttachmentUtils.shouldCacheDataOnly(attach.filename)) DiskCacheStrategy.DATA else DiskCacheStrategy.ALL
            AttachmentUtils.loadImage(
                activity = requireActivity(),
                imageUrl = attach.imageUrl,
                diskCacheStrategy = cacheStrategy,
                overrideSize = true,
                callback = WeakPhotoViewListener(WeakReference(binding.photoView))
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.photoView.setOnViewTapListener(PhotoTapListener(this))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
