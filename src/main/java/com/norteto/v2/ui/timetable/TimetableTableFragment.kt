/*
 * Shows a timetable view and, when a subject or non-time entry is tapped, opens a bottom sheet
 * with its details and the actions allowed for it. Both show*Detail overrides work out the time
 * and place text, the semester, whether a syllabus exists and whether this is the current
 * timetable, from timetableModel and appInfo. They then pass all of this to showItemBottomSheet,
 * which picks the visible action rows and attaches click listeners that hold the dialog and this
 * fragment. Event bus subscribers redraw the view when subject details or display options change.
 * setSubjectNickname saves through the repository and then starts the details update service.
 */
package com.norteto.v2.ui.timetable

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.SubjectDetails
import com.norteto.v2.data.model.Timetables
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.databinding.BottomSheetTimetableItemBinding
import com.norteto.v2.domain.model.SubjectModel
import com.norteto.v2.domain.model.SubjectTimePlace
import com.norteto.v2.service.SubjectDetailsUpdateService
import com.norteto.v2.ui.adapter.DialogItemClickListener
import com.norteto.v2.ui.widget.TimetableView
import com.norteto.v2.util.MessageUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import event.SubjectDetailUpdateEvent
import event.TimetableRedrawEvent
import event.TimetableRefreshEvent
import eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import timeutil.DateFormatter

class TimetableTableFragment : BaseTimetableFragment() {

    companion object {
        const val BASE_INDEX = 0

        /**
         * Returns a pair of display strings: the first is every slot as "<short weekday>
         * <start>-<end>" joined by ", ", and the second is the distinct non-empty places. An empty
         * list gives two empty strings.
         */
        fun getTimePlaceString(timePlaces: List<SubjectTimePlace>): Pair<String, String> {
            // The weekday name comes from moving today's date to the slot's dayOfWeek with Joda,
            // so asShortText follows the default locale.
            val timeString: String = timePlaces.joinToString(separator = ", ") { timePlace ->
                LocalDate.now().withDayOfWeek(timePlace.dayOfWeek).dayOfWeek().asShortText +
                    " " + DateFormatter.formatTime(timePlace.startTime) +
                    "-" + DateFormatter.formatTime(timePlace.endTime)
            }
            val placeLabels = mutableListOf<String>()
            // Places keep the order they first appear in. For example, places "A", "", null, "A",
            // "B" give "A, B".
            timePlaces.forEach { tp ->
                val label = tp.place
                if (label != null && !placeLabels.contains(label) && label.length > 0) {
                    placeLabels.add(label)
                }
            }
            val place = placeLabels.joinToString(separator = ", ")
            return Pair(timeString, place)
        }
    }

    /**
     * Injected, and must be set before setSubjectNickname runs.
     */
    @Inject
    lateinit var timetableRepository: TimetableRepository

    /**
     * Registered as a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires. A result other than RESULT_OK, such as a cancel, is
     * ignored.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Asks subscribers to reload the timetable after the launched screen reports
                // success.
                eventBus.post(TimetableRefreshEvent())
            }
        }

    @Subscribe
    fun onReceiveSubjectDetailUpdateEvent(event: SubjectDetailUpdateEvent) {
        val timetableView = binding.timetableView as TimetableView
        val subjectDetails = appInfo.subjectDetails
        // With no timetable loaded there is nothing to redraw, so the new details are not pushed
        // into the view.
        if (timetableView.timetable != null) {
            timetableView.subjectDetails = subjectDetails
            timetableView.nontimeAdapter.subjectDetails = subjectDetails
            // The non-time list is refreshed and the grid rebuilt, so the new details appear in
            // both.
            timetableView.nontimeAdapter.notifyDataSetChanged()
            timetableView.buildTimetable()
        }
    }

    @Subscribe
    fun onReceiveTimetableRedrawEvent(event: TimetableRedrawEvent) {
        val timetableView = binding.timetableView as TimetableView
        // Applies the four current display settings from appInfo in a single call.
        timetableView.updateDisplayOptions(
            appInfo.timetableCustomContentType,
            appInfo.timetableTextSizeType,
            appInfo.timetableStartHour,
            appInfo.timetableTheme
        )
    }

    override fun showNontimeDetail(nontime: Timetables.Timetable.Nontime) {
        // If no timetable model is loaded, tapping shows nothing.
        val timetableItem = timetableModel ?: return

        // A negative id marks a user-made entry. It decides which rows the sheet offers.
        val isCustomNontime = nontime.id < 0

        val time = nontime.time
        val place = nontime.place
        // This may be null. A null semester hides both the syllabus row and the trash row.
        val semester = appInfo.findSemesterByYearAndSemester(timetableItem.listItem.year, timetableItem.listItem.semester)

        // 강의 계획서는 기존 시간표에 대해서만 불러올 수 있음.
        val hasSyllabus = nontime.id >= 0 && semester != null && semester.hasSyllabus()
        // False when no current timetable is set. Capture and trash are only offered for the
        // current table.
        val isCurrentTable = appInfo.currentTimetable?.let { timetableItem.listItem.id == it.id } ?: false

        // Non-time entries pass a null subjectModel, so the delete-only listener receives null for
        // them.
        showItemBottomSheet(
            nontime.id,
            nontime.name,
            nontime.professor,
            time,
            place,
            semester,
            isCustomNontime,
            null,
            hasSyllabus,
            isCurrentTable
        )
    }

    override fun showSubjectDetail(subjectModel: SubjectModel) {
        val timetableItem = timetableModel ?: return

        val isCustomSubject = subjectModel.id < 0
        // The first element is the slot text, and the second element on the next line is the
        // joined places.
        val time = getTimePlaceString(subjectModel.timePlaces).first
        val place = getTimePlaceString(subjectModel.timePlaces).second
        val semester =
            appInfo.findSemesterByYearAndSemester(timetableItem.listItem.year, timetableItem.listItem.semester)

        // 강의 계획서는 기존 시간표에 대해서만 불러올 수 있음.
        val hasSyllabus = subjectModel.id >= 0 && semester != null && semester.hasSyllabus()
        val isCurrentTable = appInfo.currentTimetable?.let { timetableItem.listItem.id == it.id } ?: false

        showItemBottomSheet(
            subjectModel.id,
            subjectModel.name,
            subjectModel.professor,
            time,
            place,
            semester,
            isCustomSubject,
            subjectModel,
            hasSyllabus,
            isCurrentTable
        )
    }

    fun captureTimetable(): Bitmap {
        // Works on the inner binding of the TimetableView, because the capture draws its
        // containers directly.
        val timetableView = (binding.timetableView as TimetableView).binding
        // The size comes from the last measure pass. Before layout both sizes are 0, and
        // Bitmap.createBitmap throws for a zero width or height.
        val bitmap = Bitmap.createBitmap(
            timetableView.layoutTimetableContainer.measuredWidth,
            timetableView.layoutTimetableContainer.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The border container is hidden during the draw so it stays out of the image. It is shown
        // again before returning.
        timetableView.layoutBorderContainer.visibility = View.GONE
        // Fills with white first, so transparent parts of the layout come out white, not black.
        canvas.drawColor(Color.WHITE)
        timetableView.layoutTimetableContainer.apply {
            buildDrawingCache()
            draw(canvas)
        }
        timetableView.layoutBorderContainer.visibility = View.VISIBLE
        return bitmap
    }

    /**
     * Logs a "timetable_btn_click" analytics event with the button name as item_name.
     */
    fun trackButtonClick(btnName: String) {
        analytics.logEvent(
            bundleOf(
                "item_name" to btnName
            ),
            "timetable_btn_click"
        )
    }

    fun setSubjectNickname(subjectId: Long, subjectNickname: String) {
        val progressDialog = ProgressDialog(activity).apply {
            setMessage(getString(R.string.timetable_detail_progress))
        }
        // The dialog is shown before the coroutine starts and is dismissed on both the success and
        // failure paths.
        progressDialog.show()

        viewLifecycleOwner.lifecycleScope.launch {
            // handle takes a result callback first and a failure callback second.
            timetableRepository.updateSubjectDetails(subjectId, null, subjectNickname)
                .handle(
                    { res ->
                        progressDialog.dismiss()
                        // A result of 0 shows the failure toast, and a positive result starts
                        // SubjectDetailsUpdateService. A negative result only dismisses the
                        // dialog.
                        when {
                            res == 0L -> MessageUtils.showMessage(
                                view, R.string.activity_modify_toast_fail, false
                            )

                            res > 0L -> {
                                requireContext().startService(
                                    Intent(
                                        requireContext(),
                                        SubjectDetailsUpdateService::class.java
                                    )
                                )
                            }
                        }
                    },
                    {
                        progressDialog.dismiss()
                        MessageUtils.showMessage(view, R.string.activity_modify_toast_fail, false)
                    }
                )
        }
    }

    /**
     * Builds and shows the detail sheet for one subject or non-time entry. The flags decide which
     * action rows are visible and which get listeners.
     */
    fun showItemBottomSheet(
        id: Long, name: String, professor: String?, time: String?, place: String?,
        semester: Timetables.Semester?, isCustomSubject: Boolean, subjectModel: SubjectModel?,
        hasSyllabus: Boolean, isCurrentTable: Boolean
    ) {
        val itemBinding = BottomSheetTimetableItemBinding
            .inflate(LayoutInflater.from(context), null, false)

        // Only offered from a week before the semester starts until a week after it ends.
        var showConfirmation = false
        // The window check runs only for a non-custom entry in the current table.
        if (isCurrentTable && !isCustomSubject) {
            // Time fields are zeroed so today is compared at midnight, the same time of day that
            // parse gives.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val today = calendar.time
            // Dates must be yyyy-MM-dd. Any parse failure is caught and leaves the trash row
            // hidden.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
            if (semester != null) {
                try {
                    val startOfSemester = sdf.parse(semester.startDate)
                    if (startOfSemester != null) {
                        calendar.time = startOfSemester
                        calendar.add(Calendar.DATE, -7)
                        val startOfJudgeRange = calendar.time
                        val endOfSemester =
                            if (!startOfJudgeRange.after(today)) sdf.parse(semester.endDate) else null
                        if (endOfSemester != null) {
                            calendar.time = endOfSemester
                            calendar.add(Calendar.DATE, 7)
                            val endOfJudgeRange = calendar.time
                            // Both bounds are inclusive: today equal to start minus 7 or to end
                            // plus 7 still counts.
                            if (!endOfJudgeRange.before(today)) {
                                showConfirmation = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    showConfirmation = false
                }
            }
        }

        val subjectDetails: SubjectDetails? = appInfo.subjectDetails
        // Without loaded subject details, the name passed in is shown as is.
        val subjectName = if (subjectDetails == null) name else subjectDetails.getSubjectName(id, name)

        // An entry with no stored detail shares an empty memo.
        val memo = subjectDetails?.getDetailBySubjectId(id)?.memo ?: ""

        itemBinding.apply {
            tvSubjectName.text = subjectName
            // Empty optional fields are hidden, not shown blank.
            if (professor.isNullOrEmpty()) {
                tvProfessorName.visibility = View.GONE
            } else {
                tvProfessorName.visibility = View.VISIBLE
                tvProfessorName.text = professor
            }
            if (time.isNullOrEmpty()) {
                tvTime.visibility = View.GONE
            } else {
                tvTime.visibility = View.VISIBLE
                tvTime.text = time
            }
            if (place.isNullOrEmpty()) {
                tvPlace.visibility = View.GONE
            } else {
                tvPlace.visibility = View.VISIBLE
                tvPlace.text = place
            }

            // The dialog is shown before the listeners are set. Clicks arrive later on the main
            // thread, so every listener is in place by then.
            val bottomSheetDialog = BottomSheetDialog(requireContext())
            bottomSheetDialog.setOnShowListener(BottomSheetShowListener())
            bottomSheetDialog.setContentView(root)
            bottomSheetDialog.show()

            // Each listener gets the dialog and this fragment along with the entry id.
            ivShare.setOnClickListener(ShareClickListener(bottomSheetDialog, this@TimetableTableFragment, id, memo))
            btnCapture.setOnClickListener(CaptureClickListener(bottomSheetDialog, this@TimetableTableFragment, id))
            // Done receives the original name, not the display name resolved above.
            btnDone.setOnClickListener(DoneClickListener(bottomSheetDialog, this@TimetableTableFragment, name, id, isCustomSubject))
            // Trash appears only inside the semester window. Delete-only is for custom entries,
            // and edit time, syllabus and edit detail are for the others.
            layoutTrash.visibility = if (showConfirmation) View.VISIBLE else View.GONE
            layoutDeleteOnlyTimetable.visibility = if (isCustomSubject) View.VISIBLE else View.GONE
            layoutEditTime.visibility = if (!isCustomSubject) View.VISIBLE else View.GONE
            layoutOpenSyllabus.visibility = if (!isCustomSubject) View.VISIBLE else View.GONE
            layoutEditDetail.visibility = if (!isCustomSubject) View.VISIBLE else View.GONE
            layoutNewEverytimeTimetable.visibility = if (hasSyllabus) View.VISIBLE else View.GONE
            btnCapture.visibility = if (isCurrentTable) View.VISIBLE else View.GONE
            // Listeners are attached only to rows that are visible.
            if (showConfirmation) {
                layoutTrash.setOnClickListener(TrashClickListener(bottomSheetDialog, this@TimetableTableFragment, id))
            }
            if (hasSyllabus) {
                layoutNewEverytimeTimetable.setOnClickListener(NewEverytimeTimetableClickListener(bottomSheetDialog, this@TimetableTableFragment, id))
            }
            if (isCustomSubject) {
                layoutDeleteOnlyTimetable.setOnClickListener(DialogItemClickListener(bottomSheetDialog, 3, this@TimetableTableFragment, subjectModel))
            } else {
                layoutEditDetail.setOnClickListener(EditDetailClickListener(bottomSheetDialog, this@TimetableTableFragment, id))
                layoutEditTime.setOnClickListener(EditTimeClickListener(bottomSheetDialog, this@TimetableTableFragment, id))
                // subjectDetails may be null here when details have not been loaded.
                layoutOpenSyllabus.setOnClickListener(OpenSyllabusClickListener(bottomSheetDialog, this@TimetableTableFragment, subjectDetails, id))
            }
        }
    }
}
