/*
 * Dispatches clicks from the info screen's menu list. Link items open a redirecting web view, and
 * action items are switched on their type to start a screen or call the activity's view model.
 * Profile rows open a bottom sheet that is stored back on the activity, so later menu choices can
 * dismiss it.
 */
package com.zalrivia.everytime.ui.myinfo

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.os.bundleOf
import com.norteto.campuspick.ui.info.DialogActionListener
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.everytime.ui.ChoiceDialogListener
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.etc.AdSettingActivity
import com.zalrivia.everytime.ui.etc.PasscodePreferencesActivity
import com.zalrivia.everytime.ui.notification.NotificationSettingsActivity
import res.R

class MyInfoItemClickListener(private val activity: MyInfoActivity) :
    MyInfoListAdapter.MenuClickListener {

    override fun onMenuLinkClick(menuLink: MyInfoListItem.Menu.MenuLink) {
        // The stored path has no leading slash, so one is added here; for example, "a/b" becomes
        // "/a/b".
        CommonWebViewActivity.startRedirect(activity, "/" + menuLink.path)
    }

    override fun onMenuActionClick(action: MyInfoListItem.Menu.Action) {
        when (action.type) {

            MyInfoListItem.Menu.Action.Type.LOGOUT -> {
                activity.viewModel.logout()
            }

            MyInfoListItem.Menu.Action.Type.NOTICE -> {
                val intent = Intent(activity, BoardArticleListActivity::class.java).apply {
                    // Opens the article list with board id 1, passed as a Long under the
                    // "board_id" extra.
                    putExtra("board_id", 1L)
                }

                activity.startActivity(intent)
            }

            MyInfoListItem.Menu.Action.Type.OPEN_SOURCE_LICENSE -> {

                // The title is set through a static call before the screen starts, so it must come
                // before startActivity to take effect.
                OssLicensesMenuActivity.setActivityTitle(activity.getString(R.string.open_source_licenses))

                val intent = Intent(activity, OssLicensesMenuActivity::class.java)

                activity.startActivity(intent)
            }

            MyInfoListItem.Menu.Action.Type.NOTIFICATION_SETTINGS -> {
                // On API 33 and later, posting notifications needs a runtime permission, so if it
                // is missing a dialog is shown instead of the settings screen. Older versions skip
                // the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                ) {
                    AlertDialog.Builder(activity)
                        .setMessage(R.string.err_required_notification_permission)
                        .setPositiveButton(R.string.settings, DialogActionListener(activity, 4))
                        .setNegativeButton(R.string.cancel, ChoiceDialogListener(8))
                        .show()
                } else {
                    val intent = Intent(activity, NotificationSettingsActivity::class.java)

                    activity.startActivity(intent)
                }
            }

            MyInfoListItem.Menu.Action.Type.PASSCODE_LOCK -> {
                val intent = Intent(activity, PasscodePreferencesActivity::class.java)

                activity.startActivity(intent)
            }

            MyInfoListItem.Menu.Action.Type.AD_AGREEMENT_SETTINGS -> {
                val intent = Intent(activity, AdSettingActivity::class.java)

                activity.startActivity(intent)
            }

            MyInfoListItem.Menu.Action.Type.DARK_MODE_SETTINGS -> {
                activity.viewModel.setDarkMode()
            }

            // NONE and any type not listed here do nothing.
            MyInfoListItem.Menu.Action.Type.NONE -> {}
            else -> {}
        }
    }

    override fun onProfileTypeClick(profileType: ProfileType) {
        // The sheet gets the activity's own item listener. The profile type goes in its arguments
        // under "profile-type", which must match the key the sheet reads, and the fragment tag is
        // the type's name.
        ProfileManageBottomSheet(activity.onItemClickListener).apply {
            arguments = bundleOf("profile-type" to profileType)
        }.run {
            show(this@MyInfoItemClickListener.activity.supportFragmentManager, profileType.name)
            // The sheet is kept on the activity so ProfileManageClickListener can dismiss it after
            // a choice.
            this@MyInfoItemClickListener.activity.profileManageBottomSheet = this
        }
    }

}
