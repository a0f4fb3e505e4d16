/*
 * Lets the user name a new timetable and pick a year and semester, then saves it and returns the
 * new timetable's id to the launching screen. In onCreate, the initial semester index is found by
 * matching the current semester against the list passed in the intent. The Compose Screen receives
 * that index and two callbacks. The done callback checks the title, shows progress, hides the
 * keyboard and saves in lifecycleScope. A positive id leads to RESULT_OK with a
 * "selectedTimetable" extra and finish(), while a rejected id or an error clears progress and
 * shows a snackbar. The enter and exit animations are set as a matching pair in onCreate and
 * finish.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.lifecycleScope
import resources.R
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.model.YearAndSemester
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.theme.EverytimeTheme
import com.zalrivia.everytime.util.TimetableEvent
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import event.TimetableRefreshEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TimetableCreateActivity : Hilt_TimetableCreateActivity() {
    /**
     * Hilt injects this during super.onCreate, so it is only usable from onCreate onward.
     */
    @Inject
    lateinit var timetableRepository: TimetableRepository

    override val screen: NavItem = NavItem.TimetableRoute.NewTimetableRoute

    /**
     * Lazy because the intent is only read at first use in onCreate; a missing extra gives an
     * empty list.
     */
    private val yearAndSemesters: List<YearAndSemester> by lazy {
        intent.getParcelableArrayListExtra("yearAndSemesters") ?: listOf()
    }

    companion object {
        suspend fun showSnackBar(
            activity: TimetableCreateActivity,
            scaffoldState: ScaffoldState,
            message: String
        ) {
            // Dismissing the visible snackbar first makes a new message replace the old one
            // instead of queuing behind it.
            scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
            // showSnackbar suspends until the snackbar is dismissed or times out, which is why
            // every caller runs this inside a launched coroutine.
            scaffoldState.snackbarHostState.showSnackbar(message, null, SnackbarDuration.Short)
        }

        /**
         * Used when the current semester is unknown or not in the list.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * The exit slides down while the screen underneath stays still, mirroring the entry animation
     * set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.none,
            R.anim.slide_out_to_middle_bottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(
            R.anim.slide_in_from_middle_bottom,
            R.anim.none
        )

        val appInfo = appInfo
        // This may be null, and the safe calls below then make every comparison fail.
        val currentSemester = appInfo.findCurrentSemester()

        // For the list [2023/1, 2023/2, 2024/1] and a current semester of 2024/1, this gives 2.
        // For a null or absent semester, indexOfFirst returns -1, takeIf rejects it, and the index
        // falls back to 0, even when the list is empty.
        val initIndex = yearAndSemesters.indexOfFirst {
            it.year == currentSemester?.year &&
                    it.semester == currentSemester?.semester
        }.takeIf { it >= 0 } ?: DEFAULT_INDEX

        setContent {
            // The progress flag is set true before saving and reset only on the error path; on
            // success the activity finishes instead.
            val progress = remember { mutableStateOf(false) }
            val scaffoldState = rememberScaffoldState()
            val scope = rememberCoroutineScope()

            EverytimeTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = colorResource(R.color.gray0)
                ) {
                    Screen(
                        initIndex = initIndex,
                        yearAndSemesters = yearAndSemesters,
                        scaffoldState = scaffoldState,
                        progressState = progress,
                        onClickClose = { this.finish() },
                        onCLickDone = { title, yearAndSemester ->
                            if (title.isEmpty()) {
                                // The snackbar is launched in the composition's scope, and the
                                // return below leaves the callback so nothing is saved.
                                scope.launch {
                                    showSnackBar(
                                        this@TimetableCreateActivity,
                                        scaffoldState,
                                        getString(R.string.err_empty_timetable_name),
                                    )
                                }
                                return@Screen
                            }

                            if (title.contains("/")) {
                                // A title containing a slash is rejected in the same way as an
                                // empty one, before any save.
                                scope.launch {
                                    showSnackBar(
                                        this@TimetableCreateActivity,
                                        scaffoldState,
                                        getString(R.string.err_incorrect_semester_info),
                                    )
                                }
                                return@Screen
                            }

                            progress.value = true

                            fun onErrorWithSnackBar(message: String) {
                                // Progress is cleared before the message shows, so the user can
                                // retry straight away.
                                scope.launch {
                                    progress.value = false
                                    showSnackBar(
                                        this@TimetableCreateActivity,
                                        scaffoldState,
                                        message,
                                    )
                                }
                            }

                            currentFocus?.let { KeyboardUtils.hideKeyboard(it) }

                            lifecycleScope.launch {
                                // The call passes id 0 and no subjects. A positive result is the
                                // new id; zero or a negative value means rejection, where -3 is a
                                // duplicate name and any other value is an unknown error. After a
                                // successful create, the timetable list is reloaded. Both outcomes
                                // of that reload set the same result and finish, but only success
                                // posts TimetableRefreshEvent.
                                timetableRepository.saveTimetable(
                                    id = 0L,
                                    timetableName = title,
                                    year = yearAndSemester.year,
                                    semester = yearAndSemester.semester,
                                    subjectIds = null,
                                    customSubjectId = null
                                ).handle(
                                    onSuccess = { timetableId ->
                                        if (timetableId <= 0L) {
                                            // -3 marks a duplicated timetable name
                                            when (timetableId) {
                                                -3L -> onErrorWithSnackBar(
                                                    getString(R.string.err_duplicated_timetable_name)
                                                )

                                                else -> onErrorWithSnackBar(
                                                    getString(R.string.err_unknown)
                                                )
                                            }
                                            // Leaving here skips analytics, the result and finish,
                                            // so the screen stays open with the snackbar.
                                            return@handle
                                        }

                                        firebaseAnalyticsUtils
                                            .track(TimetableEvent.CreateTimetableEvent.CREATE_TIMETABLE)

                                        timetableRepository.getAllTimetable(timetableOnly = true)
                                            .handle(
                                                onSuccess = {
                                                    setResult(
                                                        RESULT_OK,
                                                        Intent().putExtra("selectedTimetable", timetableId)
                                                    )
                                                    finish()
                                                    bus.post(TimetableRefreshEvent())
                                                },
                                                onError = {
                                                    setResult(
                                                        RESULT_OK,
                                                        Intent().putExtra("selectedTimetable", timetableId)
                                                    )
                                                    finish()
                                                }
                                            )
                                    },
                                    onError = {
                                        onErrorWithSnackBar(getString(R.string.err_unknown))
                                    }
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}
