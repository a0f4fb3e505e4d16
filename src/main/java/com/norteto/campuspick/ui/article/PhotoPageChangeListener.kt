package com.norteto.campuspick.ui.article

import androidx.viewpager.widget.ViewPager
import binding.CPLayoutPhotoPageBinding

@Suppress("NAME_SHADOWING")
class PhotoPageChangeListener(
    val activity: CPPhotoViewActivity, val binding: CPLayoutPhotoPageBinding
) : ViewPager.i_2 {
    /**
     * b and c are ignored; only d updates the index and counter.
     */
    override fun b(positionOffset: Float, position: Int) = Unit

    override fun c(state: Int) = Unit

    /**
     * The counter is one-based: page 0 of 5 reads "1 / 5".
     */
    override fun d(position: Int) {
        activity.currentIndex = position
        binding.captionView.text = "${activity.currentIndex + 1} / ${activity.attachList.size}"
    }
}
