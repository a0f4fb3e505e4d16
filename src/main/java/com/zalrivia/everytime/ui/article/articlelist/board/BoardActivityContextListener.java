/*
 * Context-available listener that the board activity registers on itself. On the first callback it
 * casts the generated component to BoardActivityInjector and injects the concrete
 * BoardArticleListActivity.
 */
package com.zalrivia.everytime.ui.article.articlelist.board;

import android.content.Context;

// Injects the activity once, as soon as its context is available
public final class BoardActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

	public final Hilt_BoardArticleListActivity activity;

	public BoardActivityContextListener(Hilt_BoardArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		Hilt_BoardArticleListActivity activity = this.activity;
		// The flag is flipped before injecting, so a repeated callback cannot inject the activity
		// a second time.
		if (!activity.injected) {
			activity.injected = true;
			((BoardActivityInjector) activity.generatedComponent()).injectActivity((BoardArticleListActivity) activity);
		}
	}
}
