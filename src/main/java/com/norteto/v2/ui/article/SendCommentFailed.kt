/*
 * Only dismisses the progress dialog; no error message is shown.
 */
package com.norteto.v2.ui.article

import android.app.ProgressDialog

internal suspend fun ArticleDetailFragment.sendCommentFailed(pd: ProgressDialog) {
    pd.dismiss()
}
