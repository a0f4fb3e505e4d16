/*
 * Activity-result callback that closes the board article list screen when the launched screen
 * returns success.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultFinisher(val activity: BoardArticleListActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Cancelled or any other result code keeps the list open.
        if (result.resultCode == Activity.RESULT_OK) activity.finish()
    }
}
