/*
 * Drives the notice header from a nullable notice: a visible item shows the header and fills its
 * icons and text, while anything else makes the header invisible and forgets the stored notice.
 * activity.shownNotice holds the last notice applied, and comparing against it decides whether the
 * expanded and collapsed containers are touched again. When animation is requested, the previous
 * notice's collapsed flag picks which container slides out, so a slide-out runs only when the
 * state actually changes.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeDetailActivity
import com.zalrivia.everytime.ui.chat.chatroom.notice.NoticeItem
import kotlinx.coroutines.flow.FlowCollector
import res.R

internal class NoticeCollector(private val activity: LetterBoxActivity) : FlowCollector<NoticeItem?> {
    override suspend fun emit(value: NoticeItem?) = with(activity.binding) {
        menuHeader.root.visibility = when (value) {
            is NoticeItem.VisibleItem -> View.VISIBLE
            else -> View.INVISIBLE
        }

        // Clearing shownNotice makes the next visible notice count as new, so its containers are
        // set or animated again.
        if (value !is NoticeItem.VisibleItem) {
            activity.shownNotice = null
            return@with
        }

        value.run notice@{
            menuHeader.run {
                // Read notices get the gray icon and unread ones the new-notice icon; the full and
                // collapsed views share the same drawable.
                val icon = ContextCompat.getDrawable(
                    activity,
                    when (isRead) {
                        true -> R.drawable.icn_e_notice_gray600
                        false -> R.drawable.icn_e_notice_new
                    }
                )

                iconView.setImageDrawable(icon)
                noticeIcon.setImageDrawable(icon)
                textView.text = text

                // A notice equal to the stored one has already set the containers, so only the
                // icon and text refresh, and repeated emissions do not restart animations.
                if (activity.shownNotice == value) {
                    return@notice
                }

                // Without animation the two containers are simply set opposite each other.
                if (!withAnimation) {
                    flNoticeContainer.visibility = when (isCollapsed) {
                        true -> View.INVISIBLE
                        false -> View.VISIBLE
                    }

                    flCollapsedNoticeContainer.visibility = when (isCollapsed) {
                        true -> View.VISIBLE
                        false -> View.INVISIBLE
                    }
                } else if (isCollapsed) {
                    // Slides the expanded container out only if the previous notice was expanded;
                    // with no previous notice (null) nothing slides out and only the collapsed one
                    // slides in.
                    if (activity.shownNotice?.isCollapsed == false) {
                        flNoticeContainer.startAnimation(
                            AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top).apply {
                                setAnimationListener(HideOnAnimationEndListener(flNoticeContainer))
                            }
                        )
                    }

                    flCollapsedNoticeContainer.startAnimation(
                        AnimationUtils.loadAnimation(activity, R.anim.slide_in_to_top).apply {
                            setAnimationListener(ShowOnAnimationStartListener(flCollapsedNoticeContainer))
                        }
                    )
                } else {
                    flNoticeContainer.startAnimation(
                        AnimationUtils.loadAnimation(activity, R.anim.slide_in_to_top).apply {
                            setAnimationListener(ShowOnAnimationStartListener(flNoticeContainer))
                        }
                    )

                    // Mirror of the collapsed case: the collapsed container slides out only when
                    // the previous notice was collapsed.
                    if (activity.shownNotice?.isCollapsed == true) {
                        flCollapsedNoticeContainer.startAnimation(
                            AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top).apply {
                                setAnimationListener(HideOnAnimationEndListener(flCollapsedNoticeContainer))
                            }
                        )
                    }
                }
            }
            // Stored only after the containers are updated, so the comparisons above see the prior
            // notice.
            activity.shownNotice = value
        }

        // This runs for every visible notice, including one equal to the stored notice. A tap opens
        // the notice in full, where either side of the box can remove it.
        menuHeader.flNoticeContainer.setOnClickListener {
            activity.startActivity(
                Intent(activity, NoticeDetailActivity::class.java)
                    .putExtra("extra_box_id", activity.viewModel.letterBoxId)
                    .putExtra("extra_notice", value.text)
                    .putExtra("extra_can_remove", true)
                    .putExtra("extra_screen_name", activity.screen.title)
            )
        }
    }
}
