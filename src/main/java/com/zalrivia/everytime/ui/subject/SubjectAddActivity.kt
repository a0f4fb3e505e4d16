/*
 * Screen for adding subjects to a timetable: a subject list fragment sits below a small timetable,
 * and a custom toolbar offers cancel, manual entry and a timetable wizard. The list is scoped by
 * the user's campus and the timetable's year and semester. Manual entry is launched through
 * activityResultLauncher, while the wizard is started without waiting for a result.
 */
package com.zalrivia.everytime.ui.subject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.databinding.ToolbarActionbarSubjectAddBinding
import com.zalrivia.everytime.model.TimetableModel
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.timetable.BaseSmallTimetableActivity
import com.zalrivia.everytime.ui.timetable.TimetableWizardActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SubjectAddActivity : Hilt_SubjectAddActivity<SubjectListFragment>() {

    @Inject lateinit var userRepository: UserRepository

    override val screen: NavItem = NavItem.TimetableRoute.CourseAddFilterRoute.CourseFilterEmptyRoute
    /**
     * Lazy, so the repository is queried only on first read; it is null when getUser returns null.
     */
    private val campusId: Int? by lazy { userRepository.getUser()?.campusId }

    companion object {
        /**
         * The base factory receives the model and a lambda that builds the explicit intent for
         * this activity.
         */
        fun newIntent(context: Context, model: TimetableModel): Intent {
            return BaseSmallTimetableActivity.newIntent(model) { Intent(context, SubjectAddActivity::class.java) }
        }
    }

    override fun getBottomMarginDp(): Int {
        return 8
    }

    /**
     * A null campusId is passed through unchanged to the fragment.
     */
    override fun createBottomFragment(): SubjectListFragment =
            SubjectListFragment.newInstance(campusId,
                    timetableModel.timetableListItem.year.toInt(),
                    timetableModel.timetableListItem.semester)

    override fun createToolbar(bottomFragment: SubjectListFragment): View =
            ToolbarActionbarSubjectAddBinding.inflate(layoutInflater).apply {
                actionbarCancel.setOnClickListener { finish() }
                btnAddSubjectManually.setOnClickListener {
                    // Launching through activityResultLauncher lets the result come back to this
                    // screen.
                    activityResultLauncher.launch(SubjectAddManuallyActivity.newIntent(this@SubjectAddActivity, timetableModel, null))
                }
                val semester = appInfo.findSemester(timetableModel.timetableListItem.year, timetableModel.timetableListItem.semester)
                // The wizard is only offered when the semester has a subject database
                btnTimetableWizard.isVisible = semester != null && semester.hasSubjectDatabase()
                btnTimetableWizard.setOnClickListener {
                    // The wizard receives the year and semester as extras keyed "year" and
                    // "semester".
                    startActivity(
                        Intent(this@SubjectAddActivity, TimetableWizardActivity::class.java)
                            .putExtra("year", timetableModel.timetableListItem.year)
                            .putExtra("semester", timetableModel.timetableListItem.semester)
                    )
                }
            }.root

    override fun setupViews(savedInstanceState: Bundle?) {
        // No-op
    }
}
