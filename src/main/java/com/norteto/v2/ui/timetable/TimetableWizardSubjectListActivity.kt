/*
 * Shows the subject-list step of the timetable wizard. It reads the year and semester from the
 * launching intent and puts a SubjectListFragment for the current user's campus into the
 * container. Slide animations play when the screen opens and when it finishes.
 */
package com.norteto.v2.ui.timetable

import android.os.Bundle
import androidx.fragment.app.commit
import com.norteto.v2.R
import com.norteto.v2.data.repository.UserRepository
import com.norteto.v2.databinding.TimetableWizardSubjectListBinding
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.subject.SubjectListFragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TimetableWizardSubjectListActivity: Hilt_TimetableWizardSubjectListActivity() {

    @Inject lateinit var userRepository: UserRepository

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Timetable.Wizard.SubjectList

    private lateinit var binding: TimetableWizardSubjectListBinding

    /**
     * Each extra is read lazily on first access, so the intent is only consulted once it is in
     * use; a missing string extra yields null.
     */
    private val year: String? by lazy { intent.getStringExtra("year") }
    private val semesterString: String?  by lazy { intent.getStringExtra("semester") }
    private val groupJsonString: String?  by lazy { intent.getStringExtra("groupjsonstring") }
    private val groupJsonArray: JsonArray? by lazy {
        Gson().fromJson<JsonArray>(groupJsonString, object : TypeToken<JsonArray>() {}.type)
    }
    /**
     * Falls back to 0 when the intent carries no "gorupindex" extra.
     */
    private val groupIndex: Int by lazy { intent.getIntExtra("gorupindex", 0) }

    override fun finish() {
        super.finish()
        // Runs after super.finish so this exit animation replaces the default close transition.
        overridePendingTransition(R.anim.swipe_out_closer, R.anim.swipe_out_closer_out)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.swipe_in_closer, R.anim.swipe_out_closer)
        binding = TimetableWizardSubjectListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.titleText.text = getString(R.string.subject_caption)
        binding.toolbar.backButton.setOnClickListener {
            finish()
        }

        // Without a user or a year the transaction is left uncommitted.
        supportFragmentManager.commit {
            // Each return is a non-local exit from onCreate through the inline commit block. toInt
            // throws NumberFormatException when the year extra is not a decimal integer; "3", for
            // example, gives 3.
            add(binding.container.id, SubjectListFragment.newInstance(
                (userRepository.user ?: return).campusId,
                (year ?: return).toInt(), semesterString
            ))
        }
    }
}
