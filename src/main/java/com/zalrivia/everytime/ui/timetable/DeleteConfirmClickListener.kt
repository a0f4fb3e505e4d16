/*
 * Confirms a subject deletion by posting a SubjectDeleteEvent on the fragment's bus with the
 * subject id and whether its lectures go too; the button index is not checked, so any button this
 * listener is attached to triggers the post.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.DialogInterface
import event.SubjectDeleteEvent

internal class DeleteConfirmClickListener(private val fragment: TimetableTableFragment,
                                          private val subjectId: Long,
                                          private val deleteLectures: Boolean) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        fragment.bus.post(SubjectDeleteEvent().apply {
            this.subjectId = this@DeleteConfirmClickListener.subjectId
            this.deleteLectures = this@DeleteConfirmClickListener.deleteLectures
        })
    }
}
