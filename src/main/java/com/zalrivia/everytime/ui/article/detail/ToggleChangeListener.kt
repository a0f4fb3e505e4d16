/*
 * Handles a switch for two screens. Kind 0 sets the detail screen's anonymous mode, and other
 * kinds store the checked state in a board setting activity's notSelectedHotArticle.
 */
package com.zalrivia.everytime.ui.article.detail

import android.widget.CompoundButton
import com.zalrivia.everytime.ui.base.BaseActivity
import com.zalrivia.everytime.ui.board.BoardSettingActivity

class ToggleChangeListener(
    val target: BaseActivity,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as ArticleDetailActivity
                val viewModel = activity.viewModel
                // Checked maps to ANONYMOUS and unchecked to IDENTIFIED.
                val anonymState = if (isChecked) {
                    ArticleDetailEvent.AnonymState.ANONYMOUS
                } else {
                    ArticleDetailEvent.AnonymState.IDENTIFIED
                }
                // The state is published to the view model and also saved in the app preferences
                // under et_is_anonym, so it is kept beyond this screen.
                viewModel._anonymState.value = (anonymState)
                viewModel.appInfo.preferences.putBoolean("et_is_anonym", isChecked)
            }
            else -> (target as BoardSettingActivity).notSelectedHotArticle = isChecked
        }
    }
}
