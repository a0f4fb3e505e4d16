/*
 * Takes a date picked in the dialog and writes it into the shared calendar. It then stores the
 * activity-formatted string and marks the date view as selected, showing that string.
 */
package com.zalrivia.everytime.ui.todo

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.databinding.TodoCreateBinding
import java.util.Calendar

class TodoDateSetListener(
    val calendar: Calendar,
    val activity: TodoCreateActivity,
    val binding: TodoCreateBinding,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // This is Calendar.set(year, month, day); DatePicker months start at zero like Calendar's,
        // so picking March passes 2.
        calendar[year, month] = day
        activity.date = activity.dateFormat.format(calendar.time)
        // Resetting comes before styleSelected so that only the date view stays marked.
        activity.resetDateViews()
        activity.styleSelected(binding.tvTodoDate)
        binding.tvTodoDate.text = activity.date
    }
}
