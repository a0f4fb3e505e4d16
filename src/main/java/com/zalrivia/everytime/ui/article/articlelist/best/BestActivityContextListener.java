/*
 * Context-available listener that the best-articles activity registers on itself. On the first
 * callback it casts the activity's generated component to BestActivityInjector and injects the
 * concrete BestArticleListActivity.
 */
package com.zalrivia.everytime.ui.article.articlelist.best;

import android.content.Context;

// Injects the activity once, as soon as its context is available
public final class BestActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

	public final Hilt_BestArticleListActivity activity;

	public BestActivityContextListener(Hilt_BestArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		Hilt_BestArticleListActivity activity = this.activity;
		// The activity's injected flag is set before injecting, so later callbacks do nothing.
		if (!activity.injected) {
			activity.injected = true;
			((BestActivityInjector) activity.generatedComponent()).injectActivity((BestArticleListActivity) activity);
		}
	}
}
