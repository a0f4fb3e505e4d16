package com.zalrivia.everytime.ui.todo

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import event.TodoCheckedEvent
import res.R
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.model.SubjectModel

class TodoListSpinnerListener(
    val activity: TodoListActivity,
    val items: List<Any>,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Child 0 can be null before the spinner has laid out its selected view, so it is
        // recoloured only when it exists.
        if (parent.getChildAt(0) != null) {
            (parent.getChildAt(0) as TextView).setTextColor(
                ResourcesCompat.getColor(activity.resources, R.color.gray800, null),
            )
        }
        // Position 0 means every subject, with subjectId 0. Any other position clears allSubjects,
        // even for an entry of neither type, which keeps the previous subjectId.
        if (position == 0) {
            activity.subjectId = 0
            activity.allSubjects = true
        } else {
            if (items[position] is SubjectModel) {
                val subject = items[position] as SubjectModel
                activity.subjectId = subject.id
            } else if (items[position] is Timetables.Timetable.Nontime) {
                val subject = items[position] as Timetables.Timetable.Nontime
                activity.subjectId = subject.id
            }
            activity.allSubjects = false
        }
        activity.bus.post(TodoCheckedEvent())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // do nothing
    }
}
