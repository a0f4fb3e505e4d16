package com.zalrivia.everytime.ui.todo

import android.view.View
import android.widget.AdapterView
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.model.SubjectModel

class TodoCreateSpinnerListener(
    val activity: TodoCreateActivity,
    val items: List<Any>,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 always clears the subject to null, whatever items[0] holds; an entry of any
        // other type leaves subjectId as it was.
        if (position == 0) {
            activity.subjectId = null
        } else if (items[position] is SubjectModel) {
            val subject = items[position] as SubjectModel
            activity.subjectId = subject.id
        } else if (items[position] is Timetables.Timetable.Nontime) {
            val subject = items[position] as Timetables.Timetable.Nontime
            activity.subjectId = subject.id
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // do nothing
    }
}
