/*
 * Routes one click to one of two actions chosen by type. For a default board row, it reads the
 * item at the holder's current adapter position and passes it to the adapter's listener. For the
 * transfer form, it reads two text fields. It then either shows an error snackbar or launches
 * activity.transferBoard in the activity's lifecycleScope.
 */
package com.zalrivia.everytime.ui.board

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zalrivia.everytime.util.SnackbarUtils
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SubjectKeywordBinding
import kotlinx.coroutines.launch
import res.R

// Shared click handler: type 0 handles a default board row, any other value the board transfer form.
class BoardActionClickListener(
    private val type: Int,
    private val host: Any,
    private val partner: Any
) : View.OnClickListener {

    /**
     * type decides how host and partner are cast; a pairing that does not match type throws
     * ClassCastException at click time.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder = host as BoardListAdapter.DefaultBoardViewHolder
                val adapter = partner as BoardListAdapter
                // A holder with no position in its adapter reports NO_POSITION, and such clicks do
                // nothing. getOrNull and the as? cast also drop the click if the list has shrunk
                // or the row at that position is not a MenuItem.
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                    (adapter.currentList.getOrNull(position) as? BoardListItem.MenuItem)?.let { item ->
                        adapter.listener.onDefaultItemClick(item)
                    }
                }
            }
            else -> {
                val binding = host as SubjectKeywordBinding
                val activity = partner as BoardTransferActivity
                val firstText = (binding.rlSearchedKeywordBackground6 as EditText).text.toString()
                val secondText = (binding.rootView as EditText).text.toString()
                // Only isEmpty is checked, so a field holding just spaces counts as filled. If
                // either field is empty, the snackbar shows err_empty_transfer_info and no
                // transfer starts.
                if (firstText.isEmpty() || secondText.isEmpty()) {
                    SnackbarUtils.showSnackbarWithOptions(activity.binding.root, R.string.err_empty_transfer_info, false)
                } else {
                    // transferBoard runs in the activity's lifecycleScope, which cancels the
                    // coroutine when the activity's lifecycle is destroyed.
                    activity.lifecycleScope.launch {
                        activity.transferBoard(firstText, secondText)
                    }
                }
            }
        }
    }
}
