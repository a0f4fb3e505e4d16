/*
 * Handles a result returned to one of two screens, picked by kind. For kind 0 it re-filters the
 * search screen's list against the blocked articles and users. For any other kind it stores a
 * returned caption on the matching attached image of the write screen. The host passed in must
 * match kind, since each branch casts activity to its expected screen type.
 */
package com.norteto.campuspick.ui.article

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.norteto.campuspick.data.model.AttachData
import com.norteto.campuspick.ui.CPBaseActivity
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem

class ActivityResultHandler(
    val activity: CPBaseActivity,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val searchActivity = activity as CPArticleSearchActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // Only a result that carries need_to_refresh set to true triggers the
                    // refilter; a missing intent or extra leaves the list as it is.
                    if (data?.getBooleanExtra("need_to_refresh", false) == true) {
                        val blockedUsers = searchActivity.communityRepository.getBlockedUser()
                        val blockedArticle = searchActivity.communityRepository.getBlockedArticle()
                        val items = searchActivity.articleListAdapter.currentList
                        // drops blocked articles and articles of blocked users
                        val filtered: List<ArticleListItem> = items.filter {
                            // Any board item is checked by its article id, converted to Long to
                            // match the blocked set; items that are not board items pass both
                            // checks and are kept.
                            if (it is ArticleListItem.BoardItem) {
                                val articleId = it.articleId
                                if (articleId != null && blockedArticle.contains(articleId.toLong())) {
                                    return@filter false
                                }
                            }
                            if (it is ArticleListItem.BoardItem.Post) {
                                if (blockedUsers.contains(it.article.user?.id)) {
                                    return@filter false
                                }
                            }
                            true
                        }
                        // A new filtered list is submitted instead of editing currentList in
                        // place.
                        searchActivity.articleListAdapter.submitList(filtered)
                    }
                }
            }
            else -> {
                val writeActivity = activity as CPArticleWriteActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    val extras = result.data?.extras
                    if (extras != null) {
                        val caption = extras.getString("caption")
                        // A missing id reads as 0, so only an image whose id is 0 would match it;
                        // if no image matches, found stays null and no caption changes.
                        val id = extras.getLong("id", 0L)
                        var found: AttachData? = null
                        for (attachData in writeActivity.attachedImages) {
                            if (attachData.id == id) {
                                found = attachData
                                break
                            }
                        }
                        found?.caption = caption
                    }
                }
            }
        }
    }
}
