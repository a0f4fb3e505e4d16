/*
 * Shares a text message with one button through the Kakao share SDK, either to invite a friend by
 * token or to show a timetable by identifier. Both methods build a Link, wrap it with the message
 * in a TextTemplate and call shareDefault. In its callback they either show the error in a
 * Snackbar on the given layout or start the returned intent.
 */
package com.zalrivia.everytime.util

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.res2.R
import com.google.android.material.snackbar.Snackbar
import com.kakao.sdk.share.ShareClient
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.TextTemplate

object KakaoLinkUtils {
    fun inviteFriends(viewGroup: CoordinatorLayout, token: String, message: String) {
        val context = viewGroup.context

        // The same token goes under "friendToken" in both execution parameter maps, so it is
        // passed along whichever platform opens the link.
        val link = Link(
                "https://campusboard.example",
                "https://campusboard.example",
                mapOf("friendToken" to token),
                mapOf("friendToken" to token)
        )

        val template = TextTemplate(
                message,
                link,
                buttonTitle = context.getString(R.string.accept_friend_request)
        )

        ShareClient.instance.shareDefault(context, template) { sharingResult, error ->
            if (error != null) {
                // A null error message shows an empty Snackbar; when both error and result are
                // null, nothing happens.
                Snackbar.make(viewGroup, error.message.orEmpty(), Snackbar.LENGTH_SHORT).show()
            } else if (sharingResult != null) {
                context.startActivity(sharingResult.intent)
            }
        }
    }

    fun shareTimetable(viewGroup: CoordinatorLayout, identifier: String, message: String) {
        val context = viewGroup.context

        val link = Link(
                "https://campusboard.example/@$identifier",
                "https://campusboard.example/@$identifier",
                mapOf("friendIdentifier" to identifier),
                mapOf("friendIdentifier" to identifier)
        )

        val template = TextTemplate(
                message,
                link,
                buttonTitle = context.getString(R.string.see_timetable)
        )

        ShareClient.instance.shareDefault(context, template) { sharingResult, error ->
            if (error != null) {
                Snackbar.make(viewGroup, error.message.orEmpty(), Snackbar.LENGTH_SHORT).show()
            } else if (sharingResult != null) {
                context.startActivity(sharingResult.intent)
            }
        }
    }
}
