/*
 * Requests the my-info screen acts on: going back, opening verification, or showing an error or
 * the dark-mode dialog.
 */
package com.zalrivia.everytime.ui.myinfo

sealed class MyInfoEvent {

    object NavigateBack : MyInfoEvent()
    object NavigateToVerify : MyInfoEvent()

    data class ShowError(val messageResId: Int) : MyInfoEvent()
    data class ShowDarkModeDialog(val darkModeChoiceItems: List<Int>, val currentOption: Int) : MyInfoEvent()

}
