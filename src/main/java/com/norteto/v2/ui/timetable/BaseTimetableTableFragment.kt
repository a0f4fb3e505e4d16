/*
 * Shows one timetable in a table view and forwards subject and nontime taps to hooks that
 * subclasses can override. When the view is created, it takes the model from the
 * "extra_timetable_model" argument, looks up the timetable with the same id in appInfo, and
 * displays it. reloadTimetable repeats that lookup later using timetableModel. The hosting
 * activity reads timetableModel and binding, and binding is set only in onCreateView.
 */
package com.norteto.v2.ui.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.databinding.FragmentTimetableTableBinding
import com.norteto.v2.domain.model.SubjectModel
import com.norteto.v2.domain.model.TimetableModel
import javax.inject.Inject

abstract class BaseTimetableTableFragment : BaseFragment() {
    @Inject
    protected lateinit var appInfo : EverytimeAppInfo

    /**
     * Null until an argument or a timetable is given; reloadTimetable sets it back to null when it
     * finds nothing.
     */
    var timetableModel: TimetableModel? = null
    lateinit var binding: FragmentTimetableTableBinding
    protected open fun onSubjectClicked(subjectModel: SubjectModel) {

    }

    protected open fun onNontimeClicked(nontime: Timetables.Timetable.Nontime) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimetableTableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val timetableModelFromArg = arguments?.getParcelable<TimetableModel>("extra_timetable_model")
        timetableModelFromArg?.let {
            val timetable = appInfo.findTimetableById(it.timetableListItem.id)
            timetable?.let {
                displayTimetable(it)
            }
        }
        // Assigned after the lookup above, so the argument model replaces the one displayTimetable
        // built from appInfo.
        timetableModel = timetableModelFromArg
        binding.timetableTableFragment.setOnSubjectClickListener {
            onSubjectClicked(it)
        }
        binding.timetableTableFragment.setOnNontimeClickListener {
            onNontimeClicked(it)
        }
    }

    private fun displayTimetable(timetable: Timetables.Timetable) {
        val item = timetable.timetableListItem
        // Subjects are built with appInfo's subject details, so the model holds the same data the
        // view draws.
        val subs = timetable.toSubjects(appInfo.subjectDetails)
        val nons = timetable.nontimes
        timetableModel = TimetableModel(item, subs, nons)
        // The start hour is set on the timetable before it is handed to the view.
        timetable.minStartHour = appInfo.timetableStartHour
        binding.timetableTableFragment.timetable = timetable
    }

    // Falls back to the current timetable when the shown one can't be found
    fun reloadTimetable() {
        (timetableModel?.let { appInfo.findTimetableById(it.timetableListItem.id) }
            ?: appInfo.getCurrentTimetable())?.let {
            displayTimetable(it)
        } ?: run{
            // When neither the shown timetable nor a current one exists, the model is cleared but
            // the view keeps its last timetable.
            timetableModel = null
        }
    }
}
