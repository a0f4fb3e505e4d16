/*
 * Shows a Compose form for naming a new timetable and picking its year and semester, then saves it
 * through TimetableRepository. onCreate picks the initially selected entry from the intent's list
 * and wires the Screen's onSave callback. That callback validates the title, turns on the progress
 * flag, hides the keyboard and launches createTimetable. createTimetable reads the returned id: a
 * positive id is sent back as the activity result and the activity finishes, while any other
 * outcome clears the progress flag and shows a snackbar.
 */
package com.norteto.v2.ui.timetable

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.lifecycleScope
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.domain.model.YearAndSemester
import com.norteto.v2.ui.AnalyticsActivity
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.theme.EverytimeTheme
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import events.TimetableCreatedEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Timetable create activity
 */
@AndroidEntryPoint
class TimetableCreateActivity : AnalyticsActivity() {

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Timetable.Create

    @Inject
    lateinit var timetableRepository: TimetableRepository

    /**
     * Lazy, so the intent is read on first use in onCreate; a missing extra gives an empty list
     * rather than null.
     */
    private val yearAndSemesters by lazy { intent.getParcelableArrayListExtra<YearAndSemester>("yearAndSemesters").orEmpty()}

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit slide animation replaces the default one; onCreate
        // sets the matching entry animation.
        overridePendingTransition(R.anim.stay, R.anim.slide_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_from_right, R.anim.stay)
        val semester = appInfo.findSemester()

        // Both year and semester must match. For example, with no matching entry indexOfFirst
        // returns -1, takeIf turns it into null, and the index falls back to defaultIndex (0).
        val initialIndex = yearAndSemesters.indexOfFirst {
            it.year == semester?.year && it.semester == semester?.semester
        }.takeIf { it >= 0 } ?: defaultIndex

        setContent {
            // Shared with Screen; it is set true when a save starts and reset to false only on the
            // error path, since success finishes the activity.
            val isProgressLoaded = remember { mutableStateOf(false) }
            val scaffoldState = rememberScaffoldState()
            val coroutineScope = rememberCoroutineScope()

            EverytimeTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = colorResource(R.color.bg_lecture)
                ) {
                    Screen(
                        initialIndex = initialIndex,
                        yearAndSemesters = yearAndSemesters,
                        scaffoldState = scaffoldState,
                        isProgressLoaded = isProgressLoaded,
                        onBack = {
                            finish()
                        },
                        onSave = { title, yearSemester ->
                            if (title.isEmpty()) {
                                coroutineScope.launch {
                                    showSnackbar(scaffoldState, getString(R.string.err_empty_timetable_name))
                                }
                                // Leaves only the onSave lambda, so an empty title never turns on
                                // the progress flag.
                                return@Screen
                            }
                            if (title.contains("/")) {
                                // Titles containing "/" are rejected with the semester-info
                                // message, before any save starts.
                                coroutineScope.launch {
                                    showSnackbar(scaffoldState, getString(R.string.err_incorrect_semester_info))
                                }
                                return@Screen
                            }

                            isProgressLoaded.value = true

                            val onErrorWithSnackBar: (String) -> Unit = { message ->
                                coroutineScope.launch {
                                    // Launched on the composition's scope so the flag reset and
                                    // snackbar run there even when called from the lifecycleScope
                                    // save coroutine.
                                    isProgressLoaded.value = false
                                    showSnackbar(scaffoldState, message)
                                }
                            }

                            currentFocus?.let {
                                KeyboardUtils.hideKeyboard(it)
                            }

                            lifecycleScope.launch {
                                // Runs on lifecycleScope, tying the save to the activity's
                                // lifecycle rather than to the composition.
                                createTimetable(title, yearSemester.year, yearSemester.semester, onErrorWithSnackBar)
                            }
                        },
                    )
                }
            }
        }
    }

    private suspend fun createTimetable(title: String, year: String, semester: String, onErrorWithSnackBar: (String) -> Unit) {
        val result = timetableRepository.saveTimetable(
            0L,
            title,
            year,
            semester,
            null,
            null
        )
        result.handle({ id ->
            // A non-positive id means the save failed; -3 marks a duplicated name
            when {
                id > 0L -> {
                    // Both outcomes of this call set the same result and finish; only the success
                    // branch tracks TimetableCreatedEvent.
                    timetableRepository.getAllTimetable(true)
                        .handle({
                            setResult(RESULT_OK, Intent().putExtra("selectedTimetable", id))
                            finish()
                            eventTracker.track(TimetableCreatedEvent())
                        }, {
                            setResult(RESULT_OK, Intent().putExtra("selectedTimetable", id))
                            finish()
                        })
                }
                id == -3L -> {
                    // Any other non-positive id, such as 0 or -1, falls through to the
                    // unknown-error message.
                    onErrorWithSnackBar(getString(R.string.err_duplicated_timetable_name))
                }
                else -> {
                    onErrorWithSnackBar(getString(R.string.err_unknown))
                }
            }
        }, {
            // Reached when saveTimetable itself fails, rather than returning an id.
            onErrorWithSnackBar(getString(R.string.err_unknown))
        })
    }

    companion object {
        const val defaultIndex = 0

        private suspend fun showSnackbar(
            scaffoldState: ScaffoldState,
            message: String
        ) {
            // Dismissing the current snackbar first makes a new message replace it instead of
            // waiting behind it; showSnackbar then suspends until the short duration ends or it is
            // dismissed.
            scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
            scaffoldState.snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short,
            )
        }
    }
}
