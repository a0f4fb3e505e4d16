/*
 * Sends one dialog button tap to one of six handlers chosen by action, across the article, chat,
 * timetable and widget screens. first and second are untyped, and each branch casts them to its
 * own pair in its own order. A caller that passes a mismatched pair gets a ClassCastException only
 * when the button is tapped.
 */
package com.norteto.campuspick.ui.article

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.norteto.campuspick.data.model.Comment
import com.norteto.data.chat.model.MyChatRoomList
import com.zalrivia.everytime.data.model.Article
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.article.articlelist.ArticleDialogClickListener
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListActivity
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListFragment
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomEvent
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import everytimeres.StringResources
import app.databinding.NextLectureSettingsHost

// Shared dialog listener; action picks the screen and what first and second hold
class CommentDialogClickListener(
    private val action: Int,
    private val first: Any,
    private val second: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                val comment = first as Comment
                val activity = second as CPArticleDetailActivity
                // The post's writer goes to blockArticleOrUser. Any other commenter is blocked
                // here, and then the screen returns a result and closes.
                if (comment.user.isWriterUser) {
                    activity.blockArticleOrUser()
                } else {
                    // A user id of 0 marks an anonymous commenter, who is blocked by nickname
                    // together with this articleId. A nonzero id blocks the account itself.
                    if (comment.user.id == 0L) {
                        activity.communityRepository.setBlockedAnonymByArticle(
                            activity.articleId,
                            comment.user.nickname
                        )
                    } else {
                        activity.communityRepository.setBlockedUser(comment.user.id)
                    }
                    // The result is set before finish so that the caller receives
                    // articleListUpdateIntent along with RESULT_OK.
                    activity.setResult(Activity.RESULT_OK, activity.articleListUpdateIntent)
                    activity.finish()
                }
            }
            1 -> {
                // Nothing is deleted here. A second confirmation opens, and its positive button
                // passes the same activity and article to ArticleDialogClickListener with action
                // 0.
                val activity = first as BaseArticleListActivity<*>
                val article = second as Article
                AlertDialog.Builder(activity)
                    .setMessage(StringResources.confirm_remove_article)
                    .setPositiveButton(
                        StringResources.ok,
                        ArticleDialogClickListener(0, activity, article)
                    )
                    .setNegativeButton(StringResources.cancel, ArticleListDialogClickListener(3))
                    .show()
            }
            2 -> ChatRoomListFragment.leaveChatRoom(
                first as ChatRoomListFragment,
                second as MyChatRoomList.MyChatRoom
            )
            3 -> {
                val event = first as ChatRoomEvent
                val activity = second as ChatRoomActivity
                // The event is cast again to ShowAlertDialogEvent, so any other ChatRoomEvent
                // subtype throws. The activity finishes only when withFinish is set.
                if ((event as ChatRoomEvent.ShowAlertDialogEvent).withFinish) {
                    activity.finish()
                }
            }
            // Action 4 goes to the timetable handler. Every other value, negatives included, goes
            // to the widget settings handler, the only one that is given `which`.
            4 -> TimetableFragment.showDialogSetPrimary(
                first as TimetableFragment,
                second as Timetables.Timetable
            )
            else -> NextLectureWidgetSettingActivity.onBackgroundColorSelected(
                first as NextLectureWidgetSettingActivity,
                second as NextLectureSettingsHost,
                which
            )
        }
    }
}
