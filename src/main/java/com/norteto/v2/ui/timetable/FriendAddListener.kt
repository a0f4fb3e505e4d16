/*
 * Turns friend bottom sheet actions into fragment work. An identifier opens
 * FriendTimetableActivity through the fragment's result launcher, a favorite toggle updates the
 * view model, and an add-type choice opens an ID dialog or starts the KakaoTalk flow. The dialog's
 * OK button feeds the typed text back into the identifier path.
 */
package com.norteto.v2.ui.timetable

import android.app.AlertDialog
import android.content.Intent
import android.widget.EditText
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.norteto.v2.R
import com.norteto.v2.domain.model.FavoriteFriend

import kotlinx.coroutines.launch

class FriendAddListener(
    private val fragment: TimetableFragment
) : FriendBottomSheetDrawHelper.FriendActionListener {

    override fun onSearchChanged(identifier: String) {
        val launcher = fragment.resultLauncherFourth
        // With no attached activity, the search is dropped.
        val activity = fragment.activity ?: return
        val intent = Intent(activity, FriendTimetableActivity::class.java)
        intent.putExtra("identifier", identifier)
        launcher.launch(intent)
    }

    override fun onFavoriteToggled(friend: FavoriteFriend) {
        with(fragment.viewModel) {
            // Because it runs in viewModelScope, the update keeps running after the fragment's
            // view is gone.
            viewModelScope.launch {
                updateFavoriteFriends(friend)
            }
        }
    }

    override fun onAddTypeSelected(key: FriendBottomSheetDrawHelper.FriendAddType) {
        when (key) {
            FriendBottomSheetDrawHelper.FriendAddType.ID -> {
                val view = fragment.layoutInflater.inflate(R.layout.dialog_edittext, null, false)
                // If edit_text is missing, this throws with the resource name before any dialog
                // shows.
                val editText = view.findViewById<EditText>(R.id.edit_text)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.edit_text))
                    )
                // The layout's root must be a FrameLayout, or this cast throws.
                val layout = view as FrameLayout
                AlertDialog.Builder(fragment.activity)
                    .setTitle(R.string.timetable_friend_add_by_id)
                    .setView(layout)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        onSearchChanged(editText.text.toString())
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
                fragment.logButtonClick("friend_userid")
            }
            FriendBottomSheetDrawHelper.FriendAddType.KAKAO -> {
                // Tied to the view lifecycle, so it is cancelled when the view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.addFriendByKakaoTalk() }
                fragment.logButtonClick("friend_kakaotalk")
            }
            else -> {} // 추가 동작 없음
        }
    }
}
