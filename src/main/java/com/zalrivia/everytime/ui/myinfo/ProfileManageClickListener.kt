/*
 * Acts on a choice from the profile management sheet and then dismisses the sheet that
 * MyInfoItemClickListener stored on the activity.
 */
package com.zalrivia.everytime.ui.myinfo

import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.everytime.ui.CommonWebViewActivity

class ProfileManageClickListener(private val activity: MyInfoActivity) :
    ProfileManageMenuAdapter.ProfileManageMenuClickListener {

    override fun onWebLinkClick(query: String) {
        // Four known paths go through MyInfoActivity.openWebView. Any other query, such as
        // "auth/history" or "my/nickname" from the sheet, becomes a redirect with a leading slash
        // added.
        when (query) {
            "auth",
            "my/nationality",
            "my/dept",
            "auth/transition" -> MyInfoActivity.openWebView(activity, query)

            else -> CommonWebViewActivity.startRedirect(activity, "/$query")
        }

        activity.profileManageBottomSheet?.dismiss()
    }

    override fun onImageSettingsClick(type: ProfileType) {
        MyInfoActivity.showProfileImageMenu(
            activity,
            when (type) {
                ProfileType.REALNAME -> ProfileType.REALNAME
                ProfileType.BOARD -> ProfileType.BOARD
            }
        )

        activity.profileManageBottomSheet?.dismiss()
    }

}
