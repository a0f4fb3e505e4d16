/*
 * Shows the timetable wizard for the year and semester passed in the intent as a list of groups
 * and their subjects, and lets the user add or delete groups and remove subjects.
 * getTimetableWizard fetches the wizard, builds the adapter's items and rebuilds groupsJson, a
 * JSON array of arrays of subject ids with one entry per shown group. Each edit changes groupsJson
 * in place, shows the progress dialog and sends its string through updateWizard. updateWizard
 * reloads through getTimetableWizard once the update is handled. progressDialog is shared by all
 * of these: showProgressDialog opens at most one, and a handled load closes it.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import android.net.Uri
import com.norteto.data.core.handle
import com.google.gson.JsonArray
import com.zalrivia.everytime.data.model.TimetableWizard.Group
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint
import com.zalrivia.everytime.databinding.ActivityTimetableWizardBinding
import event.TimetableWizardChangedEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class TimetableWizardActivity : Hilt_TimetableWizardActivity() {
    override val screen: NavItem = NavItem.TimetableRoute.TimetableWizardRoute.TimetableWizardEmptyRoute

    @Inject lateinit var timetableRepository: TimetableRepository
    private lateinit var binding: ActivityTimetableWizardBinding
    /**
     * Both extras are read once, on first use. When an extra is absent, the repository calls
     * receive an empty string through orEmpty, while the result path's string template inserts the
     * text null.
     */
    internal val year: String? by lazy { intent.getStringExtra("year") }
    internal val semesterString: String? by lazy { intent.getStringExtra("semester") }

    private val timetableWizardSubjectListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubjectListResultCallback(this))
    private lateinit var adapter: TimetableWizardAdapter

    /**
     * Non-null only while a dialog opened by showProgressDialog is showing; it is reset to null
     * after dismissal so the next call can open a new one.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Set once the result page has been opened; onDestroy then posts TimetableWizardChangedEvent
     * on the bus.
     */
    var hasPendingEvent = false
    private val groups = arrayListOf<Group>()
    /**
     * Holds the groups as arrays of subject ids, indexed by group position; the edit handlers
     * change it and send its string form as the whole new state.
     */
    var groupsJson = JsonArray()

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)

        val view = layoutInflater.inflate(R.layout.activity_timetable_wizard, null, false)
        binding = ActivityTimetableWizardBinding.bind(view)

        setContentView(binding.root)

        binding.tbCancel.actionbarTitle.setText(R.string.timetable_wizard)

        binding.tvSeeResult.setOnClickListener {
            // Uri.encode also escapes '/', so the whole path reaches startRedirect as one encoded
            // segment.
            CommonWebViewActivity.WebViewLauncher.startRedirect(this, Uri.encode("/timetable/wizard/result/$year/$semesterString"))
            hasPendingEvent = true
        }

        binding.tbCancel.actionbarCancel.setOnClickListener(TimetableClickListener(this, 2))

        adapter = TimetableWizardAdapter(object : TimetableWizardAdapter.TimetableWizardListener {

            override fun onGroupClick(item: TimetableWizardListItem.Section) {
                // The subject list screen receives the full groupsJson string along with the
                // tapped group's index, and its result goes to SubjectListResultCallback.
                val intent = Intent(this@TimetableWizardActivity, TimetableWizardSubjectListActivity::class.java)
                    .putExtra("year", year)
                    .putExtra("semester", semesterString)
                    .putExtra("groupjsonstring", groupsJson.toString())
                    .putExtra("gorupindex", item.groupIndex)
                timetableWizardSubjectListLauncher.launch(intent)
            }

            override fun onGroupDeleteRequest(item: TimetableWizardListItem.Section) {
                AlertDialog.Builder(this@TimetableWizardActivity)
                    .setMessage(resources.getString(R.string.confirm_delete_group))
                    .setPositiveButton(R.string.remove) { _, _ ->
                        groupsJson.remove(item.groupIndex)
                        showProgressDialog()
                        updateWizard(groupsJson.toString())
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }

            override fun onAddGroupClick() {
                // A new group starts as an empty id array; it appears in the list only after the
                // update and the reload that follows it.
                groupsJson.add(JsonArray())
                showProgressDialog()
                updateWizard(groupsJson.toString())
            }

            override fun onSubjectRemoveClick(item: TimetableWizardListItem.FriendItem) {
                // Removes only the first entry of the group whose id matches the subject
                for ((index, jsonElement) in groupsJson.get(item.groupIndex).asJsonArray.withIndex()) {
                    // Ids are stored as JSON numbers and read back as Long so they can be compared
                    // with subject.id.
                    val id = jsonElement.asLong
                    if (id == item.subject.id) {
                        groupsJson.get(item.groupIndex).asJsonArray.remove(index)
                        break
                    }
                }
                showProgressDialog()
                updateWizard(groupsJson.toString())
            }
        })

        binding.rvWizard.apply {
            adapter = this@TimetableWizardActivity.adapter
            itemAnimator = null
        }

        getTimetableWizard()
    }

    override fun onDestroy() {
        if (hasPendingEvent) {
            bus.post(TimetableWizardChangedEvent())
        }
        super.onDestroy()
    }

    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this).apply {
                setMessage(getString(R.string.loading))
                show()
            }
        }
    }

    fun getTimetableWizard() {
        // groups stays empty until the first list has been submitted, so only the first load opens
        // the dialog here; edits open it themselves before calling updateWizard.
        if (groups.isEmpty()) {
            showProgressDialog()
        }
        lifecycleScope.launch {
            val newList = arrayListOf<TimetableWizardListItem>()
            val timetableWizardResponse = timetableRepository.getTimetableWizard(year.orEmpty(), semesterString.orEmpty())
            // The success block rebuilds both the items and groupsJson from scratch out of the
            // response, replacing whatever local edits were made before.
            timetableWizardResponse.handle(onSuccess = { response ->
                groupsJson = JsonArray()
                newList.add(TimetableWizardListItem.Description)

                val count = response.groups?.size ?: 0
                // At most 10 groups are shown
                response.groups?.take(10)?.forEachIndexed { position, group ->
                    val availableAddSubject = group.subjects?.size ?: 0 < 10
                    // availableRemove is true only when the response has 3 or more groups, counted
                    // before the cap of 10; for example, with 2 groups no section allows deletion.
                    val availableRemove = count >= 3
                    newList.add(TimetableWizardListItem.Section(position, availableAddSubject, availableRemove))
                    val subjectsJson = JsonArray()

                    if (group.subjects.isNullOrEmpty()) {
                        // An empty group gets a Divider in place of subject rows, and its id array
                        // stays empty.
                        newList.add(TimetableWizardListItem.Divider(position))
                    } else {
                        group.subjects?.forEach { subject ->
                            newList.add(TimetableWizardListItem.FriendItem(position, subject))
                            subjectsJson.add(subject.id)
                        }
                    }
                    // Arrays are appended in display order, so each groupsJson index matches the
                    // position that items carry as groupIndex.
                    groupsJson.add(subjectsJson)
                    newList.add(TimetableWizardListItem.Slot(position))
                }

                if (count < 10) {
                    // The add-group row appears only while the response has fewer than 10 groups;
                    // with 10 groups there is no way to add an 11th.
                    newList.add(TimetableWizardListItem.AddGroup)
                }

                // Once the list is shown, groups holds the response's groups, so later reloads
                // (after edits) skip the first-load progress dialog.
                adapter.submitList(newList) {
                    groups.clear()
                    response.groups?.let { groups.addAll(it) }
                }
                binding.pbLoading.visibility = View.GONE

                progressDialog?.dismiss()
                progressDialog = null
            })
        }
    }

    fun updateWizard(groupJsonArrayString: String) {
        lifecycleScope.launch {
            // The server receives the entire groups array each time, not just the changed group.
            val response = timetableRepository.updateTimetableWizard(year.orEmpty(), semesterString.orEmpty(), groupJsonArrayString)
            response.handle {
                // The reload after the update is handled refreshes the list and closes the
                // progress dialog that the edit opened.
                getTimetableWizard()
            }
        }
    }
}
