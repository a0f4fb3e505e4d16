/*
 * Serves as one DialogInterface.OnClickListener shared by several screens. The integer action
 * picks the branch, and target and payload are cast to the types that branch expects. A mismatched
 * pair throws ClassCastException when the dialog is clicked.
 */
package com.zalrivia.everytime.ui.notification

import android.content.DialogInterface
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.timetable.TimetableWizardActivity
import com.zalrivia.everytime.ui.timetable.TimetableWizardListItem
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import app.databinding.NextLectureSettingsHost

// Shared dialog click handler; [action] selects which screen's handler runs
class NotificationDialogClickListener(private val action: Int, private val target: Any, private val payload: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Action 0 removes the notification through the list screen's view model, and 1 hands off
        // to the timetable deletion helper. Any value other than 0, 1 or 2 falls through to the
        // widget text-colour handler, which also gets the clicked index.
        when (action) {
            0 -> {
                target as NotificationListActivity
                payload as NotificationListViewModel.UiEvent.ShowResultDialog
                target.viewModel.removeNotificationItem(payload.item)
            }
            // The target must be the TimetableFragment that showed the dialog, and the payload the
            // timetable to act on.
            1 -> TimetableFragment.showDialogDeleteTimetable(target as TimetableFragment, payload as Timetables.Timetable)
            // The wizard now asks and deletes its groups itself (TimetableWizardActivity.onGroupDeleteRequest).
            2 -> Unit
            else -> NextLectureWidgetSettingActivity.onTextColorSelected(target as NextLectureWidgetSettingActivity, payload as NextLectureSettingsHost, which)
        }
    }
}
