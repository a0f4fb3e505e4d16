/*
 * Shows a timetable inside a fragment and turns taps on its subjects into a bottom-sheet detail
 * dialog. Taps on timed subjects and on untimed entries both gather name, professor, time, place,
 * semester and flags, then funnel into showSubjectDetailDialog, which picks the action rows to
 * show and attaches their listeners. EventBus subscribers push refreshed subject details and
 * display options back into the timetable view, and a successful return from the manual subject
 * editor posts a refresh event. Other methods capture the drawn grid as a bitmap, log button taps,
 * and save a subject nickname through the repository, starting a service when a row changes.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.norteto.data.core.handle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import event.SubjectDetailsUpdatedEvent
import event.TimetableRedrawEvent
import event.TimetableRefreshEvent
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.model.SubjectTimePlace
import com.zalrivia.everytime.service.SubjectDetailsUpdateService
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.everytime.util.SubjectListEvent
import app.text.TimeFormatter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class TimetableTableFragment : Hilt_TimetableTableFragment() {

    @Inject
    lateinit var timetableRepository: TimetableRepository

    /**
     * Alias for activityResultLauncher; being a getter, it reads the field at call time, so
     * declaring it before that field is harmless.
     */
    val resultLauncher: ActivityResultLauncher<Intent> get() = activityResultLauncher

    /**
     * Registered in a field initializer so the registration happens while the fragment is being
     * constructed. That is before it is created, which registerForActivityResult requires.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only an OK result triggers a refresh, so cancelling the manual subject editor
                // leaves the timetable as drawn.
                bus.post(TimetableRefreshEvent())
            }
        }

    /**
     * With EventBus's default thread mode this runs on the posting thread, and it touches views.
     */
    @Subscribe
    fun onReceiveSubjectDetailUpdateEvent(event: SubjectDetailsUpdatedEvent) {
        val timetableView = binding.timetableView
        val subjectDetails = appInfo.subjectDetails
        // Skips the update when no timetable model is loaded yet, since there is nothing to
        // refresh.
        if (timetableView.timetableModel != null) {
            timetableView.subjectDetails = subjectDetails
            val nontimeAdapter = timetableView.nontimeAdapter
            // The untimed-entry adapter holds its own reference to the details and must be given
            // the new object and told to rebind. Otherwise the list keeps showing old names.
            nontimeAdapter.subjectDetails = subjectDetails
            nontimeAdapter.notifyDataSetChanged()
            timetableView.refreshSubjects()
        }
    }

    @Subscribe
    fun onReceiveTimetableRedrawEvent(event: TimetableRedrawEvent) {
        // Reapplies content type, text size, start hour and theme; the start hour falls back to 9
        // when the preference was never stored.
        binding.timetableView.updateOptions(
            appInfo.customContentType,
            appInfo.textSizeType,
            appInfo.preferences.getInt("timetableStartHour", 9),
            appInfo.getTheme()
        )
    }

    public override fun onNontimeClick(nontime: Timetables.Timetable.Nontime) {
        val model = currentTimetable ?: return
        // A negative id marks a user-made subject. Such subjects never get a syllabus row, because
        // hasSyllabus also requires a non-negative id.
        val isCustom = nontime.id < 0
        val time = nontime.time
        val place = nontime.place
        val timetableItem = model.timetableListItem
        val currentSemester = appInfo.findSemester(timetableItem.year, timetableItem.semester)
        val hasSyllabus =
            nontime.id >= 0 && currentSemester != null && currentSemester.hasSyllabus()
        val currentTimetableInfo = appInfo.currentTimetable
        val isCurrentTimetable =
            currentTimetableInfo?.id == timetableItem.id
        showSubjectDetailDialog(
            nontime.id,
            nontime.name,
            nontime.professor,
            time,
            place,
            currentSemester,
            isCustom,
            null,
            hasSyllabus,
            isCurrentTimetable
        )
    }

    public override fun onSubjectClick(subjectModel: SubjectModel) {
        val model = currentTimetable ?: return
        val subjectId = subjectModel.id
        val isCustom = subjectId < 0
        val timePlaces = subjectModel.timePlaces
        // getTimePlaceString builds both strings in one pass; the first is the day and time text,
        // the second the de-duplicated places.
        val timeString: String = getTimePlaceString(timePlaces).first
        val placeString: String = getTimePlaceString(timePlaces).second
        val timetableItem = model.timetableListItem
        val currentSemester = appInfo.findSemester(timetableItem.year, timetableItem.semester)
        val hasSyllabus =
            subjectId >= 0 && currentSemester != null && currentSemester.hasSyllabus()
        val currentTimetableInfo = appInfo.currentTimetable
        val isCurrentTimetable = currentTimetableInfo?.id == timetableItem.id
        showSubjectDetailDialog(
            subjectModel.id,
            subjectModel.name,
            subjectModel.professor,
            timeString,
            placeString,
            currentSemester,
            isCustom,
            subjectModel,
            hasSyllabus,
            isCurrentTimetable
        )
    }

    /**
     * Renders the timetable grid into a white-backed ARGB bitmap the size of its last measurement.
     * The view must already be laid out, since createBitmap rejects a zero width or height.
     */
    fun captureTimetableBitmap(): Bitmap {
        val timetableView: View = binding.timetableView.binding.layoutTimetable
        val width = timetableView.measuredWidth
        val height = timetableView.measuredHeight
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        val layoutBorderContainer =
            binding.timetableView.binding.layoutBorderContainer
        // Hides the border overlay during drawing so it is left out of the image, then shows it
        // again before returning.
        layoutBorderContainer.visibility = View.GONE
        c.drawColor(Color.WHITE)
        timetableView.buildDrawingCache()
        timetableView.draw(c)
        layoutBorderContainer.visibility = View.VISIBLE
        return bitmap
    }

    fun logItemNameEvent(itemName: String) {
        firebaseAnalyticsUtils.logEvent(
            SubjectListEvent.TimetableBtnClickEvent.TIMETABLE_BTN_CLICK,
            EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(itemName)
        )
    }

    /**
     * Shows a blocking progress dialog, then saves the nickname in the view's lifecycle scope.
     * Call it only while the fragment's view exists, because reading viewLifecycleOwner without a
     * view throws, and the job is cancelled when the view is destroyed.
     */
    fun setSubjectNickname(id: Long, nickname: String) {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setMessage(getString(R.string.loading))
        progressDialog.show()

        viewLifecycleOwner.lifecycleScope.launch {
            // The finally block closes the progress dialog even if the repository call throws; the
            // exception then propagates out of the coroutine.
            val result = try {
                timetableRepository.updateSubjectDetails(id, null, nickname)
            } finally {
                progressDialog.dismiss()
            }

            result.handle(
                { effected: Long ->
                    progressDialog.dismiss()
                    // A count of zero rows changed is treated as a failure; a positive count
                    // starts SubjectDetailsUpdateService, which is expected to refresh the stored
                    // details.
                    if (effected == 0L) {
                        SnackbarUtils.showSnackbarWithOptions(view, R.string.err_unknown, false)
                    } else if (effected > 0L) {
                        val context = requireContext()
                        context.startService(Intent(context, SubjectDetailsUpdateService::class.java))
                    }
                },
                { error: Throwable ->
                    progressDialog.dismiss()
                    SnackbarUtils.showSnackbarWithOptions(view, R.string.err_unknown, false)
                }
            )
        }
    }

    /**
     * Builds the sheet from a fresh layout on every call, so no listener or visibility state
     * carries over between taps.
     */
    fun showSubjectDetailDialog(id: Long, subjectName: String, professor: String?, time: String?, place: String?, currentSemester: Timetables.Semester?, isCustom: Boolean, subjectItem: SubjectModel?, hasSyllabus: Boolean, isCurrentTimetable: Boolean) {
        val bottomSheetView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_subject_detail, null, false)

        // Looks up a child of the sheet layout, failing if the layout lacks it.
        fun <T : View> findRequiredView(viewId: Int): T =
            ViewBindings.findChildViewById<T>(bottomSheetView, viewId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(bottomSheetView.resources.getResourceName(viewId))
                )

        // Each lookup throws if the inflated layout lacks the id. The image lookups whose results
        // are discarded serve only as that presence check.
        val subjectCustomShortNameButton = findRequiredView<ImageView>(R.id.subject_custom_short_name_button)
        val subjectDetailDelete = findRequiredView<RelativeLayout>(R.id.subject_detail_delete)
        findRequiredView<ImageView>(R.id.subject_detail_delete_image)
        val subjectDetailEditInfo = findRequiredView<RelativeLayout>(R.id.subject_detail_edit_info)
        findRequiredView<ImageView>(R.id.subject_detail_edit_info_image)
        findRequiredView<LinearLayout>(R.id.subject_detail_info)
        val subjectDetailLectureExam = findRequiredView<RelativeLayout>(R.id.subject_detail_lecture_exam)
        findRequiredView<ImageView>(R.id.subject_detail_lecture_exam_image)
        val subjectDetailLectureReview = findRequiredView<RelativeLayout>(R.id.subject_detail_lecture_review)
        findRequiredView<ImageView>(R.id.subject_detail_lecture_review_image)
        val subjectDetailLectureTalk = findRequiredView<RelativeLayout>(R.id.subject_detail_lecture_talk)
        findRequiredView<ImageView>(R.id.subject_detail_lecture_talk_image)
        val subjectDetailMemo = findRequiredView<RelativeLayout>(R.id.subject_detail_memo)
        findRequiredView<ImageView>(R.id.subject_detail_memo_image)
        val subjectDetailSyllabus = findRequiredView<RelativeLayout>(R.id.subject_detail_syllabus)
        findRequiredView<ImageView>(R.id.subject_detail_syllabus_image)
        val subjectDetailTodo = findRequiredView<RelativeLayout>(R.id.subject_detail_todo)
        findRequiredView<ImageView>(R.id.subject_detail_todo_image)
        val subjectNameText = findRequiredView<TextView>(R.id.subject_name)
        val subjectPlaceText = findRequiredView<TextView>(R.id.subject_place)
        val subjectProfessorText = findRequiredView<TextView>(R.id.subject_professor)
        val subjectTimeText = findRequiredView<TextView>(R.id.subject_time)
        val rootLayout = bottomSheetView as LinearLayout

        // The lecture talk is offered from a week before the semester starts until a week after it ends.
        val talkAvailable = isCurrentTimetable && !isCustom && Calendar.getInstance().let { calendar ->
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            // Time of day is zeroed so today is compared by date alone; the parsed yyyy-MM-dd
            // dates are also midnight in the default zone.
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val today = calendar.time
            val dfm = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
            if (currentSemester == null) {
                return@let false
            }
            try {
                val startDate = dfm.parse(currentSemester.startDate) ?: return@let false
                // The same Calendar is reused for the bounds, which is safe because today was
                // already copied out as a Date.
                calendar.time = startDate
                calendar.add(Calendar.DATE, -7)
                // Example: a semester starting ten days from today gives an opening date three
                // days ahead, which is after today, so the talk row is hidden.
                if (calendar.time.after(today)) {
                    return@let false
                }
                val endDate = dfm.parse(currentSemester.endDate) ?: return@let false
                calendar.time = endDate
                calendar.add(Calendar.DATE, 7)
                // Both ends are inclusive: a start seven days from today opens the window today,
                // and an end seven days before today still counts.
                !calendar.time.before(today)
            } catch (e: Exception) {
                // Any parse failure hides the talk row instead of crashing the dialog.
                false
            }
        }

        val subjectDetails = appInfo.subjectDetails
        // Without loaded details the given name is shown; otherwise getSubjectName decides,
        // receiving the given name as its fallback argument.
        val displayName = if (subjectDetails == null) subjectName else subjectDetails.getSubjectName(id, subjectName)
        // An empty memo is passed when no details or no record exist for this id.
        val memo = subjectDetails?.getDetailBySubjectId(id)?.memo ?: ""

        subjectNameText.text = displayName

        if (professor.isNullOrEmpty()) {
            subjectProfessorText.visibility = View.GONE
        } else {
            subjectProfessorText.text = professor
            subjectProfessorText.visibility = View.VISIBLE
        }

        if (time.isNullOrEmpty()) {
            subjectTimeText.visibility = View.GONE
        } else {
            subjectTimeText.text = time
            subjectTimeText.visibility = View.VISIBLE
        }

        if (place.isNullOrEmpty()) {
            subjectPlaceText.visibility = View.GONE
        } else {
            subjectPlaceText.text = place
            subjectPlaceText.visibility = View.VISIBLE
        }

        val bottomSheetDialog = BottomSheetDialog(requireContext())
        // The dialog is shown before the row listeners are attached; that is fine because setup
        // finishes on the same thread before any tap can be handled.
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(1))
        bottomSheetDialog.setContentView(rootLayout)
        bottomSheetDialog.show()

        subjectDetailMemo.setOnClickListener(SubjectMemoClickListener(bottomSheetDialog, this, id, memo))
        subjectDetailTodo.setOnClickListener(BottomSheetActionClickListener(bottomSheetDialog, this, id, 0))
        // Deletion receives the name as given, not the display name from the stored details.
        subjectDetailDelete.setOnClickListener(SubjectDeleteClickListener(bottomSheetDialog, this, subjectName, id, isCustom))

        subjectDetailLectureTalk.visibility =
            if (talkAvailable) View.VISIBLE else View.GONE
        subjectDetailEditInfo.visibility =
            if (isCustom) View.VISIBLE else View.GONE
        subjectDetailLectureReview.visibility =
            if (isCustom) View.GONE else View.VISIBLE
        subjectCustomShortNameButton.visibility =
            if (isCustom) View.GONE else View.VISIBLE
        subjectDetailLectureExam.visibility =
            if (isCustom) View.GONE else View.VISIBLE
        subjectDetailSyllabus.visibility =
            if (hasSyllabus) View.VISIBLE else View.GONE
        subjectDetailTodo.visibility =
            if (isCurrentTimetable) View.VISIBLE else View.GONE

        // Click listeners are attached only to rows made visible above, so hidden rows never carry
        // a handler.
        if (talkAvailable) {
            subjectDetailLectureTalk.setOnClickListener(SubjectTalkClickListener(bottomSheetDialog, this, id))
        }

        if (hasSyllabus) {
            subjectDetailSyllabus.setOnClickListener(SubjectSyllabusClickListener(bottomSheetDialog, this, id))
        }

        if (isCustom) {
            // The sheet is dismissed before the editor opens; if no timetable is loaded at tap
            // time, nothing launches and nothing is logged.
            subjectDetailEditInfo.setOnClickListener {
                bottomSheetDialog.dismiss()
                currentTimetable?.let {
                    resultLauncher.launch(SubjectAddManuallyActivity.newIntent(requireContext(), it, subjectItem))
                    logItemNameEvent("subject_edit")
                }
            }
        } else {
            subjectDetailLectureExam.setOnClickListener(SubjectExamClickListener(bottomSheetDialog, this, id))
            subjectDetailLectureReview.setOnClickListener(BottomSheetActionClickListener(bottomSheetDialog, this, id, 1))
            subjectCustomShortNameButton.setOnClickListener(SubjectAliasClickListener(bottomSheetDialog, this, subjectDetails, id))
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Joins each slot as short weekday plus start-end times, separated by commas, and gathers
         * distinct, non-empty places in first-seen order. An empty list gives two empty strings,
         * which makes the dialog hide the time and place rows.
         */
        fun getTimePlaceString(timePlaces: List<SubjectTimePlace>): Pair<String, String> {
            val timeString = timePlaces.joinToString(separator = ", ") { timePlace ->
                val formattedSlotTime = run {
                    // Joda's withDayOfWeek takes 1 to 7 from Monday and throws outside that range;
                    // the short name follows the default locale.
                    val shortDayOfWeek =
                        LocalDate.now().withDayOfWeek(timePlace.dayOfWeek).dayOfWeek().asShortText
                    "$shortDayOfWeek ${TimeFormatter.formatSlotTime(timePlace.startTime)}-${
                        TimeFormatter.formatSlotTime(
                            timePlace.endTime
                        )
                    }"
                }
                formattedSlotTime
            }

            val placeStrings = mutableListOf<String>()
            timePlaces.forEach { timePlace ->
                val place = timePlace.place
                // Example: two slots in one room and one in another give two places, the repeated
                // room kept once where it first appeared.
                if (place != null && !placeStrings.contains(place) && place.isNotEmpty()) {
                    placeStrings.add(place)
                }
            }
            // The default separator is a comma and a space, matching the time string.
            val placeString = placeStrings.joinToString()

            return Pair(timeString, placeString)
        }
    }
}
