/*
 * Adds a writer to the stored blocked-user set, then emits ClearComments; anonymous writers are
 * skipped.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.data.model.Writer

suspend fun ArticleDetailViewModel.blockUserAndNotify(user: Writer) {
    if (user.isAnonym()) {
        return
    }

    // A null id returns before anything is saved or emitted.
    val set = appInfo.getBlockedUserIds().apply { add(user.id ?: return) }
    val gson = appInfo.gson
    val encoded = gson.toJson(set)
    appInfo.preferences.putString("blocked_user", encoded)

    events.emit(ArticleDetailEvent.ClearComments)
}
