/*
 * Shares one click handler between the article report dialog and the notification options dialog.
 * kind picks the branch, and first, second and third are cast to what that branch needs. In kind
 * 0, a null commentId reports the article and a non-null one reports that comment. Other kinds
 * remove an ad notification when the picked option is the remove label.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import com.norteto.core.type.AbuseType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.notification.NotificationListActivity
import com.zalrivia.everytime.ui.notification.NotificationListItem
import app.res2.StringResources
import java.io.Serializable

class ReportOrRemoveListener(
    val first: Serializable?,
    val second: Any,
    val third: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // Kind 0 expects an optional Long in first, an AbuseType in second and the detail
                // activity in third.
                val commentId: Long? = first as Long?
                val articleAbuseItem = second as AbuseType
                val activity = third as ArticleDetailActivity

                if (commentId == null) {
                    // For an article, REASON10 skips the in-app report and opens the harm report
                    // page in the web view instead.
                    if (articleAbuseItem == AbuseType.REASON10) {
                        CommonWebViewActivity.WebViewLauncher.startRedirect(
                            activity.binding.root.context,
                            "/support/report/harm"
                        )
                    } else {
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch { reportArticle(viewModel, articleAbuseItem) }
                    }
                } else {
                    val viewModel = activity.viewModel
                    // The comment report is called directly, with no coroutine launch in this
                    // branch.
                    viewModel.reportComment(articleAbuseItem, commentId)
                }
            }
            else -> {
                val optionLabels = first as Array<String>
                val activity = second as NotificationListActivity
                val item = third as NotificationListItem.AdNotificationItem
                // Options are matched by their displayed text, with which indexing optionLabels.
                // Only the remove label triggers an action, and any other option does nothing
                // here.
                if (optionLabels[which] == activity.resources.getString(StringResources.notification_remove)) {
                    activity.viewModel.removeNotification(item)
                }
            }
        }
    }

}
