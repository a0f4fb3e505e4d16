/*
 * Maps each completion-card button on the info screen to an action. Most buttons open a web view
 * at a fixed path through MyInfoActivity.openWebView, and the two profile-image buttons open the
 * image menu for the matching profile type.
 */
package com.zalrivia.everytime.ui.myinfo

import com.zalrivia.everytime.data.model.ProfileType

class MyInfoCompletionCardListener(private val activity: MyInfoActivity) :
    MyInfoListAdapter.CompletionCardClickListener {

    override fun onSetDepartmentClick() {
        MyInfoActivity.openWebView(activity, "my/dept")
    }

    override fun onRegisterNationalityClick() {
        MyInfoActivity.openWebView(activity, "my/nationality")
    }

    override fun onConvertGraduateClick() {
        MyInfoActivity.openWebView(activity, "auth/transition")
    }

    override fun onCertifyEnrollmentClick() {
        MyInfoActivity.openWebView(activity, "auth")
    }

    override fun onSetRealnameProfileImageClick() {
        MyInfoActivity.showProfileImageMenu(activity, ProfileType.REALNAME)
    }

    override fun onSetBoardProfileImageClick() {
        MyInfoActivity.showProfileImageMenu(activity, ProfileType.BOARD)
    }

    /**
     * This uses the same "auth" path as enrollment certification, so both buttons open the same
     * page.
     */
    override fun onCertifySchoolClick() {
        MyInfoActivity.openWebView(activity, "auth")
    }

}
