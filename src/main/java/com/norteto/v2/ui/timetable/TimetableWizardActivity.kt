/*
 * Shows a timetable wizard's groups of subjects for the year and semester given in the launching
 * intent, and lets the user add or delete groups, remove subjects, or open a subject list screen
 * for one group. The `groups` JsonArray mirrors the subject ids of each loaded group. Each edit
 * changes it, sends its JSON string through updateTimetableWizard, and on success reloads through
 * getTimetableWizard, which rebuilds both `groups` and the adapter list. One shared progress
 * dialog is shown before a request and dismissed in the success branch of the reload.
 */
package com.norteto.v2.ui.timetable

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.ui.AnalyticsScreen
import com.google.gson.JsonArray
import dagger.hilt.android.AndroidEntryPoint
import databinding.TimetableWizardBinding
import event.TimetableUpdatedEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TimetableWizardActivity : Hilt_TimetableWizardActivity() {

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Timetable.Wizard.Main

    /**
     * When true, onDestroy posts a TimetableUpdatedEvent before the activity is torn down.
     */
    var sendDestroyEvent = false

    @Inject
    lateinit var timetableRepository: TimetableRepository

    private lateinit var binding: TimetableWizardBinding
    private lateinit var adapter: TimetableWizardAdapter

    private var loadingDialog: ProgressDialog? = null

    /**
     * Read lazily from the intent extras and possibly null; passed unchanged to every repository
     * call and forwarded to the subject list screen.
     */
    private val year by lazy { intent.getStringExtra("year") }
    private val semesterString by lazy { intent.getStringExtra("semester") }

    /**
     * Copy of the list last applied to the adapter, used only to tell the first load (empty) from
     * later reloads.
     */
    private val listItems = arrayListOf<TimetableWizardListItem>()
    /**
     * Outer index is the group index, and each inner array holds that group's subject ids;
     * replaced on every successful load.
     */
    private var groups = JsonArray()

    private val timetableWizardSubjectListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // The subject list screen returns a complete groups JSON string, which is saved as
                // is and then reloaded, replacing the local `groups`.
                val groupJsonArrayString = result.data?.getStringExtra("groupjsonstring")
                groupJsonArrayString?.let {
                    lifecycleScope.launch {
                        onSubjectListResult(groupJsonArrayString)
                    }
                }
            }
        }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.alpha_below_in, R.anim.alpha_below_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.below_in, R.anim.alpha_below_in)
        binding = TimetableWizardBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.toolbar.title.setText(R.string.activity_timetable_wizard_title)
        // Every edit is sent to the repository when it is made, so saving only closes the screen.
        binding.save.setOnClickListener { finish() }

        binding.toolbar.back.setOnClickListener {
            finish()
        }

        adapter = TimetableWizardAdapter(
            object : TimetableWizardAdapter.Listener {
                override fun addGroupButtonClick() {
                    // The new empty group is appended locally and the whole array is saved; its
                    // header appears only after the reload.
                    groups.add(JsonArray())
                    showLoadingDialog()
                    lifecycleScope.launch {
                        timetableRepository.updateTimetableWizard(year, semesterString, groups.toString()).handle({
                            getTimetableWizard()
                        })
                    }
                }

                override fun onGroupClick(item: TimetableWizardListItem.Header) {
                    // Passes the current groups JSON and the header's group index, the latter
                    // under the key "gorupindex" as spelled here.
                    val intent = Intent(this@TimetableWizardActivity, TimetableWizardSubjectListActivity::class.java)
                        .putExtra(
                            "year",
                            year
                        )
                        .putExtra(
                            "semester",
                            semesterString
                        )
                        .putExtra(
                            "groupjsonstring",
                            groups.toString()
                        )
                        .putExtra(
                            "gorupindex",
                            item.groupCount
                        )
                    timetableWizardSubjectListLauncher.launch(intent)
                }

                override fun deleteGroupButtonClick(item: TimetableWizardListItem.Header) {
                    AlertDialog.Builder(this@TimetableWizardActivity)
                        .setMessage(resources.getString(R.string.activity_timetable_wizard_delete_group_confirm_message))
                        .setPositiveButton(R.string.ok) { _, _ -> deleteGroup(item) }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                }

                override fun deleteSubjectButtonClick(item: TimetableWizardListItem.Item) {
                    // The item's groupCount selects the inner array; e.g. groupCount 1 with
                    // subject id 42 removes the first 42 from groups[1].
                    val subjects = groups.get(item.groupCount).asJsonArray
                    // Only the first matching subject id is removed
                    run loop@{
                        subjects.forEachIndexed { index, subject ->
                            if (subject.asLong == item.subject.id) {
                                subjects.remove(index)
                                // Leaves the run block, so iteration stops right after the removal
                                // instead of going on over the shifted array.
                                return@loop
                            }
                        }
                    }

                    showLoadingDialog()
                    lifecycleScope.launch {
                        timetableRepository.updateTimetableWizard(year, semesterString, groups.toString()).handle({
                            getTimetableWizard()
                        })
                    }
                }
            }
        )

        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null

        getTimetableWizard()
    }

    override fun onDestroy() {
        if (sendDestroyEvent) eventBus.post(TimetableUpdatedEvent())
        super.onDestroy()
    }

    private fun getTimetableWizard() {
        // Only the first load opens the dialog here; later reloads follow an edit that has already
        // shown it.
        if (listItems.isEmpty()) {
            showLoadingDialog()
        }

        lifecycleScope.launch {
            val newList = arrayListOf<TimetableWizardListItem>()

            timetableRepository.getTimetableWizard(year, semesterString).handle({ timetableWizard ->
                groups = JsonArray()
                // groups is reset above so its indexes line up again with the freshly loaded
                // groups.
                newList.add(TimetableWizardListItem.Description)
                val groupCount = timetableWizard.groups?.size ?: 0
                // Only the first 10 groups are listed and copied into groups, while groupCount
                // counts all of them; with 12 groups, groupCount is 12 and groups ends up with 10
                // entries.
                timetableWizard.groups?.take(10)?.forEachIndexed { index, group ->
                    val addSubject = group.subjects?.count() ?: 0 < 10
                    // The third flag is true once there are at least 3 groups in total.
                    newList.add(TimetableWizardListItem.Header(index, addSubject, groupCount >= 3))

                    val subjectIds = JsonArray()
                    if (group.subjects.isNullOrEmpty()) {
                        // A group with null or no subjects gets a placeholder row, and an empty
                        // inner array is still added so the indexes stay aligned.
                        newList.add(TimetableWizardListItem.Empty(index))
                    } else {
                        group.subjects?.forEach { subject ->
                            newList.add(TimetableWizardListItem.Item(index, subject))
                            subjectIds.add(subject.id)
                        }
                    }
                    groups.add(subjectIds)
                    newList.add(TimetableWizardListItem.Footer(index))
                }

                // The add-group row is offered only while there are fewer than 10 groups.
                if (groupCount < 10) {
                    newList.add(TimetableWizardListItem.AddGroup)
                }

                // Remember the shown items once the list has been applied
                adapter.submitList(newList) {
                    listItems.clear()
                    listItems.addAll(newList)
                }

                binding.progressBar.visibility = View.GONE

                loadingDialog?.dismiss()
                // Cleared so that the next showLoadingDialog creates a fresh dialog.
                loadingDialog = null
            })
        }
    }

    private suspend fun onSubjectListResult(groupJsonArrayString: String) {
        timetableRepository.updateTimetableWizard(
            year,
            semesterString,
            groupJsonArrayString
        ).handle({
            getTimetableWizard()
        })
    }

    private fun deleteGroup(item: TimetableWizardListItem.Header) {
        // Removes by position, so later groups shift down one index, which matches the indexes
        // rebuilt by the reload.
        groups.remove(item.groupCount)
        showLoadingDialog()
        lifecycleScope.launch {
            timetableRepository.updateTimetableWizard(year, semesterString, groups.toString()).handle({
                getTimetableWizard()
            })
        }
    }

    private fun showLoadingDialog() {
        // The null check keeps a single dialog open when an edit is made while one is already
        // showing.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(this@TimetableWizardActivity).apply {
                setMessage(getString(R.string.common_loading))
                show()
            }
        }
    }

}
