package com.norteto.campuspick.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.zalrivia.shared.ui.widget.ViewPagerForPhotoView

/**
 * Binding of activity_photo_view (the campus pick photo viewer): the footer (clFooter) with the
 * save button (ivSave) and the page counter (tvIndexIndicator), and the pager (vpPhoto).
 */
class CPActivityPhotoViewBinding(
    private val rootView: FrameLayout,
    val clFooter: ConstraintLayout,
    val imageView: ImageView,
    val captionView: TextView,
    val photoPager: ViewPagerForPhotoView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
