package com.norteto.campuspick.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.github.chrisbanes.photoview.PhotoView

/** Binding of fragment_media_image_view as one page of the campus pick photo viewer. */
class CPFragmentPhotoPageBinding(
    private val rootView: FrameLayout,
    val photoView: PhotoView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
