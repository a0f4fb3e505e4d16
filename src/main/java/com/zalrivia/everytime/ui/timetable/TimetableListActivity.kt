/*
 * Shows the user's timetables grouped into semester sections and lets the user pick one or start
 * creating a new one. `onCreate` reads `appInfo.timetables` once, groups the timetables by section
 * name, then walks the semester list so sections appear in semester order, each sorted with
 * `TimetableNameComparator`. Picking a timetable returns its id as the result and closes the
 * screen. The toolbar action opens `TimetableCreateActivity`, whose result goes to
 * `TimetableResultCallback`. Opening and closing each play their own transition.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.res2.R
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.theme.EverytimeTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TimetableListActivity : Hilt_TimetableListActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val screen: NavItem
        get() = NavItem.TimetableRoute.TimetableListRoute

    /**
     * Registered as a property initializer, so it exists before the activity reaches STARTED,
     * which `registerForActivityResult` requires.
     */
    private val createTimetableLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TimetableResultCallback(this))

    /**
     * Every exit (back press or selecting a timetable) goes through here, so the exit transition
     * is applied after `super.finish()` on all paths.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called right after `super.onCreate` so the entry transition replaces the default one for
        // this launch.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)

        // A null value is tolerated: each use below falls back to an empty list, which ends in
        // `EmptyView`.
        val timetables = appInfo.timetables
        setContent {
            EverytimeTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = colorResource(R.color.gray0),
                ) {
                    // The create intent wraps the year and semester list in an `ArrayList` so it
                    // can travel as a Serializable extra; a null `timetables` sends an empty list.
                    Scaffold(
                        topBar = {
                            TimetableListToolbar(
                                onBackPress = { finish() },
                                onActionPress = {
                                    createTimetableLauncher.launch(
                                        Intent(
                                            this@TimetableListActivity,
                                            TimetableCreateActivity::class.java
                                        ).putExtra(
                                            "yearAndSemesters",
                                            ArrayList(timetables?.yearAndSemesters ?: listOf())
                                        )
                                    )
                                }
                            )
                        }
                    ) { paddingValues ->
                        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                            val items = timetables?.timetables ?: listOf()
                            val semesters = timetables?.semesters ?: listOf()

                            // Group timetables by section name, then order the sections by semester
                            val groupedTimetables =
                                items.groupBy { it.getSectionName(this@TimetableListActivity.resources) }
                            // The result lists section name and sorted timetables pairs, in the
                            // order of `semesters`.
                            val sections: List<Pair<String, List<Timetables.Timetable>>> =
                                semesters.mapNotNull { semester ->
                                    val sectionName = semester.getSectionName(resources)
                                    // Semesters with no matching timetables are dropped by
                                    // `mapNotNull`, and timetables whose section name matches no
                                    // semester never appear. For example, with semesters A, B and
                                    // C and timetables only in A and C, the sections are A then C.
                                    // Two semesters with the same section name would list that
                                    // group twice.
                                    groupedTimetables[sectionName]?.let { timetables ->
                                        val sortedTimetables =
                                            timetables.sortedWith(TimetableNameComparator())
                                        sectionName to sortedTimetables
                                    }
                                }

                            when {
                                // Empty whenever no timetable matches a semester, even if `items`
                                // itself is not empty.
                                sections.isNotEmpty() -> {
                                    // Selecting a timetable sets `RESULT_OK` with its id under
                                    // `"selectedTimetable"` before `finish()`, so the caller
                                    // receives it together with the exit animation.
                                    TimetableList(
                                        timetableTreeMap = sections,
                                        finishWithResult = { timetable ->
                                            setResult(
                                                RESULT_OK,
                                                Intent().putExtra(
                                                    "selectedTimetable",
                                                    timetable.id,
                                                )
                                            )
                                            finish()
                                        }
                                    )
                                }
                                else -> {
                                    EmptyView()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
