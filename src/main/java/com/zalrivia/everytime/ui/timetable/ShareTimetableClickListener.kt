/*
 * Shows a progress dialog with the processing message, then runs the activity's suspendable share
 * routine in a coroutine, handing it the dialog and an alert builder.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.AlertDialog
import android.app.ProgressDialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zalrivia.everytime.R
import kotlinx.coroutines.launch

class ShareTimetableClickListener(val activity: FriendTimetableActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val progress = ProgressDialog(activity)
        val msg = activity.resources.getString(R.string.msg_processing)
        progress.setMessage(msg)
        val alert = AlertDialog.Builder(activity)

        progress.run {
            show()
            // The coroutine is tied to the activity's lifecycle, so it is cancelled if the
            // activity is destroyed.
            activity.lifecycleScope.launch {
                activity.shareTimetable(progress, alert)
            }
        }
    }
}
