/*
 * Shows a scrolling, filterable list of subjects for one year and semester, and lets the user
 * preview a subject on a timetable or add it to one. onCreateView binds the layout, and
 * onViewCreated builds the adapter, whose button callbacks act differently for
 * TimetableWizardSubjectListActivity and SubjectAddActivity hosts. The fragment loads the filter
 * spec from TimetableRepository, and filter chips and the list are rebuilt from that spec.
 * getSubjectListWithFilter either resets the list or appends the next page, guarded by the shared
 * isLoading and hasMore flags. The scroll listener asks for more pages. Any change to the filter
 * is saved to EverytimeAppInfo before the rebuild.
 */
package com.zalrivia.everytime.ui.subject

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.norteto.data.core.handle
import com.google.gson.JsonArray
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.SubjectCampusSpec
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.data.model.SubjectSpec
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.timetable.TimetableWizardSubjectListActivity
import com.zalrivia.everytime.ui.widget.TimetableView
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.everytime.util.SubjectListEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.SubjectListBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R
import java.util.TreeMap

/**
 * Hilt injects timetableRepository and appInfo before onCreate runs, so neither may be read during
 * construction.
 */
@AndroidEntryPoint
class SubjectListFragment : Hilt_SubjectListFragment() {

    /*
         * property
         */
    @Inject
    lateinit var timetableRepository: TimetableRepository

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    /**
     * Assigned in onViewCreated. The scroll listener, getSubjectListWithFilter and the item
     * callbacks all read it, so none of them may run before the view is created.
     */
    internal lateinit var adapter: SubjectAdapter

    /**
     * Assigned only when onCreateView finds every required child view. Otherwise onCreateView
     * throws and this stays unset.
     */
    internal lateinit var binding: SubjectListBinding

    /**
     * Bundle.getInt returns 0 when the key is absent, and the elvis operator also gives 0 when
     * there are no arguments at all.
     */
    internal val year by lazy {
        arguments?.getInt("year") ?: 0
    }
    /**
     * Nullable. subjectFilterSpecAndSubjectList passes it on as an empty string when null, but the
     * analytics and saved-filter calls receive it as is.
     */
    internal val semester by lazy {
        arguments?.getString("semester")
    }
    /**
     * Emptied on every non-append reload so that a new filter starts from an empty list.
     */
    internal val subjectList: ArrayList<SubjectSpec?> = ArrayList()

    internal var selectedCampus: SubjectCampusSpec? = null
        get() = field
    /**
     * Set in onCreate from the "campus_id" argument. A null id put in by newInstance reads back as
     * 0, because Bundle.getInt falls back to its default for a null value.
     */
    internal var campusId: Int = 0
    /**
     * Reset to 0 on every non-append reload and logged as both Index and TargetIndex with each
     * load event.
     */
    internal var selectedIndex: Int = 0
    /**
     * Blocks overlapping loads: getSubjectListWithFilter starts a request only while this is
     * false, and the scroll listener checks it before paging.
     */
    internal var isLoading: Boolean = false
    /**
     * A TreeMap iterates in ascending key order, so any options stored here come out sorted by
     * their Int key.
     */
    internal val sortOptions: TreeMap<Int, String> = TreeMap()
    /**
     * The current filter, or null. It is replaced from the filter screen's result or by a chip
     * reset, and it is saved through appInfo each time it changes.
     */
    internal var filter: SubjectListFilter? = null
    internal var showCompetitionSort: Boolean = false
    internal var isSearchEmpty: Boolean = false
    internal var isNotUpdatedShown: Boolean = false
    internal var isRefreshing: Boolean = false
    /**
     * The scroll listener requests another page only while this is true. A non-append reload
     * clears it.
     */
    internal var hasMore: Boolean = false


    /*
     * override function
    */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToParent false, because the fragment manager attaches the returned
        // root itself.
        val view = inflater.inflate(R.layout.fragment_subject_list, container, false)
        // 필요한 뷰가 하나라도 없으면 예외
        var missingId = R.id.container_filter
        // missingId always holds the id currently being looked up. When a lookup fails, return@run
        // leaves run with that id still set, and the throw below names it. Some views are only
        // checked for presence and are not passed to the binding.
        run {
            val containerFilter = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.group_no_search_result
            val groupNoSearchResult = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = R.id.group_not_updated
            val groupNotUpdated = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = R.id.iv_no_search
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.iv_not_updated
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.loading_progress
            val loadingProgress = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@run
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.scrollView
            ViewBindings.findChildViewById<HorizontalScrollView>(view, missingId) ?: return@run
            missingId = R.id.tv_no_search
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_not_updated
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            binding = SubjectListBinding(
                view as ConstraintLayout,
                containerFilter,
                groupNoSearchResult,
                groupNotUpdated,
                loadingProgress,
                recyclerView
            )
            // run is inline, so this return leaves onCreateView itself and the throw after the
            // block is reached only on a missing view.
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no semester entry matches, both flags stay false, so the syllabus button is off and
        // the not-updated message is shown instead of the loading indicator.
        val semesterEntry = appInfo.findSemester(year.toString(), semester)
        val hasSyllabus = semesterEntry?.hasSyllabus() ?: false
        val hasSubjectDatabase = semesterEntry?.hasSubjectDatabase() ?: false

        adapter = SubjectAdapter(hasSyllabus, object : SubjectAdapter.SubjectActionListener {
            override fun onLectureClick(position: Int) {
                // Looks up the item by adapter position in the adapter's current list, which
                // getSubjectListWithFilter can replace with an empty list during a reload.
                val item = adapter.currentList[position]!!
                firebaseAnalyticsUtils.logEvent(
                    SubjectListEvent.SubjectListBtnClickEvent.SUBJECTLIST_BTN_CLICK,
                    EverytimeAnalyticsUtils.EverytimeFAParam.ItemName("계획서"),
                    EverytimeAnalyticsUtils.EverytimeFAParam.ItemId(item.id.toString()),
                    EverytimeAnalyticsUtils.EverytimeFAParam.Index(position),
                    EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(position)
                )
                CommonWebViewActivity.startRedirect(context, "/timetable/syllabus/${item.id}")
            }

            override fun onSyllabusClick(position: Int) {
                val item = adapter.currentList[position]!!
                firebaseAnalyticsUtils.logEvent(
                    SubjectListEvent.SubjectListBtnClickEvent.SUBJECTLIST_BTN_CLICK,
                    EverytimeAnalyticsUtils.EverytimeFAParam.ItemName("강의평"),
                    EverytimeAnalyticsUtils.EverytimeFAParam.ItemId(item.id.toString()),
                    EverytimeAnalyticsUtils.EverytimeFAParam.Index(position),
                    EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(position)
                )
                CommonWebViewActivity.startRedirect(context, "/lecture/view/subject/${item.id}")
            }

            /**
             * 과목 선택 시 시간표에 미리 보여줌
             */
            override fun onSubjectButtonClick(clickedPos: Int, oldAddedPos: Int) {
                // A toggle. If row 3 is selected and row 3 is tapped again, the selection goes
                // back to -1 and the preview is cleared. If row 5 is tapped instead, row 5 becomes
                // selected and row 3 is redrawn unselected.
                if (clickedPos == oldAddedPos) {
                    adapter.selectedPosition = -1
                    refreshActivity()
                } else {
                    adapter.selectedPosition = clickedPos
                    adapter.notifyItemChanged(oldAddedPos)

                    val item = adapter.currentList[clickedPos]!!
                    val subjectItem = item.toSubject()
                    // A preview is drawn only when the first time slot has a nonzero end time. A
                    // subject with no slots, or with an end time of 0, clears the preview instead.
                    if (subjectItem.timePlaces.isNotEmpty() && subjectItem.timePlaces[0].endTime != 0) {
                        if (activity is SubjectAddActivity) {
                            subjectItem.timePlaces.sortedBy { it.startTime }
                            val executor = (activity as SubjectAddActivity).timetableTableFragment
                            (executor.binding.timetableView as TimetableView).setPreviewSubject(subjectItem, true)
                        }
                    } else {
                        refreshActivity()
                    }
                }
                // Runs on both branches, so the tapped row always redraws with its new selected
                // state.
                adapter.notifyItemChanged(clickedPos)
            }

            override fun onAddButtonClick(position: Int) {
                val item = adapter.currentList[position]!!
                // TimetableWizardSubjectListActivity에서 들어옴
                if (activity is TimetableWizardSubjectListActivity) {
                    with(activity as TimetableWizardSubjectListActivity) {
                        this@SubjectListFragment.firebaseAnalyticsUtils.logEvent(
                            SubjectListEvent.SubjectListBtnClickEvent.SUBJECTLIST_BTN_CLICK,
                            EverytimeAnalyticsUtils.EverytimeFAParam.ItemName("담기"),
                            EverytimeAnalyticsUtils.EverytimeFAParam.ItemId(item.id.toString()),
                            EverytimeAnalyticsUtils.EverytimeFAParam.Index(position),
                            EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(position)
                        )
                        val subjectModel = item.toSubject()

                        // 시간표 만들기 페이지에서 추가 버튼 눌렀을때 시간을 정하지 않는 다른 과목을 대상과목으로 추가할 수 없으므로 시간표에 추가할 수 없는 과목이라는 필터링이 필요함
                        if (subjectModel.timePlaces.isEmpty() || subjectModel.timePlaces.first().startTime == subjectModel.timePlaces.first().endTime) {
                            SnackbarUtils.showSnackbarWithOptions(
                                this.binding.flContent as FrameLayout,
                                R.string.err_cannot_add_subject_without_a_fixed_schedule,
                                false
                            )
                        } else {
                            // groupJsonArray is an array of groups, and each group is an array of
                            // subject ids. The id is compared as a Long against every id in every
                            // group, not just the current group.
                            val groups = groupJsonArray
                            val subjectId = subjectModel.id
                            if (groups != null) {
                                for (group in groups) {
                                    group as JsonArray
                                    for (element in group) {
                                        if (element.asLong == subjectId) {
                                            SnackbarUtils.showSnackbarWithOptions(
                                                this.binding.flContent as FrameLayout,
                                                R.string.err_already_added_subject,
                                                false
                                            )
                                            // Leaves onAddButtonClick entirely. with is inline and
                                            // the loops are not lambdas, so no result is set and
                                            // the activity stays open.
                                            return
                                        }
                                    }
                                }
                            }

                            // Appends the id to the group at groupIndex. The whole array is then
                            // returned as a JSON string under "groupjsonstring" with RESULT_OK,
                            // and the wizard activity finishes.
                            val subjectIds = groupJsonArray?.get(groupIndex)
                            (subjectIds as? JsonArray)?.add(subjectId)
                            setResult(
                                Activity.RESULT_OK,
                                Intent().putExtra("groupjsonstring", groupJsonArray.toString())
                            )
                            finish()
                        }
                    }
                } else {
                    if (activity is SubjectAddActivity) {
                        val addActivity = (activity as SubjectAddActivity)
                        // Both the timed subjects and the subjects with no time are searched for
                        // the same id. A match in either list shows the already-added snackbar and
                        // returns before the conflict check.
                        val subjectWrapper = addActivity.timetableModel
                        val thisSubject = item.toSubject()
                        firebaseAnalyticsUtils.logEvent(
                            SubjectListEvent.SubjectListBtnClickEvent.SUBJECTLIST_BTN_CLICK,
                            EverytimeAnalyticsUtils.EverytimeFAParam.ItemName("추가"),
                            EverytimeAnalyticsUtils.EverytimeFAParam.ItemId(item.id.toString()),
                            EverytimeAnalyticsUtils.EverytimeFAParam.Index(position),
                            EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(position)
                        )

                        // 이미 추가된 과목이면 알림
                        subjectWrapper.subjectModels.run {
                            // added subjects
                            for (i in 0 until this.size) {
                                val subject = this[i]
                                if (subject.id == thisSubject.id) {
                                    SnackbarUtils.showSnackbarWithOptions(view, R.string.err_already_added_subject, false)
                                    return
                                }
                            }
                        }

                        subjectWrapper.nontimes.run {
                            // nontime subjects
                            for (i in 0 until this.size) {
                                val subject = this[i]
                                if (subject.id == thisSubject.id) {
                                    SnackbarUtils.showSnackbarWithOptions(view, R.string.err_already_added_subject, false)
                                    return
                                }

                            }
                        }

                        // 추가할 과목의 conflict subject list
                        val conflictSubjectList = subjectWrapper.overlappingSubjects(thisSubject)
                        // Conflicting subject names are joined with commas only, for example
                        // "A,B". The message then adds the removal notice and, on a new line, the
                        // confirmation question.
                        if (conflictSubjectList.isNotEmpty()) {
                            val subjectName = conflictSubjectList.joinToString(",") { subject -> subject.name }
                            val sbMessage = SpannableStringBuilder()
                                .append(getString(R.string.err_conflict_with_subject, subjectName))
                                .append(" ")
                                .append(getString(R.string.msg_removal_of_conflicting_subject))
                                .append("\n")
                                .append(getString(R.string.confirm_add_subject))
                            // The add happens only if the user confirms. The positive button hands
                            // the timetable model, the subject, the activity and the view to
                            // AddSubjectClickListener, and Cancel just closes the dialog.
                            AlertDialog.Builder(addActivity)
                                .setTitle(R.string.add_subject)
                                .setMessage(sbMessage.toString())
                                .setPositiveButton(
                                    R.string.add, AddSubjectClickListener(
                                        this@SubjectListFragment,
                                        subjectWrapper,
                                        thisSubject,
                                        addActivity,
                                        view
                                    )
                                )
                                .setNegativeButton(R.string.cancel, null)
                                .show()

                        } else {
                            if (activity is SubjectAddActivity) {
                                val addActivity = (activity as SubjectAddActivity)
                                addActivity.progressDialog.apply {
                                    setMessage(addActivity.getString(R.string.loading))
                                    show()
                                }
                            }
                            // Launched on the view lifecycle scope, so the coroutine is cancelled
                            // if the fragment's view is destroyed first.
                            viewLifecycleOwner.lifecycleScope.launch {
                                addSubjectCoroutine(
                                    subjectWrapper,
                                    thisSubject,
                                    addActivity,
                                    view
                                )
                            }
                        }
                        // Runs right after the dialog is shown or the coroutine is launched, not
                        // after either one finishes, so the preview is cleared straight away.
                        refreshActivity()
                    }
                }
            }

        })

        // This call only starts an asynchronous load, so the visibility settings below run right
        // after it and overwrite the loading indicator it just turned on.
        subjectFilterSpecAndSubjectList()

        // 로딩 표시기 보여주기
        binding.groupNotUpdated.isVisible = !hasSubjectDatabase
        binding.loadingProgress.isVisible = hasSubjectDatabase

        binding.recyclerView.apply {
            adapter = this@SubjectListFragment.adapter
            // With no item animator, the notifyItemChanged calls from the selection toggle redraw
            // rows without the default change animation.
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Only downward scrolls count. The last item is reached when the item count is
                    // at most the last visible position plus one. For example, 20 items with
                    // position 19 visible gives 20 <= 20, and a page is appended.
                    if (dy > 0) { // 마지막으로 스크롤
                        val totalItemCount = (recyclerView.layoutManager as LinearLayoutManager).itemCount
                        val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        if (!isLoading && totalItemCount <= lastVisibleItem + 1) {
                            if (hasMore) {
                                getSubjectListWithFilter(append = true)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Runs before onViewCreated, so campusId is already set when the first load is made.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            campusId = it.getInt("campus_id")
        }
    }


    /*
     * utils functions
     */
    internal fun getSubjectListWithFilter(append: Boolean = false) {
        // A fresh query resets the selection, empties the adapter and subjectList, and clears
        // isLoading. Clearing isLoading lets the new request start even if an earlier page load
        // has not finished yet.
        if (!append) {
            // case. 필터링 됨
            selectedIndex = 0
            adapter.selectedPosition = -1
            adapter.submitList(emptyList()) {}
            subjectList.clear()
            isLoading = false
            hasMore = false
            refreshActivity()
        }

        if (!isLoading) {
            isLoading = true
            val faParam = arrayListOf<EverytimeAnalyticsUtils.EverytimeFAParam>().apply {
                // Year and semester are joined with no separator. For example, year 5 and semester
                // "a" give "5a".
                add(EverytimeAnalyticsUtils.EverytimeFAParam.Semester(year.toString() + semester))
                add(EverytimeAnalyticsUtils.EverytimeFAParam.SubjectFilterCampus(selectedCampus?.getName()))
                add(EverytimeAnalyticsUtils.EverytimeFAParam.Index(selectedIndex))
                add(EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(selectedIndex))
                // Each filter part adds a parameter only when it is set. The keyword pair is
                // logged as (second, first), and time, grade, type and credit are logged as their
                // element counts, not their values.
                filter?.let {
                    arrayListOf<EverytimeAnalyticsUtils.EverytimeFAParam>().apply {
                        it.category()?.let { add(EverytimeAnalyticsUtils.EverytimeFAParam.SubjectFilterCategory(it.getName())) }
                        it.keyword()?.let { add(EverytimeAnalyticsUtils.EverytimeFAParam.SubjectFilterKeyword(it.second, it.first)) }
                        it.sortKey?.let { add(EverytimeAnalyticsUtils.EverytimeFAParam.SubjectFilterOrder(it)) }
                        it.time()?.let { add(EverytimeAnalyticsUtils.EverytimeFAParam.SubjectFilterTime(it.size())) }
                        it.grade()?.let { add(EverytimeAnalyticsUtils.EverytimeFAParam.SubjectFilterGrade(it.size())) }
                        it.type()?.let { add(EverytimeAnalyticsUtils.EverytimeFAParam.SubjectFilterType(it.size())) }
                        it.credit()?.let { add(EverytimeAnalyticsUtils.EverytimeFAParam.SubjectFilterCredit(it.size())) }
                    }.toList().let(::addAll)
                }
            }.toList().toTypedArray()
            firebaseAnalyticsUtils.logEvent(
                SubjectListEvent.SubjectListLoadEvent.SUBJECTLIST_LOAD,
                *faParam
            )

            // The load starts only when a campus is selected. The append flag tells the coroutine
            // whether to add to the list or replace it.
            selectedCampus?.let {
                viewLifecycleOwner.lifecycleScope.launch {
                    subjectListLoadCoroutine(it, append)
                }
            }
        }
    }


    /**
     * Clears any subject preview drawn on the timetable. It does nothing when the host is not a
     * SubjectAddActivity.
     */
    internal fun refreshActivity() {
        (activity as? SubjectAddActivity)?.clearPreviewSubject()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 과목 필터 화면 결과
        if (requestCode == 1501 && resultCode == Activity.RESULT_OK) {
            // Becomes null if the result carries no "subjectfilter" extra, and that null is then
            // saved as the current filter.
            filter = data?.getParcelableExtra("subjectfilter")
            appInfo.saveSubjectListFilter(year.toString(), semester, filter)
            subjectFilterSpecAndSubjectList()
        }
    }

    /**
     * Maps a sort key to its label. A null or unrecognised key gets the default sort label.
     */
    fun getSortLabel(sort: String?) = when (sort) {
        "name" -> getString(R.string.subject_filter_sortby_name)
        "code" -> getString(R.string.subject_filter_sortby_code)
        "rateDesc" -> getString(R.string.subject_filter_sortby_rate_desc)
        "rateAsc" -> getString(R.string.subject_filter_sortby_rate_asc)
        "popularDesc" -> getString(R.string.subject_filter_sortby_popular_desc)
        "popularAsc" -> getString(R.string.subject_filter_sortby_popular_asc)
        "competitionDesc" -> getString(R.string.subject_filter_sortby_competition_desc)
        "competitionAsc" -> getString(R.string.subject_filter_sortby_competition_asc)
        else -> {
            getString(R.string.subject_filter_sortby_normal)
        }
    }

    /**
     * Builds one chip that reads "key:" followed by the content, then adds it to the filter
     * container. It uses the same missingId pattern as onCreateView, so a missing child view
     * throws with that view's resource name.
     */
    @SuppressLint("SetTextI18n")
    internal fun addFilterChip(key: String, content: String, type: SubjectListFilter.FilterType?, hasContent: Boolean, onClickListener: View.OnClickListener) {
        val filterView = layoutInflater.inflate(R.layout.chip_timetable_subject_filter, binding.containerFilter, false)
        var missingId = R.id.btn_reset_filter
        run {
            val imgReset = ViewBindings.findChildViewById<ImageView>(filterView, missingId) ?: return@run
            missingId = R.id.tv_filter_content
            val tvContent = ViewBindings.findChildViewById<TextView>(filterView, missingId) ?: return@run
            missingId = R.id.tv_filter_name
            val tvKey = ViewBindings.findChildViewById<TextView>(filterView, missingId) ?: return@run
            val container = filterView as LinearLayout
            tvKey.text = "$key:"
            tvContent.text = content

            container.setOnClickListener(onClickListener)
            // A chip without content shows gray text and no reset icon. A chip with content shows
            // red text and a reset icon that clears only its own filter type.
            if (!hasContent) {
                imgReset.isGone = true
                tvContent.setTextColor(resources.getColor(R.color.gray600, null))
            } else {
                imgReset.isVisible = true
                tvContent.setTextColor(resources.getColor(R.color.red700, null))
                imgReset.setOnClickListener {
                    // Each chip's reset clears its own part of the filter. When the filter is null it
                    // stays null.
                    when (type) {
                        // For a null type or an unlisted type, the else branch leaves the filter
                        // unchanged, but it is still saved and the chips and list are still
                        // rebuilt.
                        SubjectListFilter.FilterType.KEYWORD -> {
                            filter = filter?.resetKeyword()
                        }
                        SubjectListFilter.FilterType.CATEGORY -> {
                            filter = filter?.resetCategory()
                        }
                        SubjectListFilter.FilterType.GRADE -> {
                            filter = filter?.resetGrade()
                        }
                        SubjectListFilter.FilterType.CREDIT -> {
                            filter = filter?.resetCredit()
                        }
                        SubjectListFilter.FilterType.TIME -> {
                            filter = filter?.resetTime()
                        }
                        SubjectListFilter.FilterType.TYPE -> {
                            filter = filter?.resetType()
                        }
                        else -> {}
                    }
                    // After a reset the chips and list are rebuilt from the spec, which reads the saved filter.
                    appInfo.saveSubjectListFilter(year.toString(), semester, filter)
                    subjectFilterSpecAndSubjectList()
                }
            }
            binding.containerFilter.addView(container)
            // Returns from addFilterChip once the chip is added, so the throw below is reached
            // only when a view lookup failed.
            return
        }
        throw NullPointerException("Missing required view with ID: " + filterView.resources.getResourceName(missingId))
    }

    /**
     * Gives other classes a way to reload the filter spec, chips and list without calling the
     * private function directly.
     */
    internal fun refreshSubjectFilters() = subjectFilterSpecAndSubjectList()

    /**
     * Removes every chip right away, before the spec is fetched, so the chips do not pile up over
     * repeated rebuilds. The success callback applySubjectFilterSpec then takes over with the
     * fetched spec.
     */
    private fun subjectFilterSpecAndSubjectList() {
        binding.loadingProgress.isVisible = true
        binding.groupNoSearchResult.isGone = true

        binding.containerFilter.removeAllViews()
        viewLifecycleOwner.lifecycleScope.launch {
            // A null semester is sent as an empty string, and the year is sent as read from the
            // arguments, 0 when absent.
            val result = timetableRepository.getSubjectFilterSpec(year, semester.orEmpty())
            // On failure the loading indicator is hidden.
            result.handle({ applySubjectFilterSpec(it) }, { binding.loadingProgress.isVisible = false })
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The bundle keys must match the ones read back: "campus_id" in onCreate, and "year" and
         * "semester" in the lazy properties.
         */
        fun newInstance(campusId: Int?, year: Int, semester: String?) =
            SubjectListFragment().apply {
                arguments = bundleOf(
                    "campus_id" to campusId,
                    "year" to year,
                    "semester" to semester
                )
            }
    }
}
