/*
 * Routes a click to one of five handlers chosen by the integer type code, so a single
 * View.OnClickListener class serves the home list, the article editor, the subject editor and the
 * timetable sheet. The three untyped fields item, context and holder are cast in onClick to
 * whatever that handler needs, so their meaning depends wholly on the type code. A mismatched
 * combination compiles but throws ClassCastException only when the view is clicked. Handlers
 * either open screens through activity starters, show a snackbar or dialog, or open a time picker,
 * and some log the click first.
 */
package com.zalrivia.everytime.ui.adapter

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.norteto.campuspick.ui.article.ArticleDialogClickListener
import com.norteto.campuspick.ui.article.CommentDialogClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.data.model.Sections
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.ContentDialogListener
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity
import com.zalrivia.everytime.ui.article.articlewrite.DialogClickListener
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.todo.TodoListActivity
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.everytime.util.TimePickerDialog
import databinding.ArticleWriteBinding
import databinding.ArticleWriteContentBinding
import org.joda.time.LocalTime

/**
 * Argument order matters per type code: for code 0 item is the view holder and holder is the group
 * adapter, while for other codes the order differs, so check onClick before building an instance.
 */
class ActionClickListener(
    val item: Any?, val type: Int, val context: Any?, val holder: Any?
) : View.OnClickListener {

    /**
     * Fixes the type code at 1 and places the card in item and the adapter in context, matching
     * the casts for code 1 in onClick.
     */
    constructor(adapter: HomeListAdapter, card: Home.DailyCards.DailyCard, holder: HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder) : this(card, 1, adapter, holder)

    /**
     * Nothing is cast until the click, so a listener built with the wrong objects fails here
     * rather than at construction.
     */
    override fun onClick(v: View?) {
        // Any type other than 0 to 2 and 4 falls through to the timetable handler.
        when (type) {
            0 -> onGroupArticleClick(
                holder = item as HomeListAdapter.ArticleGroupAdapter.ArticleGroupViewHolder,
                context as HomeListAdapter,
                holder as HomeListAdapter.ArticleGroupAdapter
            )
            1 -> onDailyCardClick(
                context as HomeListAdapter,
                item as Home.DailyCards.DailyCard,
                holder as HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
            )
            2 -> onArticleWriteClick(item as ArticleWriteContentBinding, context as ArticleWriteBinding, holder as ArticleWriteActivity)
            // For code 4 the clicked view itself must be a TextView, because the handler reads and
            // overwrites its text.
            4 -> onSubjectEditClick(
                view = v,
                subjectEdit = item as SubjectAddManuallyActivity.SubjectEditFragment,
                timeStartText = context as TextView,
                timeEndText = holder as TextView,
            )
            else -> onTimetableSecondarySelected(
                sheetDialog = item as BottomSheetDialog,
                fragment = context as TimetableFragment,
                timetable = holder as Timetables.Timetable,
            )
        }
    }

    /**
     * The sheet is dismissed before the confirmation appears. This method only asks; the change
     * itself is left to the positive-button listener, and cancel goes to a separate listener.
     */
    private fun onTimetableSecondarySelected(
        sheetDialog: BottomSheetDialog,
        fragment: TimetableFragment,
        timetable: Timetables.Timetable,
    ) {
        sheetDialog.dismiss()

        fragment.logItemClick("setting_primary")

        AlertDialog.Builder(fragment.activity)
            .setTitle(R.string.timetable_primary_settings)
            .setMessage(fragment.getString(R.string.confirm_set_timetable_primary))
            .setPositiveButton(R.string.ok, CommentDialogClickListener(4, fragment, timetable))
            .setNegativeButton(R.string.cancel, ContentDialogListener(6))
            .show()
    }

    private fun onDailyCardClick(
        adapter: HomeListAdapter,
        card: Home.DailyCards.DailyCard,
        holder: HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder,
    ) {
        // The screen is started before logging, and the logged position comes from
        // bindingAdapterPosition, which RecyclerView reports as -1 when the holder is no longer
        // bound.
        TodoListActivity.TodoListLauncher.start(adapter.activity, 0L)

        HomeListAdapter.logDailyCardClick(adapter, card, holder.bindingAdapterPosition, true)
    }

    private fun onArticleWriteClick(contentBinding: ArticleWriteContentBinding, binding: ArticleWriteBinding, activity: ArticleWriteActivity) {
        val title = contentBinding.titleEdit.text.toString()
        val content = contentBinding.contentEdit.text.toString()
        // Checks run in order and the first match wins. For example, an empty title together with
        // empty content shows only the title error. A checked question on a board that does not
        // accept questions is submitted with no prompt.
        when {
            title.isEmpty() -> SnackbarUtils.showSnackbarWithOptions(binding.rootLayout, R.string.err_empty_title, false)
            content.isEmpty() -> SnackbarUtils.showSnackbarWithOptions(binding.rootLayout, R.string.err_empty_content, false)
            activity.isConvertingAttachment -> SnackbarUtils.showSnackbarWithOptions(binding.rootLayout, R.string.err_converting_attach, false)

            // 질문으로 체크했으나 질문 불가 게시판인 경우.
            contentBinding.questionCheck.isChecked && !activity.board.isQuestionable -> activity.submitArticle(title, content, false)

            // 질문 확인 필요인 경우.
            contentBinding.questionCheck.isChecked -> AlertDialog.Builder(activity)
                .setMessage(activity.resources.getString(R.string.confirm_question_article))
                .setPositiveButton(R.string.ok,
                    DialogClickListener(activity, 0, title, content))
                .setNegativeButton(R.string.cancel, ArticleDialogClickListener(3))
                .show()

            // 일반 모드 글 작성.
            else -> activity.submitArticle(title, content, false)
        }
    }

    private fun onSubjectEditClick(view: View?, subjectEdit: SubjectAddManuallyActivity.SubjectEditFragment, timeStartText: TextView, timeEndText: TextView) {
        // The picker starts from the time already shown. Text that does not match TIME_FORMATTER
        // makes the Joda parse throw before any dialog opens.
        val currentTime = LocalTime.parse((view as TextView).text.toString(), SubjectAddManuallyActivity.SubjectEditFragment.TIME_FORMATTER)
        TimePickerDialog(
            subjectEdit.requireActivity(),
            { hourOfDay, minute ->
                view.text = LocalTime(hourOfDay, minute).toString(SubjectAddManuallyActivity.SubjectEditFragment.TIME_FORMATTER)
                // The chosen time is written back in the same format it was parsed with, so a
                // later click can parse it again. For example, 9 and 5 become LocalTime(9, 5)
                // formatted by TIME_FORMATTER. The preview is then rebuilt from the new text.
                subjectEdit.showMergedPreview()
            },
            currentTime.hourOfDay,
            currentTime.minuteOfHour,
            true,
            5,
        ).show()
    }

    private fun onGroupArticleClick(
        holder: HomeListAdapter.ArticleGroupAdapter.ArticleGroupViewHolder,
        homeAdapter: HomeListAdapter,
        groupAdapter: HomeListAdapter.ArticleGroupAdapter,
    ) {
        // A holder without a bound position or item ends the click silently, so nothing is logged
        // or opened.
        val position = holder.bindingPositionOrNull ?: return
        // The item is cast unchecked, so any other section type throws here.
        val item = (holder.getItem(position) ?: return) as Sections.Section.Articlegroupset.ArticleGroup
        val keyPrefix = groupAdapter.keyPrefix
        // The click is logged only when the group adapter has a key prefix, and the board check
        // below runs either way.
        if (keyPrefix != null) HomeListAdapter.logListItemClick(
            outer = homeAdapter,
            key = keyPrefix,
            position = position
        )
        // Board ids of zero or below open nothing, but any impression has already been logged.
        if (item.boardId > 0L) {
            // With a category, the board list is opened with that category through
            // startActivities. The check always passes because exactly one intent was just added.
            // Without a category, only the board id is passed.
            if (item.boardCategoryId > 0L) {
                val intents = ArrayList<Intent>()
                intents.add(BoardArticleListActivity.Starter.createIntent(homeAdapter.activity, item.boardId, item.boardCategoryId))
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                homeAdapter.activity.startActivities(intents.toTypedArray(), null)
            } else {
                BoardArticleListActivity.Starter.start(homeAdapter.activity, item.boardId)
            }
        }
    }

}
