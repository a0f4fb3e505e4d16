package com.zalrivia.everytime.ui.article.detail

import android.app.Activity
import com.google.android.gms.internal.measurement.X_2
import viewmodel.ViewBindings

class ActivityResultRefreshListener(
    val activity: ArticleDetailActivity
) : androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        // Any result other than RESULT_OK leaves the screen as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            val viewModel = activity.viewModel
            X_2.O(
                ViewBindings.viewModelScope(viewModel), null, null,
                `ArticleDetailViewModel$refresh$1`(viewModel, null), 3
            )
            // On success the view model is asked for both a refresh and a load.
            ArticleDetailViewModel.load(viewModel, null, true, true, false, false, 24)
        }
    }
}
