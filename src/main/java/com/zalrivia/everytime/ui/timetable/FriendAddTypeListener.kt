/*
 * Handles the friend sheet's callbacks for one TimetableFragment. It adds a friend either by a
 * typed id in a dialog or by a KakaoTalk request run in a coroutine, and each of these paths logs
 * a click event. It also opens a friend's timetable through the fragment's friendInviteLauncher
 * and forwards favorite changes to the view model.
 */
package com.zalrivia.everytime.ui.timetable

import com.norteto.campuspick.ui.CancelClickListener
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.res2.R
import com.zalrivia.everytime.model.FriendModel
import kotlinx.coroutines.launch

class FriendAddTypeListener(private val timetableFragment: TimetableFragment)
    : FriendBottomSheetDrawHelper.FriendAddCallbacks {
    override fun onAddTypeSelected(key: FriendBottomSheetDrawHelper.FriendAddType) {
        when(key) {
            FriendBottomSheetDrawHelper.FriendAddType.ID -> {
                val view: View = timetableFragment.layoutInflater.inflate(
                    R.layout.dialog_edittext_request_friend, null, false)
                // If the inflated layout lacks the edit text, this throws a NullPointerException
                // that names the missing resource.
                val editText: EditText = view.findViewById<EditText>(R.id.et_friend_keyword)
                    ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.et_friend_keyword))
                AlertDialog.Builder(timetableFragment.activity)
                    .setTitle(R.string.request_friend)
                    .setView(view as FrameLayout)
                    .setPositiveButton(R.string.ok) { _, _ -> TimetableFragment.addFriendById(editText, timetableFragment) }
                    .setNegativeButton(R.string.cancel, CancelClickListener(2))
                    .show()
                timetableFragment.logItemClick("friend_userid")
            }
            FriendBottomSheetDrawHelper.FriendAddType.KAKAO -> {
                // Because it runs in the view lifecycle scope, the request is cancelled when the
                // fragment's view is destroyed.
                timetableFragment.viewLifecycleOwner.lifecycleScope.launch {
                    AddFriendByKakaoTalkRequest(timetableFragment)()
                }
                timetableFragment.logItemClick("friend_kakaotalk")
            }
        }
    }

    override fun openFriendTimetable(friendId: String) {
        timetableFragment.run {
            friendInviteLauncher.launch(
                FriendTimetableActivity.run {
                    // When the fragment has no activity, this returns from openFriendTimetable
                    // without launching anything.
                    Intent(activity ?: return, FriendTimetableActivity::class.java)
                        .putExtra("identifier", friendId)
                }
            )
        }
    }

    override fun updateFavoriteFriends(friend: FriendModel) {
        timetableFragment.timetableViewModel.updateFavoriteFriends(friend)
    }
}
