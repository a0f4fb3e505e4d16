/*
 * Base fragment whose whole view is one TimetableView. It draws the timetable named by the
 * parcelable model in its arguments and sends subject and nontime taps to hooks that subclasses
 * can override. showTimetable builds a TimetableModel from a Timetable and stores it in
 * currentTimetable before drawing. restoreTimetable looks up the stored model's id again so a
 * subclass can redraw after the data changes. binding is lateinit and set only in onCreateView, so
 * showTimetable and the listener wiring must run after that.
 */
package com.zalrivia.everytime.ui.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.TimetableBinding
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Timetables.Timetable
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.model.TimetableModel
import com.zalrivia.everytime.ui.widget.TimetableView
import javax.inject.Inject
import res.R

abstract class BaseTimetableTableFragment : Hilt_BaseTimetableTableFragment() {

    /**
     * Holds the model of what is drawn. restoreTimetable reads it to find the same timetable again
     * by its list-item id.
     */
    var currentTimetable: TimetableModel? = null

    @Inject lateinit var appInfo: EverytimeAppInfo

    lateinit var binding: TimetableBinding

    fun showTimetable(timetable: Timetable) {
        val timetableListItem = timetable.timetableListItem
        val subjectList = timetable.toSubjects(appInfo.subjectDetails)
        val nontimeList = timetable.nontimes
        val timetableModel = TimetableModel(timetableListItem, subjectList, nontimeList)

        currentTimetable = timetableModel

        // The start hour comes from the "timetableStartHour" preference and defaults to 9 when it
        // is unset. It is set on the Timetable before the view receives it.
        timetable.setMinStartHour(
            appInfo.preferences.getInt("timetableStartHour", 9))
        (binding.timetableView as TimetableView).setTimetable(timetable)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_base_timetable, container, false)
            ?: throw NullPointerException("rootView")
        val timetableView = view as TimetableView
        binding = TimetableBinding(2, timetableView, timetableView)
        return binding.root as TimetableView
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when the fragment has no arguments or nothing is stored under this key.
        val timetableModel: TimetableModel? = arguments?.getParcelable("extra_timetable_model")

        // The timetable is drawn only when the argument model exists and appInfo still finds a
        // timetable with its id.
        var selectedTimetable: Timetable? = null
        timetableModel?.let { model ->
            appInfo.findTimetableById(model.timetableListItem.id)
        }?.let { _selectedTimetable ->
            selectedTimetable = _selectedTimetable
        }

        if (selectedTimetable != null) {
            showTimetable(selectedTimetable!!)
        }

        // This runs after showTimetable, so it replaces the model that showTimetable just built
        // with the argument model. That model may be null.
        this.currentTimetable = timetableModel

        (binding.timetableView as TimetableView).onSubjectClickListener = { subject -> onSubjectClick(subject) }
        (binding.timetableView as TimetableView).onNontimeClickListener = { nontime -> onNontimeClick(nontime) }
    }

    /**
     * These hooks do nothing here. Subclasses override them to react to the taps wired up in
     * onViewCreated.
     */
    open fun onSubjectClick(subject: SubjectModel) {}

    open fun onNontimeClick(nontime: Timetable.Nontime) {}

    // Falls back to the app's current timetable when the shown one can no longer be found
    fun restoreTimetable() {
        val timetable =
            currentTimetable?.run {
                appInfo.findTimetableById(this.timetableListItem.id)
            } ?: appInfo.currentTimetable

        if (timetable != null) {
            showTimetable(timetable)
        } else {
            // With the model cleared, the next restoreTimetable goes straight to the app-level
            // fallback.
            currentTimetable = null
        }
    }
}
