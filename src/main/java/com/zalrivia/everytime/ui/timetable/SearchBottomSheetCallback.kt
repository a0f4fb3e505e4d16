/*
 * Keeps the friend search sheet's look in step with its bottom sheet state and reports each
 * resting state to the helper's state listener. Settling to expanded hides the drag handle and
 * uses the plain sheet background with an arrow-down icon. Collapsed and half-expanded show the
 * handle, the rounded background and the search icon, then drop focus and hide the keyboard. The
 * clear icon on the right appears whenever the search field holds text.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalrivia.everytime.ui.timetable.FriendBottomSheetDrawHelper.BottomSheetState
import com.zalrivia.shared.ui.util.KeyboardUtils
import res.ColorResources
import res.Drawable

class SearchBottomSheetCallback(
    private val helper: FriendBottomSheetDrawHelper,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Dragging, settling and hidden states return early, so only resting states update the UI.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {}
            else -> return
        }
        helper.binding.also { binding ->
            helper.stateListener.onStateChanged(
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> BottomSheetState.EXTENDED
                    BottomSheetBehavior.STATE_COLLAPSED -> BottomSheetState.COLLAPSED
                    else -> BottomSheetState.HALF
                }
            )
            binding.vDragHandler.root.visibility = when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> View.GONE
                else -> View.VISIBLE
            }
            binding.root.background = AppCompatResources.getDrawable(binding.root.context, when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> ColorResources.bg_sheet
                else -> Drawable.bg_bottomsheet_rounded
            })
            binding.etSearch.setCompoundDrawablesWithIntrinsicBounds(when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> Drawable.icn_m_arrow_down_gray800
                else -> Drawable.icn_m_search_gray400
            }, 0, when (binding.etSearch.text.toString().length) {
                0 -> 0
                else -> Drawable.icn_m_close_gray800
            }, 0)
            // Clearing focus when the sheet leaves expanded lets the next tap on the field count
            // as a new focus gain.
            if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                binding.etSearch.clearFocus()
                KeyboardUtils.hideKeyboard(binding.etSearch)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
