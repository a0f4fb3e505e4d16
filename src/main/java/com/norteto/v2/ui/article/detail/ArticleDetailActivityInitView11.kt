/*
 * When invoked with board info loaded, it takes a list position and the current local time, then
 * runs detectScreenCapture in the view model's scope.
 */
package com.norteto.v2.ui.article.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class ArticleDetailActivityInitView11(private val activity: ArticleDetailActivity) : () -> Unit {
    override fun invoke() {
            val viewModel = activity.viewModel
            // This is read before the launch, so the coroutine gets the value from the moment of
            // the call.
            val firstVisibleItemPosition = activity.linearLayoutManager.value.g1()
            // If board info is null, nothing runs.
            viewModel.boardInfoState.value?.run {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val date = dateFormat.format(System.currentTimeMillis())
                // The view model's scope ties this work to the view model rather than to the
                // activity's lifecycle.
                viewModel.viewModelScope.launch {
                    detectScreenCapture(this@run, viewModel, firstVisibleItemPosition, date)
                }
            }
    }
}
