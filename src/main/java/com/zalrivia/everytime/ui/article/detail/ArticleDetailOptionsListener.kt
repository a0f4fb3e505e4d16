/*
 * Serves dialogs from several screens through one click handler. Its meaning depends on kind and
 * on what first and second hold: blocking a writer or an article, voting on a comment, picking a
 * weekday for a timetable entry, or choosing a widget background color. Each branch casts first
 * and second to the types it expects, so each caller must pair a kind with matching arguments or
 * the cast fails. Blocking and voting run as coroutines in the detail view model's scope, while
 * the timetable and widget branches update the UI directly.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import app.ui.binding.TimetableEntryBinding
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import app.databinding.NextLectureSettingsHost
import org.joda.time.LocalDate

class ArticleDetailOptionsListener(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : DialogInterface.OnClickListener {

    /**
     * target - ArticleDetailActivity, comment
     */
    constructor(target: ArticleDetailActivity, comment: ArticleDetailItem) : this(1, comment, target)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // Kind 0 expects an optional Writer in first and the detail activity in second.
                val userToBlock = first as Writer?
                val target = second as ArticleDetailActivity
                if (userToBlock != null) {
                    val viewModel = target.viewModel
                    // For an anonymous writer, the article is blocked by articleId. Any other
                    // writer type is blocked as a user.
                    if (userToBlock.type == Writer.Type.ANONYM_WRITER) {
                        viewModel.viewModelScope.launch { BlockArticleJob(viewModel, viewModel.articleId).execute() }
                    } else {
                        viewModel.viewModelScope.launch { BlockUserJob(viewModel, userToBlock).execute() }
                    }
                } else {
                    // When no writer is passed in, the article's own user is used instead. If the
                    // article info or its user is missing, nothing happens.
                    val viewModel = target.viewModel
                    val user = viewModel.articleInfo?.user
                    if (user != null) {
                        if (user.isAnonym) {
                            viewModel.viewModelScope.launch { BlockArticleJob(viewModel, viewModel.articleId).execute() }
                        } else {
                            viewModel.viewModelScope.launch { BlockUserJob(viewModel, user).execute() }
                        }
                    }
                }
            }
            1 -> {
                val target = (second as ArticleDetailActivity)
                val viewModel = target.viewModel
                // first must be an ArticleDetailItem that is also a CommentComponent, which is
                // what the secondary constructor supplies.
                viewModel.viewModelScope.launch { viewModel.voteCommentCore(first as ArticleDetailItem as CommentComponent) }
            }
            // The letter box list confirms leaving with its own dialog listener; nothing builds kind 2.
            2 -> Unit
            3 -> {
                val entryBinding = first as TimetableEntryBinding
                val fragment = second as SubjectAddManuallyActivity.SubjectEditFragment
                // which is the 0-based position of the picked day, so 0 becomes Joda's Monday (1)
                // and 6 becomes Sunday (7).
                val weekday = which + 1
                val weekdayText = entryBinding.dayOfWeekText
                // The tag keeps the numeric weekday, while the text shows that day's name in the
                // default locale, taken from this week's date for the same weekday.
                weekdayText.tag = weekday
                weekdayText.text = LocalDate.now().withDayOfWeek(weekday).dayOfWeek().asText
                // The preview is rebuilt after the tag and text change, so it shows the new day.
                fragment.showMergedPreview()
            }
            else -> {
                run {
                    // Other kinds pass the widget setting activity, its settings host and the
                    // picked index to the background color handler.
                    NextLectureWidgetSettingActivity.onBackgroundColorSelected(
                        first as NextLectureWidgetSettingActivity,
                        second as NextLectureSettingsHost,
                        which
                    )
                }
            }
        }
    }
}
