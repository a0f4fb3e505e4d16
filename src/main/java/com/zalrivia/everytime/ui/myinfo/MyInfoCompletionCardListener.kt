package com.zalrivia.everytime.ui.myinfo

import com.zalrivia.everytime.data.model.ProfileType

/**
 * Card clicks open the same web paths as the profile menu. onAuthAlternateClick and onAuthClick
 * both open "auth".
 */
class MyInfoCompletionCardListener(private val activity: MyInfoActivity) :
    MyInfoListAdapter.CompletionCardClickListener {

    override fun onDeptSettingsClick() {
        activity.openWebView("my/dept")
    }

    override fun onNationalitySettingsClick() {
        activity.openWebView("my/nationality")
    }

    override fun onTransitionClick() {
        activity.openWebView("auth/transition")
    }

    override fun onAuthClick() {
        activity.openWebView("auth")
    }

    override fun onRealnameProfileClick() {
        activity.showProfileImageMenu(ProfileType.REALNAME)
    }

    override fun onBoardProfileClick() {
        activity.showProfileImageMenu(ProfileType.BOARD)
    }

    override fun onAuthAlternateClick() {
        activity.openWebView("auth")
    }

}
