/*
 * Keeps the photo viewer's current index in step with the pager and writes a one-based counter
 * into the caption; scroll callbacks are ignored.
 */
package com.norteto.campuspick.ui.article

import androidx.viewpager.widget.ViewPager
import com.norteto.campuspick.databinding.CPActivityPhotoViewBinding

@Suppress("NAME_SHADOWING")
class PhotoPageChangeListener(
    val activity: CPPhotoViewActivity, val binding: CPActivityPhotoViewBinding
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageSelected(position: Int) {
        activity.currentIndex = position
        // Position 0 of 5 attachments shows "1 / 5"; the total is read from attachList on each
        // change.
        binding.captionView.text = "${activity.currentIndex + 1} / ${activity.attachList.size}"
    }
}
