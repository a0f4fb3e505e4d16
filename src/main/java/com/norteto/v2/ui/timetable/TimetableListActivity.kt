/*
 * Shows the user's timetables grouped into semester sections and returns the chosen timetable's id
 * to the activity that opened this screen. onCreate reads the timetables once, buckets them by
 * section name, orders the buckets by the semester list and renders them in Compose. Tapping a
 * timetable sets a result carrying "selectedTimetable" and closes the screen. The add button opens
 * TimetableCreateActivity through resultLauncher, and an OK result from it is passed on under the
 * same key with ACTION_INSERT.
 */
package com.norteto.v2.ui.timetable

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.norteto.v2.R
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.theme.EverytimeTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TimetableListActivity : Hilt_TimetableListActivity() {
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Timetable.TimetableListAnalyticsScreen

    /**
     * Registered in a property initializer so it exists before the activity starts, as AndroidX
     * requires. A result other than RESULT_OK, such as a cancel, leaves this list open.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // An OK result with no data intent does nothing, so the list stays open.
            val resultIntent = result.data ?: return@registerForActivityResult
            // A missing "createdTimetable" extra gives null, and that null is still forwarded as
            // the selection.
            val selectedTimetableId = resultIntent.getStringExtra("createdTimetable")

            setResult(RESULT_OK, Intent().apply {
                // This action is the only difference from the tap result below, which sets no
                // action.
                action = Intent.ACTION_INSERT
                putExtra("selectedTimetable", selectedTimetableId)
            })
            finish()
        }
    }

    /**
     * Every exit from this screen (back, tap and create) comes through here, so each one plays the
     * reversed slide after the base finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.activity_slide_in_from_left_reversed,
            R.anim.activity_slide_out_to_right_reversed
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.activity_slide_in_from_right,
            R.anim.activity_slide_out_to_left
        )
        // Read once per onCreate and captured by the Compose content. A null value makes every
        // list below empty, so the empty-state view is shown.
        val timetables = userVM.timetables()

        setContent {
            EverytimeTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = colorResource(id = 2131099811)
                ) {
                    Scaffold(
                        topBar = {
                            TimetableListTopBar(
                                onBackClick = { finish() },
                                onAddClick = {
                                    val semesters = timetables?.yearAndSemesters.orEmpty()
                                    resultLauncher.launch(
                                        Intent(this, TimetableCreateActivity::class.java).apply {
                                            // The year and semester list is copied into an
                                            // ArrayList for the extra. It is empty when timetables
                                            // is null.
                                            putExtra("yearAndSemesters", ArrayList(semesters))
                                        }
                                    )
                                }
                            )
                        }
                    ) { innerPadding ->
                        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                            val timetableList = timetables?.timetables.orEmpty()
                            val semesters = timetables?.semesters.orEmpty()

                            // Group timetables by their section name
                            val groupedList = HashMap<String, MutableList<Timetables.Timetable>>()
                            for (timetable in timetableList) {
                                // Grouping is by the section name string, so timetables whose
                                // names match share one bucket.
                                val sectionName = timetable.getSectionName(resources)
                                groupedList.getOrPut(sectionName) { ArrayList() }.add(timetable)
                            }

                            // Sections follow the semester order; semesters without timetables are skipped
                            val orderedGroupedList = mutableListOf<Pair<String, List<Timetables.Timetable>>>().apply {
                                for (semester in semesters) {
                                    val sectionName = semester.getSectionName(resources)
                                    // Only semesters that have a bucket produce a section. For
                                    // semesters [A, B, C] and timetables in A and C, the sections
                                    // are A then C. A timetable whose section name matches no
                                    // semester is never shown, and a semester listed twice
                                    // produces its section twice.
                                    val group = groupedList[sectionName] ?: continue
                                    this += sectionName to group.sortedWith(TimetableComparator())
                                }
                            }

                            // This is empty when there are no timetables or when none of them
                            // matches a semester.
                            if (orderedGroupedList.isNotEmpty()) {
                                TimetableSections(
                                    orderedGroupedList = orderedGroupedList,
                                    onTimetableClick = { timetable ->
                                        setResult(RESULT_OK, Intent().apply {
                                            putExtra("selectedTimetable", timetable.id)
                                        })
                                        finish()
                                    }
                                )
                            } else {
                                EmptyTimetableList()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
