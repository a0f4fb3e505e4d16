/*
 * Shows a subject list below a cancel toolbar while the timetable wizard adds subjects to a group.
 * The year, semester and group come in as intent extras and are read lazily. onCreate slides the
 * screen in, builds its binding by hand and adds a SubjectListFragment for the user's campus, year
 * and semester. finish slides the screen out again.
 */
package com.zalrivia.everytime.ui.timetable

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.subject.SubjectListFragment
import databinding.ActivityCancelToolbarAndContentBinding
import app.databinding.ToolbarFrameBinding
import javax.inject.Inject

class TimetableWizardSubjectListActivity : Hilt_TimetableWizardSubjectListActivity() {
    companion object {
        private const val DEFAULT_INDEX = 0
    }

    @Inject lateinit var userRepository: UserRepository

    internal lateinit var binding: ActivityCancelToolbarAndContentBinding
    override val screen =
        NavItem.TimetableRoute.TimetableWizardRoute.CourseBasketRoute

    /**
     * Each extra is read on first use, after the intent is set; a missing extra gives null here.
     */
    private val year by lazy { intent.getStringExtra("year") }

    private val semesterString by lazy { intent.getStringExtra("semester") }

    private val groupJsonString by lazy { intent.getStringExtra("groupjsonstring") }

    /**
     * The group JSON extra is parsed on first access: a null extra gives a null array, and
     * malformed JSON throws at that point, not in onCreate.
     */
    internal val groupJsonArray by lazy { Gson().fromJson<JsonArray>(groupJsonString,
            object : TypeToken<JsonArray>() {}.type ) }

    /**
     * Falls back to DEFAULT_INDEX, 0, when the "gorupindex" extra is absent.
     */
    internal val groupIndex by lazy { intent.getIntExtra("gorupindex", DEFAULT_INDEX) }

    /**
     * The slide-out is set after super.finish so it replaces the default close animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set right after super.onCreate so the slide-in replaces the default open animation;
        // finish uses the matching slide-out.
        overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)

        val view = layoutInflater.inflate(R.layout.activity_cancel_toolbar_and_content, null, false)
        val flContent = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flContent)
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.flContent))
        val tbCancelView = ViewBindings.findChildViewById<View>(view, R.id.tbCancel)
                ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.tbCancel))

        // The cast needs the inflated root to be a LinearLayout; the toolbar binding is bound from
        // the view found above, so titleView and contentFrame below belong to it.
        binding = ActivityCancelToolbarAndContentBinding(view as LinearLayout, flContent,
                ToolbarFrameBinding.bind(tbCancelView), 0).apply {
            setContentView(root)

            tbCancel.titleView.setText(getString(R.string.add_subject_to_group))
            // A tap on the toolbar's content frame goes to TimetableActivityClickListener with
            // this activity.
            tbCancel.contentFrame.setOnClickListener(TimetableActivityClickListener(this@TimetableWizardSubjectListActivity, 1))
        }

        supportFragmentManager.beginTransaction().apply {
            add(binding.flContent.id,
                    SubjectListFragment.newInstance(
                            campusId = (userRepository.user ?: return).campusId,
                            year = year?.toInt() ?: return,
                            semester = semesterString))
        }.commit()
    }
}
