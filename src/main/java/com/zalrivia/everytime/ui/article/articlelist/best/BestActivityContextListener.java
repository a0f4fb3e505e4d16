package com.zalrivia.everytime.ui.article.articlelist.best;

import android.content.Context;

// Injects the activity once, as soon as its context is available
public final class BestActivityContextListener implements d.b_2 {

	/**
	 * Holds the activity whose injected flag this listener guards.
	 */
	public final Hilt_BestArticleListActivity activity;

	public BestActivityContextListener(Hilt_BestArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(Context context) {
		Hilt_BestArticleListActivity activity = this.activity;
		// The flag is set before injecting, so a repeated context callback never injects twice.
		if (!activity.injected) {
			activity.injected = true;
			((BestActivityInjector) activity.g()).injectActivity((BestArticleListActivity) activity);
		}
	}
}
