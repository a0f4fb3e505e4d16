/*
 * Serves as a single dialog button listener for several screens, with caseId choosing the action.
 * Each case casts target to the type that action needs, so the pair must match or the cast throws.
 * The actions open the app's system settings page, let an SSL error proceed, focus a comment field
 * with the keyboard, finish or delete on a chat screen, or, in the final branch, apply and store a
 * dark mode choice.
 */
package com.zalrivia.everytime.ui

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.SslErrorHandler
import androidx.appcompat.app.AppCompatDelegate
import app.databinding.SearchScreenBinding
import res.R
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeDetailActivity
import com.zalrivia.everytime.ui.media.MediaViewActivity
import com.zalrivia.everytime.ui.myinfo.MyInfoActivity
import com.zalrivia.everytime.ui.myinfo.MyInfoListItem
import com.zalrivia.shared.ui.util.KeyboardUtils

/**
 * Dialog click listener shared by several screens; [caseId] selects the action run for [target].
 */
class DialogClickListener(
  val target: Any,
  val caseId: Int,
) : DialogInterface.OnClickListener {

  override fun onClick(
    dialog: DialogInterface?,
    id: Int,
  ) {
    when (caseId) {
      0 -> {
        // open the app's system settings page.
        val activity = target as CommonWebViewActivity
        // Opens the app's own details settings page for a result; if no activity handles it, the
        // general application list is opened with the same request code.
        try {
          val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.parse("package:${activity.packageName}"))
          activity.startActivityForResult(intent, 11253)
        } catch (e: ActivityNotFoundException) {
          activity.startActivityForResult(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), 11253)
        }
      }
      1 -> (target as SslErrorHandler).proceed()
      2 -> {
        // Focus is requested only if the field lacks it, then the keyboard is shown and the hint
        // is set for a child comment.
        val binding = target as SearchScreenBinding
        val editText = binding.editText
        if (!editText.hasFocus()) {
          editText.requestFocus()
        }
        KeyboardUtils.showKeyboard(editText)
        editText.setHint(R.string.hint_child_comment)
      }
      3 -> (target as ChatRoomInfoActivity).finish()
      4 -> (target as NoticeDetailActivity).deleteNotice()
      5 -> {
        // open the app's system settings page.
        val activity = target as MediaViewActivity
        // Same settings fallback as case 0, but started without a result.
        try {
          val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.parse("package:${activity.packageName}"))
          activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
          activity.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
        }
      }
      else -> {
        // dark mode option chosen: store it, apply it and update the menu entry.
        val activity = target as MyInfoActivity
        val viewModel = activity.viewModel
        // The dialog's id selects the mode by index: 0 follows the system, 1 is light and 2 is
        // dark; any other id is out of range for this list.
        val nightModes = listOf(
          AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
          AppCompatDelegate.MODE_NIGHT_NO,
          AppCompatDelegate.MODE_NIGHT_YES,
        )
        // The choice is stored under "darkmode" before it is applied.
        viewModel.preferenceStore.preferences.putInt("darkmode", id)
        AppCompatDelegate.setDefaultNightMode(nightModes[id])
        val menuItems = viewModel.menuItems
        val items = menuItems.value.toMutableList()
        // Finds the dark mode menu entry; if none exists (index -1), the list is left as it is.
        items.indexOfFirst {
          it is MyInfoListItem.Menu.Action &&
            it.actionType == MyInfoListItem.Menu.Action.Type.DARK_MODE_SETTINGS
        }.takeIf { it != -1 }?.let { index ->
          val action = items[index] as MyInfoListItem.Menu.Action
          // The entry is replaced with a copy whose valueRes comes from darkModeValueRes at the
          // same id, so the menu shows the chosen mode.
          items[index] = action.copy(valueRes = viewModel.darkModeValueRes.value[id])
        }
        // A new list is assigned rather than edited in place, so observers of menuItems receive
        // the change.
        menuItems.value = items
      }
    }
  }
}
