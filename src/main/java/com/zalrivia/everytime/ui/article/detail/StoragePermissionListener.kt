/*
 * After a launched activity returns, checks the storage permissions again and asks for them once
 * more if hasPermissions reports them not granted. The result code itself is ignored.
 */
package com.zalrivia.everytime.ui.article.detail

import app.keyinput.Preconditions

class StoragePermissionListener(
    val activity: ArticleDetailActivity
) : androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        if (!Preconditions.hasPermissions(
                activity,
                ArticleDetailActivity.storagePermissions
            )
        ) {
            activity.storagePermissionLauncher.launch(ArticleDetailActivity.storagePermissions)
        }
    }
}
