/*
 * Passes a permission request's granted flag straight to the activity's handlePermissionResult.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import androidx.activity.result.ActivityResultCallback

class PermissionResultListener(private val activity: ArticleWriteActivity) :
  ActivityResultCallback<Boolean> {
  override fun onActivityResult(granted: Boolean) {
    activity.handlePermissionResult(granted)
  }
}
