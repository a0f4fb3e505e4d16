/*
 * Keeps the view model's page position and the save button in step with the page the user selects.
 */
package com.zalrivia.everytime.ui.media

import androidx.viewpager.widget.ViewPager

class MediaPageListener(private val activity: MediaViewActivity, private val mediaList: List<Media>) : ViewPager.OnPageChangeListener {
  override fun onPageSelected(position: Int) {
    // The total count is kept as it is, and only the position is replaced.
    val (_, size) = activity.viewModel._pageState.value
    activity.viewModel._pageState.value = position to size
    // The position indexes mediaList directly.
    activity.updateSaveButton(mediaList[position])
  }

  override fun onPageScrollStateChanged(state: Int) {}

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
