/*
 * Click handler for the board's floating write button. It logs a "floating_write" analytics event
 * and then launches a coroutine that opens the article editor through openArticleWrite.
 */
package com.zalrivia.everytime.ui.article.articlelist.board;

import android.view.View;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BoardWriteClickListener implements android.view.View.OnClickListener {

	public final com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity activity;

	public BoardWriteClickListener(
			com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity activity
	) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		BoardArticleListActivity activity = this.activity;
		// Logged synchronously before the launch, so it fires on every click however the coroutine
		// ends.
		activity.logAnalyticsEvent("floating_write");
		// Captured once so the launch scope and the lambda use the same view model. Running in
		// viewModelScope ties the coroutine's lifetime to the view model rather than to this
		// click.
		BoardArticleListViewModel viewModel = activity.getViewModel();
		// Opens the article editor from the view model's scope
		BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
				(scope, continuation) -> OpenArticleWriteKt.openArticleWrite(viewModel, continuation));
	}
}
