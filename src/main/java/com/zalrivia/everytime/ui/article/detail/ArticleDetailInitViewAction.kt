/*
 * Takes the first visible list row and the current board info, and only when board info is present
 * launches detectScreenCapture in the view model's scope with a local timestamp.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class ArticleDetailInitViewAction(
    private val activity: ArticleDetailActivity
) : () -> Unit {
    override fun invoke() {
        val vm = activity.viewModel
        // The position is read here, before the launch, so the suspend call gets the row that was
        // visible when the action ran.
        val position = activity.linearLayoutManager.value.findFirstVisibleItemPosition()
        val boardInfo = vm.boardInfoState.value
        if (boardInfo != null) {
            val currentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(System.currentTimeMillis())
            vm.viewModelScope.launch {
                vm.detectScreenCapture(boardInfo, position, currentTime)
            }
        }
    }
}
