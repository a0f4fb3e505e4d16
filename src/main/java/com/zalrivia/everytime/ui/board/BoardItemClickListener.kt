/*
 * Routes one click to one of two actions chosen by type. For a searched board row, it opens the
 * article list of the board at the holder's current position. Otherwise, it launches
 * performEditBoard in the setting activity's lifecycleScope, passing both the screen binding and
 * the dialog binding.
 */
package com.zalrivia.everytime.ui.board

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.data.model.BoardResult
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import databinding.ActivityBoardSettingBinding
import app.databinding.BoardSettingDialogBinding
import kotlinx.coroutines.launch

// Shared click handler: type 0 opens a searched board, any other value saves the board settings.
class BoardItemClickListener(
    private val host: Any,
    private val type: Int,
    private val activity: Any,
    private val adapter: Any
) : View.OnClickListener {

    /**
     * type decides the casts. For 0: holder, search activity and search adapter. Otherwise:
     * setting activity, screen binding and dialog binding.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder = host as BoardSearchActivity.BoardAdapter.BoardViewHolder
                val searchActivity = activity as BoardSearchActivity
                val boardAdapter = adapter as BoardSearchActivity.BoardAdapter
                // A holder without an adapter position (NO_POSITION) ignores the click. The item
                // at that position is indexed directly and cast with as, not as?, so the row is
                // taken to be a BoardResult.Board. Its id goes to
                // BoardArticleListActivity.Starter.start together with the search activity.
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { position ->
                        BoardArticleListActivity.Starter.start(searchActivity, (boardAdapter.currentList[position] as BoardResult.Board).id)
                    }
            }
            else -> {
                val settingActivity = host as BoardSettingActivity
                val binding = activity as ActivityBoardSettingBinding
                val dialogBinding = adapter as BoardSettingDialogBinding
                // performEditBoard receives the screen binding and the dialog binding together,
                // inside a coroutine tied to the setting activity's lifecycle.
                settingActivity.lifecycleScope.launch {
                    settingActivity.performEditBoard(binding, dialogBinding)
                }
            }
        }
    }
}
