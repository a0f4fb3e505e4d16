/*
 * Shows a pageable list of subjects for one year, semester and campus, and lets the user preview a
 * subject on a timetable or add it. onCreate reads the campus id and onCreateView builds the
 * binding. onViewCreated then wires an adapter whose click listener branches on the host activity,
 * and starts loading the filter spec. Page loads go through the static loadSubjectList, which
 * shares the isLoading, hasNextPage, selectedIndex, filter and campusSpec state with the scroll
 * listener and the filter-result handler. timetableRepository and appInfo are lateinit and must be
 * assigned before the view is created.
 */
package com.norteto.v2.ui.subject

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callbacks.ActionRunnable
import com.norteto.campuspick.ui.PermissionRationaleClickListener
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.SubjectCampusSpec
import com.norteto.v2.data.model.SubjectSpec
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.domain.model.SubjectModel
import com.norteto.v2.ui.CommonWebViewActivity
import com.norteto.v2.ui.timetable.TimetableWizardSubjectListActivity
import com.norteto.v2.ui.widget.TimetableView
import com.norteto.v2.util.MessageUtils
import com.google.gson.JsonArray
import databinding.FragmentSubjectListBinding
import java.util.ArrayList
import java.util.TreeMap
import kotlinx.coroutines.launch
import listeners.ActionClickListener

class SubjectListFragment : BaseSubjectFragment() {
    /**
     * Read on first access, so the arguments must already be set; Bundle.getInt gives 0 for a
     * missing key, and with no arguments the value is 0 as well.
     */
    val year by lazy { arguments?.getInt("year") ?: 0 }
    /**
     * May be null; it is passed unchanged to the repository, the filter store and the analytics
     * "semester" value.
     */
    val semesterString by lazy { arguments?.getString("semester") }
    /**
     * A null campusId given to newInstance is stored as a null value, and getInt reads that back
     * as 0.
     */
    private var campusId: Int = 0
    private val subjectList = ArrayList<Any>()
    private val sortMap = TreeMap<Int, String>()

    lateinit var timetableRepository: TimetableRepository
    lateinit var adapter: SubjectListAdapter
    lateinit var binding: FragmentSubjectListBinding
    lateinit var appInfo: EverytimeAppInfo
    /**
     * loadSubjectList starts a fetch only when this is non-null.
     */
    private var campusSpec: SubjectCampusSpec? = null
    /**
     * Reset to 0 on every fresh load and logged as "index" with each load event.
     */
    private var selectedIndex = 0
    /**
     * Guards against overlapping page requests: the scroll listener and paged loads skip while it
     * is true.
     */
    var isLoading = false
        private set
    /**
     * Replaced by the filter screen's result or by applyFilterSelection, and saved through appInfo
     * under the year and semester each time.
     */
    private var filter: SubjectListFilter? = null
    var isRefreshing = false
    var isFilterApplied = false
        private set
    var isVisibleToUser = false
    var isInitialized = false
    /**
     * Must be true for the scroll listener to request another page; a fresh load clears it.
     */
    var hasNextPage = false
        private set

    companion object {
        @JvmStatic
        fun loadSubjectList(fragment: SubjectListFragment, applyFilter: Boolean) {
            if (!applyFilter) {
                fragment.selectedIndex = 0
                fragment.adapter.selectedPosition = -1
                // The list is emptied, and the runnable passed with it runs once the adapter
                // commits the empty list.
                fragment.adapter.submitList(emptyList(), ActionRunnable(fragment, 3))
                fragment.isLoading = false
                fragment.hasNextPage = false
                fragment.notifyHostActivity()
            }
            if (!fragment.isLoading) {
                fragment.isLoading = true
                // The semester value joins year and semester with no separator, so year 1234 with
                // semester "2" logs "12342". The campus name is null when no campus spec is set.
                val logParams = bundleOf(
                    "semester" to "${fragment.year}${fragment.semesterString}",
                    "subject_filter_campus" to fragment.campusSpec?.getName(),
                    "index" to fragment.selectedIndex
                )
                val filter = fragment.filter
                if (filter != null) {
                    // Only non-null filter parts are added. The search pair becomes a key built
                    // from its first element, so ("name", "math") is logged as subject_filter_name
                    // = "math". The four JSON selections are logged as element counts, not
                    // contents.
                    val filterBundle = Bundle(0).apply {
                        filter.getLastCategory()?.let { putString("subject_filter_category", it.getName()) }
                        filter.getSearchPair()?.let { pair ->
                            putString("subject_filter_${pair.first as String?}", pair.second as String?)
                        }
                        filter.order?.let { putString("subject_filter_order", it) }
                        filter.getGradeJson()?.let { putInt("subject_filter_time", it.size()) }
                        filter.getRateJson()?.let { putInt("subject_filter_grade", it.size()) }
                        filter.getProfessorJson()?.let { putInt("subject_filter_type", it.size()) }
                        filter.getReviewJson()?.let { putInt("subject_filter_credit", it.size()) }
                    }
                    // Merging into logParams overwrites any key of the same name.
                    logParams.putAll(filterBundle)
                }
                fragment.getFirebaseAnalytics().logEvent("subjectlist_load", logParams)

                // The coroutine runs in the view's lifecycle scope and is cancelled when the view
                // is destroyed. viewLifecycleOwner throws if this is called while no view exists.
                fragment.campusSpec?.let { spec ->
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.loadSubjectListWithFilter(spec, applyFilter)
                    }
                }
            }
        }
    }

    /**
     * Clears the timetable preview only when the host is a SubjectAddActivity; under any other
     * host this does nothing.
     */
    fun notifyHostActivity() {
        (activity as? SubjectAddActivity)?.clearPreview()
    }

    /**
     * Handles only request 1501 with RESULT_OK. If no data came back the filter becomes null and
     * that null is saved. The filter rows are then rebuilt from a freshly fetched spec.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == 1501 && resultCode == Activity.RESULT_OK -> {
                filter = data?.getParcelableExtra("subjectfilter")
                appInfo.saveSubjectListFilter(year.toString(), semesterString, filter)
                reloadFilterSpec()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // requireArguments cannot throw here, because the null check above has already passed.
            campusId = requireArguments().getInt("campus_id")
        }
    }

    /**
     * Binds the layout by hand. Each required id is looked up in a fixed order and stored in id
     * before the lookup, so a failure reports the first missing view. Only eight views are kept in
     * the binding. The scroll filter and the two empty-state texts are only checked to exist. A
     * root that is not a ConstraintLayout throws ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_subject_list, container, false)
        var id = R.id.filter_layout
        val filterLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (filterLayout != null) {
            id = R.id.group_empty
            val groupEmpty = ViewBindings.findChildViewById<Group>(view, id)
            if (groupEmpty != null) {
                id = R.id.group_not_updated
                val groupNotUpdated = ViewBindings.findChildViewById<Group>(view, id)
                if (groupNotUpdated != null) {
                    id = R.id.image_empty
                    val imageEmpty = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (imageEmpty != null) {
                        id = R.id.image_not_updated
                        val imageNotUpdated = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (imageNotUpdated != null) {
                            id = R.id.loading_progress
                            val loadingProgress = ViewBindings.findChildViewById<ProgressBar>(view, id)
                            if (loadingProgress != null) {
                                id = R.id.subject_list_recycler_view
                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                if (recyclerView != null) {
                                    id = R.id.scroll_filter
                                    if (ViewBindings.findChildViewById<HorizontalScrollView>(view, id) != null) {
                                        id = R.id.text_empty
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = R.id.text_not_updated
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                val root = view as ConstraintLayout
                                                binding = FragmentSubjectListBinding(
                                                    root,
                                                    filterLayout,
                                                    groupEmpty,
                                                    groupNotUpdated,
                                                    imageEmpty,
                                                    imageNotUpdated,
                                                    loadingProgress,
                                                    recyclerView
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds the id that failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the semester is not found, both capability flags below fall back to false.
        val yearsemester = appInfo.findSemesterByYearAndSemester(
            year.toString(),
            semesterString,
        )
        val supportSyllabus = yearsemester?.hasSyllabus() ?: false
        val supportIndexSubjects = yearsemester?.hasSubjectDatabase() ?: false

        // Every click callback indexes adapter.currentList and casts the item to SubjectSpec. An
        // item of another type at that index throws ClassCastException.
        adapter = SubjectListAdapter(
            supportSyllabus,
            object : SubjectListAdapter.ClickListener {
                // Logs the click and opens the web view at a path built from the subject id; id 42
                // gives "/timetable/syllabus/42".
                override fun onSyllabusButtonClick(index: Int) {
                    val subject = adapter.currentList[index] as SubjectSpec

                    // Analytics
                    getFirebaseAnalytics().logEvent(
                        "subjectlist_btn_click",
                        bundleOf(
                            "item_name" to "\uacc4\ud68d\uc11c",
                            "item_id" to subject.getId().toString(),
                            "index" to index
                        )
                    )

                    CommonWebViewActivity.start(context, "/timetable/syllabus/" + subject.getId())
                }

                // Same pattern as the syllabus button; id 42 opens "/lecture/view/subject/42".
                override fun onReviewButtonClick(index: Int) {
                    val subject = adapter.currentList[index] as SubjectSpec

                    // Analytics
                    getFirebaseAnalytics().logEvent(
                        "subjectlist_btn_click",
                        bundleOf(
                            "item_name" to "\uac15\uc758\ud3c9",
                            "item_id" to subject.getId().toString(),
                            "index" to index
                        )
                    )

                    CommonWebViewActivity.start(context, "/lecture/view/subject/" + subject.getId())
                }

                // Toggles selection. Tapping a new row selects it and redraws the old row. Tapping
                // the selected row again sets the selection to -1 and clears the preview. The
                // tapped row is redrawn in every case.
                override fun onSubjectButtonClick(position: Int, previousPosition: Int) {
                    if (previousPosition != position) {
                        adapter.selectedPosition = position
                        adapter.notifyItemChanged(previousPosition)
                        val candidateSubject = (adapter.currentList[position] as SubjectSpec).toSubject()
                        // A preview is drawn only when the subject has time slots, the first one
                        // ends at a non-zero value, and the host is SubjectAddActivity. Otherwise
                        // any existing preview is cleared.
                        if (candidateSubject.timePlaces.isNotEmpty()) {
                            if (candidateSubject.timePlaces.get(0).end != 0) {
                                if (activity is SubjectAddActivity) {
                                    candidateSubject.timePlaces.sortedBy { it.end }
                                    val activityC =
                                        (activity as SubjectAddActivity).getTableFragment()
                                    // The table fragment's binding is cast to TimetableView; the
                                    // preview is drawn there, not in this list.
                                    val timetableView =
                                        activityC.binding.timetableView as TimetableView
                                    timetableView.setPreviewSubject(
                                        candidateSubject,
                                        true
                                    )

                                }

                            } else notifyHostActivity()

                        } else notifyHostActivity()
                    } else {
                        adapter.selectedPosition = -1
                        notifyHostActivity()
                    }
                    adapter.notifyItemChanged(position)
                }

                // Behaviour depends on the host: the wizard gets the subject id written into its
                // group JSON, SubjectAddActivity adds it to the timetable, and any other host does
                // nothing, not even the analytics event.
                override fun onAddButtonClick(index: Int) {
                    val subject = adapter.currentList[index] as SubjectSpec
                    if (activity is TimetableWizardSubjectListActivity) {
                        val activityB = (activity as TimetableWizardSubjectListActivity)

                        // Analytics
                        getFirebaseAnalytics().logEvent(
                            "subjectlist_btn_click",
                            bundleOf(
                                "item_name" to "\ub2f4\uae30",
                                "item_id" to subject.getId().toString(),
                                "index" to index
                            )
                        )

                        val candidateSubject = subject.toSubject()
                        // A subject with no time slots, or whose first slot starts and ends at the
                        // same value, is rejected with the select-other-subjects message.
                        if (candidateSubject.timePlaces.isNotEmpty() && (candidateSubject.timePlaces.first().start != candidateSubject.timePlaces.first().end)) {
                            val tables = activityB.groupJsonArray
                            // Scans every group array, not only the current one, for the candidate
                            // id. Each element is read with asLong. A null group list counts as no
                            // match.
                            fun overlaps(subjectId: Long): Boolean {
                                if (tables != null) {
                                    for (table in tables) {
                                        for (subject in (table as JsonArray)) {
                                            if (subject.asLong == subjectId) {
                                                return true
                                            }
                                        }
                                    }
                                }
                                return false
                            }
                            if (overlaps(candidateSubject.id)) {
                                MessageUtils.showMessage(
                                    activityB.binding.contentLayout,
                                    R.string.overlap_subject,
                                    false
                                )
                            } else {
                                // This is the same JsonArray instance the activity holds. The id
                                // is appended in place, so the serialized extra below already
                                // contains it.
                                val tableJson = activityB.groupJsonArray
                                // If the element at groupIndex is not a JsonArray, the cast yields
                                // null and no id is added, but the activity still returns
                                // RESULT_OK and finishes.
                                val currentSubjects =
                                    tableJson?.get(
                                        activityB.groupIndex
                                    ) as? JsonArray
                                currentSubjects?.add(candidateSubject.id)
                                activityB.setResult(
                                    Activity.RESULT_OK,
                                    Intent().putExtra("groupjsonstring", activityB.groupJsonArray.toString())
                                )
                                activityB.finish()
                            }
                        } else {
                            MessageUtils.showMessage(
                                activityB.binding.contentLayout,
                                R.string.toast_select_other_subjects,
                                false
                            )
                        }
                    } else if (activity is SubjectAddActivity) {
                        val activityA: SubjectAddActivity = activity as SubjectAddActivity
                        val timetable = activityA.getTimetable()
                        val candidateSubject = subject.toSubject()

                        // Analytics
                        getFirebaseAnalytics().logEvent(
                            "subjectlist_btn_click",
                            bundleOf(
                                "item_name" to "\ucd94\uac00",
                                "item_id" to subject.getId().toString(),
                                "index" to index
                            )
                        )

                        // A match against either the subjects or the non-time entries of the
                        // timetable blocks the add. The early return skips notifyHostActivity, so
                        // the current preview stays.
                        fun timetableContains(subjectId: Long): Boolean =
                            timetable.subjects.any { it.id == subjectId }
                        fun customContains(customId: Long): Boolean =
                            timetable.nontimes.any { it.getId() == customId }
                        if (timetableContains(candidateSubject.id) || customContains(candidateSubject.id)) {
                            MessageUtils.showMessage(
                                view,
                                R.string.overlap_subject,
                                false
                            )
                            return
                        }
                        // Subjects that clash in time with the candidate; these decide whether a
                        // confirmation dialog is needed.
                        val overlapSubjects =
                            timetable.getOverlappedSubjects(candidateSubject)

                        // Joins the overlapping subjects with "," and no space, so A and B become
                        // "A,B". That text fills the first message, followed by a space, the
                        // second message, a newline and the third. The spans are dropped when the
                        // dialog converts the result to a plain string.
                        fun buildMessage(): CharSequence =
                            SpannableStringBuilder().run {
                                append(
                                    getString(
                                        R.string.dialogue_message_subject_add,
                                        overlapSubjects.joinToString(",") {
                                            (
                                                it as SubjectModel
                                                ).toString()
                                        }
                                    )
                                )
                                    .append(" ")

                                append(getString(R.string.dialogue_message_add_subject))
                                    .append("\n")

                                append(getString(R.string.dialogue_message_add_subject_two))
                            }

                        // With clashes, the add waits for the positive button and its
                        // SubjectAddConfirmListener. Without clashes, a progress dialog is shown
                        // and addSubjectAfterCheck runs at once in the view's lifecycle scope.
                        if (overlapSubjects.isNotEmpty()) {
                            AlertDialog.Builder(activityA)
                                .setTitle(R.string.dialogue_title_add_subject)
                                .setMessage(buildMessage().toString())
                                .setPositiveButton(
                                    R.string.submit,
                                    SubjectAddConfirmListener(
                                        this@SubjectListFragment,
                                        timetable,
                                        candidateSubject,
                                        activityA,
                                        view
                                    )
                                )
                                .setNegativeButton(R.string.cancel, PermissionRationaleClickListener(this@SubjectListFragment, 6))
                                .show()
                        } else {
                            (activity as? SubjectAddActivity)?.showProgressDialog()

                            viewLifecycleOwner.lifecycleScope.launch {
                                addSubjectAfterCheck(timetable, candidateSubject, activityA, view)
                            }
                        }
                        // Clears the preview in both branches, including while the dialog is still
                        // waiting for an answer.
                        notifyHostActivity()
                    }
                }
            }
        )

        // Called only after the adapter exists. It makes the progress bar visible, and the lines
        // below then override that.
        reloadFilterSpec()
        binding.run {
            // Semesters without a subject database show the not-updated group and hide the
            // progress bar that reloadFilterSpec just made visible.
            groupNotUpdated.visibility =
                if (supportIndexSubjects) {
                    View.GONE
                } else View.VISIBLE
            loadingProgress.visibility =
                if (supportIndexSubjects) View.VISIBLE
                else View.GONE
            subjectListRecyclerView.adapter =
                adapter
            // With no item animator, the notifyItemChanged calls made on selection redraw rows
            // without animating them.
            subjectListRecyclerView.itemAnimator = null
            subjectListRecyclerView.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Checks only on downward scrolls. visibleCount holds the adapter's total item
                    // count, so 20 items with the last visible position at 19 gives 20 <= 20, and
                    // the next page is requested with applyFilter true so nothing is reset.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (dy > 0) {
                            val visibleCount = (recyclerView.layoutManager as LinearLayoutManager).itemCount
                            val lastVisiblePos = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                            if (!isLoading && visibleCount <= lastVisiblePos + 1 && hasNextPage) {
                                loadSubjectList(this@SubjectListFragment, true)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Maps a stored sort key to its label. Null or any unknown key gets the default label.
     */
    fun getSortLabel(filterValue: String?) : String =
        when (filterValue){
            "popularAsc" -> getString(R.string.subject_filter_sortby_popular_asc)
            "code" -> getString(R.string.subject_filter_sortby_code)
            "name" -> getString(R.string.subject_filter_sortby_name)
            "competitionAsc" -> getString(R.string.subject_filter_sortby_competition_asc)
            "rateDesc" -> getString(R.string.subject_filter_sortby_rate_desc)
            "rateAsc" -> getString(R.string.subject_filter_sortby_rate_asc)
            "competitionDesc" -> getString(R.string.subject_filter_sortby_competition_desc)
            "popularDesc" -> getString(R.string.subject_filter_sortby_popular_desc)
            else -> getString(R.string.subject_filter_sortby_normal)
        }

    @SuppressLint("SetTextI18n")
    fun addFilterRow(title: String, value: String, type: SubjectListFilter.FilterType, deletable: Boolean, l: View.OnClickListener) {
        val view = layoutInflater.inflate(R.layout.item_filter_summary, binding.filterLayout, false)
        var id = R.id.item_filter_summary_delete_image
        val deleteIcon = ViewBindings.findChildViewById<ImageView>(view, id)
        if (deleteIcon != null) {
            id = R.id.item_filter_summary_value_text
            val valueText = ViewBindings.findChildViewById<TextView>(view, id)
            if (valueText != null) {
                id = R.id.item_filter_summary_title_text
                val titleText = ViewBindings.findChildViewById<TextView>(view, id)
                if (titleText != null) {
                    val row = view as LinearLayout
                    titleText.text = "$title:"
                    valueText.text = value
                    row.setOnClickListener(l)

                    if (deletable) {
                        deleteIcon.visibility = View.VISIBLE
                        valueText.setTextColor(resources.getColor(R.color.text_pink, null))
                        deleteIcon.setOnClickListener(ActionClickListener(9, this, type))
                    } else {
                        deleteIcon.visibility = View.GONE
                        valueText.setTextColor(resources.getColor(R.color.text_gray, null))
                    }
                    binding.filterLayout.addView(row)
                    return
                }
            }
        }
        // Reached when one of the row's three child views is missing; id names the one that
        // failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Replaces the whole filter with a new one that carries only selectedIndex, so earlier
     * criteria are dropped, and saves it. It does not reload anything.
     */
    fun applyFilterSelection(selectedIndex: Int) {
        filter = SubjectListFilter().apply { this.selectedIndex = selectedIndex }
        appInfo.saveSubjectListFilter(year.toString(), semesterString, filter)
    }

    /**
     * Shows the progress bar, hides the empty state and removes the old filter rows before the
     * spec fetch. Any rows added later come from the fresh spec. Like the other launches it needs
     * a live view.
     */
    fun reloadFilterSpec() {
        binding.loadingProgress.visibility = View.VISIBLE
        binding.groupEmpty.visibility = View.GONE
        binding.filterLayout.removeAllViews()
        viewLifecycleOwner.lifecycleScope.launch {
            val result = timetableRepository.getSubjectFilterSpec(year, semesterString)

            // Only the success path is handled here; the loaded spec goes to
            // onSubjectFilterSpecLoaded.
            result.handle({ onSubjectFilterSpecLoaded(it) })
        }
    }


    class SubjectListFragmentFactory {
        companion object {
            @JvmStatic
            fun newInstance(campusId: Int?, year: Int, semester: String?): SubjectListFragment {
                val fragment = SubjectListFragment()
                fragment.setArguments(
                    bundleOf(
                        "campus_id" to campusId,
                        "year" to year,
                        "semester" to semester
                    )
                )
                return fragment
            }
        }
    }
}
