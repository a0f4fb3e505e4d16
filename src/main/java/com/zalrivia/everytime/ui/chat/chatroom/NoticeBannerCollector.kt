/*
 * Renders the chat room's notice header from a stream of notice items and switches between an
 * expanded and a collapsed container. For a visible item, the icon, text and click handler are set
 * on every emission. Container visibility and slide animations change only when the item differs
 * from activity.shownNotice. This collector writes shownNotice after each change and clears it
 * when the notice goes away. With animation, the incoming container slides in, and the outgoing
 * one slides out only if the previous notice was in the other state.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.res2.R
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Draws the notice header. activity.shownNotice holds the last item applied, so a repeated equal
 * item does not replay the animations.
 */
internal class NoticeBannerCollector(
    private val activity: ChatRoomActivity,
) : FlowCollector<NoticeItem?> {
    override suspend fun emit(value: NoticeItem?) {
        val b = activity.binding

        if (value is NoticeItem.VisibleItem) {
            b.menuHeader.frameContainer.visibility = View.VISIBLE

            val item = value

            b.menuHeader.let {
                // Read notices get the gray icon and unread ones the new-notice icon; the same
                // drawable goes to both the expanded and collapsed icon views.
                val drawableResId = if (item.isRead) R.drawable.icn_e_notice_gray600 else R.drawable.icn_e_notice_new
                val drawable = ContextCompat.getDrawable(activity, drawableResId)

                it.iconView.setImageDrawable(drawable)
                it.noticeIcon.setImageDrawable(drawable)
                it.textView.text = item.text

                if (activity.shownNotice != item) {
                    if (!item.withAnimation) {
                        // Without animation the two containers swap visibility at once; INVISIBLE
                        // keeps each hidden container's layout space.
                        it.flNoticeContainer.visibility = if (item.isCollapsed) View.INVISIBLE else View.VISIBLE
                        it.flCollapsedNoticeContainer.visibility = if (item.isCollapsed) View.VISIBLE else View.INVISIBLE
                    } else {
                        if (item.isCollapsed) {
                            val previousNotice = activity.shownNotice
                            // The expanded container slides out only if it was showing before;
                            // when no notice was shown, only the slide-in runs.
                            if (previousNotice != null && !previousNotice.isCollapsed) {
                                val slideOutAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top)
                                slideOutAnim.setAnimationListener(ChatRoomFadeOutListener(it.flNoticeContainer))
                                it.flNoticeContainer.startAnimation(slideOutAnim)
                            }

                            val slideInAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_to_top)
                            slideInAnim.setAnimationListener(ShowOnAnimationStartListener(it.flCollapsedNoticeContainer))
                            it.flCollapsedNoticeContainer.startAnimation(slideInAnim)
                        } else {
                            val slideInAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_to_top)
                            slideInAnim.setAnimationListener(ShowOnAnimationStartListener(it.flNoticeContainer))
                            it.flNoticeContainer.startAnimation(slideInAnim)

                            val previousNotice = activity.shownNotice
                            // The collapsed container slides out only if the previous notice was
                            // collapsed.
                            if (previousNotice != null && previousNotice.isCollapsed) {
                                val slideOutAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top)
                                slideOutAnim.setAnimationListener(ChatRoomFadeOutListener(it.flCollapsedNoticeContainer))
                                it.flCollapsedNoticeContainer.startAnimation(slideOutAnim)
                            }
                        }
                    }

                    // This is recorded after the animations are chosen, so the previous-notice
                    // checks above read the old state.
                    activity.shownNotice = item
                }

                // The listener is rebuilt on every emission so it holds the latest item, even when
                // the equality check skipped the view changes.
                it.flNoticeContainer.setOnClickListener(ChatItemClickListener(activity, item, 0))
            }
        } else {
            // Clearing shownNotice makes the next visible item count as new, so it applies its
            // container state again.
            b.menuHeader.frameContainer.visibility = View.INVISIBLE
            activity.shownNotice = null
        }
    }
}
