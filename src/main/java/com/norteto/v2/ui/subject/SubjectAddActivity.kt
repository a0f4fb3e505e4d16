/*
 * Shows the subject-adding screen over a small timetable. The bottom toolbar offers manual add
 * and, only when the semester has a subject database, search. The default fragment lists subjects
 * for the user's campus and the timetable's year and semester. Manual add launches
 * SubjectAddManuallyActivity with the same timetable model through the inherited resultLauncher.
 * newIntent builds this activity's intent through the base class helper.
 */
package com.norteto.v2.ui.subject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.data.repository.UserRepository
import com.norteto.v2.domain.model.TimetableModel
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.timetable.BaseSmallTimetableActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import util.ViewUtils

@AndroidEntryPoint
class SubjectAddActivity : BaseSmallTimetableActivity<SubjectListFragment>() {
    @Inject lateinit var userRepository: UserRepository

    override val screen: AnalyticsScreen = AnalyticsScreen.Timetable.Subject.Add
    /**
     * Read once, on first use. It is null when there is no user or the user has no campus, and
     * that null is passed on to the list fragment.
     */
    private val campusId by lazy {
        userRepository.user?.campusId
    }

    override fun createBottomView(bottomFragment: SubjectListFragment): View {
        // Bind the inflated layout by hand, failing on the first missing view.
        val view = layoutInflater.inflate(2131559200, null, false)
        val rootLayout = ViewUtils.findChildViewById(2131361877, view) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361877))
        ViewUtils.findChildViewById(2131361882, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361882))
        val assignedSubjectLayout = ViewUtils.findChildViewById(2131361975, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361975))
        val searchLayout = ViewUtils.findChildViewById(2131361985, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361985))
        // The inflated root is itself returned as the bottom view. The cast fails if the layout's
        // root is not a Toolbar.
        val toolbar = view as Toolbar
        rootLayout.setOnClickListener {
            launchAddManually()
        }
        assignedSubjectLayout.setOnClickListener {
            launchAssignedSubjects()
        }
        searchLayout.apply {
            // Looks up the semester matching the timetable's year and term. The search entry stays
            // hidden when no semester is found or it reports no subject database.
            val semester: Timetables.Semester? =
                appInfo.findSemester(timetableModel.timetable.year, timetableModel.timetable.semester)
            isVisible = semester?.hasSubjectDatabase() == true
            setOnClickListener {
                launchSearch()
            }
        }
        return toolbar
    }

    override fun setupViews(savedInstanceState: Bundle?) {
    }

    override fun getMarginDp() = 8

    /**
     * Converts the timetable year with toInt and passes it with the campus and semester. campusId
     * is resolved here, so the user must be available by the time the fragment is created.
     */
    override fun createDefaultFragment() = SubjectListFragment.newInstance(
            campusId,
            timetableModel.timetable.year.toInt(),
            timetableModel.timetable.semester
    )

    private fun launchSearch() {

    }

    private fun launchAssignedSubjects() {

    }

    private fun launchAddManually() {
        // The result of the launched screen comes back through resultLauncher, not through this
        // method.
        val timetableModel = timetableModel
        val intent = SubjectAddManuallyActivity.newIntent(this, timetableModel)
        resultLauncher.launch(intent)
    }

    companion object {
        /**
         * createIntent receives the model and a lambda that builds the bare intent targeting this
         * activity.
         */
        fun newIntent(context: Context, tiemtableModel: TimetableModel): Intent {
            return BaseSmallTimetableActivity.createIntent(tiemtableModel) {
                Intent(context, SubjectAddActivity::class.java)
            }
        }
    }
}
