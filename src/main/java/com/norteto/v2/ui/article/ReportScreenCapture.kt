/*
 * Handles a screen capture of the article: for a secret item it warns with a dialog, and in every
 * case it records the capture with the first visible list position and the given date string.
 */
package com.norteto.v2.ui.article

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.norteto.v2.R
import com.norteto.v2.data.model.MoimInfoItem

internal suspend fun ArticleDetailFragment.reportScreenCapture(item: MoimInfoItem, activity: FragmentActivity, dateString: String) {
    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
    if (item.isSecret()) {
        // The dialog is skipped while the activity is finishing, but the capture is still recorded
        // below.
        if (!activity.isFinishing) {
            AlertDialog.Builder(activity).setMessage(getString(R.string.screencapture_notallow))
                .setPositiveButton(getString(R.string.confirm), DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                }).show()
        }
    }

    val id = item.getId().toLong()
    xmlArticleRepository.screenCaptured(id, articleId, "firstvisible:$firstVisibleItem, datetime:$dateString")
}
