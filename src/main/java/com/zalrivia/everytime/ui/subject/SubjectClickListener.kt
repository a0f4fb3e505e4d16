/*
 * Serves two buttons, chosen by type. ADD_MANUALLY opens SubjectAddManuallyActivity for a result,
 * passing the current timetable. Any other value turns the SubjectTimeFilterActivity grid into a
 * JSON time filter and returns it. The activity given must match the type, because each branch
 * casts it and a mismatch throws ClassCastException.
 */
package com.zalrivia.everytime.ui.subject

import android.app.Activity
import android.content.Intent
import android.view.View
import app.res2.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zalrivia.everytime.ui.base.BaseActivity
import com.zalrivia.everytime.util.SnackbarUtils

class SubjectClickListener(
    val activity: BaseActivity,
    val type: Int
) : View.OnClickListener {
    companion object {
        const val ADD_MANUALLY = 0
        const val APPLY_TIME_FILTER = 1
    }

    override fun onClick(v: View) {
        when (type) {
            ADD_MANUALLY -> {
                (activity as SubjectAddActivity).let {
                    val timetable = it.timetableModel
                    val intent: Intent =
                        Intent(it, SubjectAddManuallyActivity::class.java).putExtra(
                            "timetable",
                            timetable
                        )
                    // Launched through the activity's registered launcher, so the result goes to
                    // SubjectAddActivity's callback.
                    it.activityResultLauncher.launch(intent)
                }
            }
            else -> {
                (activity as SubjectTimeFilterActivity).let {
                    var timeFilter: JsonArray? = JsonArray()
                    var selectCount = 0
                    // Each day's hours 8 to 23 are scanned, and each run of visible preview cells
                    // becomes one slot, with times as hour times 12. Example: day 2 with hours 10
                    // to 12 selected gives {day:2, start:120, end:156}, since the run ends at
                    // unselected hour 13 and 13 * 12 = 156.
                    for (day in 0..6) {
                        var start: Int = -1
                        for (hour in 8..23) {
                            if (it.dayHourCells[day][hour - 8].previewView.visibility == View.VISIBLE) {
                                selectCount++
                                if (start == -1) start = hour
                                // A run that reaches hour 23 has no later cell to close it, so it
                                // is closed here with end 24 * 12 = 288.
                                if (hour == 23) {
                                    val timeSlot: JsonObject = JsonObject()
                                    timeSlot.addProperty("day", day)
                                    timeSlot.addProperty("start", start * 12)
                                    timeSlot.addProperty("end", (hour + 1) * 12)
                                    timeFilter?.add(timeSlot)
                                }
                            } else {
                                if (start != -1) {
                                    val timeSlot: JsonObject = JsonObject()
                                    timeSlot.addProperty("day", day)
                                    timeSlot.addProperty("start", start * 12)
                                    timeSlot.addProperty("end", hour * 12)
                                    timeFilter?.add(timeSlot)

                                    start = -1
                                }
                            }
                        }
                    }

                    // every slot selected means no time restriction
                    if (selectCount == 16 * 7) {
                        // 16 hours times 7 days is 112 cells. A null filter clears timesJson
                        // instead of storing seven full-day slots.
                        timeFilter = null
                    }

                    if (timeFilter == null) {
                        it.filter?.timesJson = null
                        // "subjectfilter" is the same key SubjectTimeFilterActivity reads its
                        // starting filter from.
                        it.setResult(Activity.RESULT_OK, Intent().putExtra("subjectfilter", it.filter))
                        it.finish()
                    } else {
                        // With no cell selected the array is empty; a snackbar shows and the
                        // screen stays open.
                        if (timeFilter.size() == 0) {
                            SnackbarUtils.showSnackbarWithOptions(it.binding.timetableRoot, R.string.err_no_selected_time, false)
                        } else {
                            it.filter?.timesJson = timeFilter.toString()
                            it.setResult(Activity.RESULT_OK, Intent().putExtra("subjectfilter", it.filter))
                            it.finish()
                        }
                    }
                }
            }
        }
    }
}
