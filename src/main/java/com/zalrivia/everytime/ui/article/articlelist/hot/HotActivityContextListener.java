/*
 * Context-available listener that the hot-articles activity registers on itself. On the first
 * callback it casts the generated component to HotActivityInjector and injects the concrete
 * HotArticleListActivity.
 */
package com.zalrivia.everytime.ui.article.articlelist.hot;

import android.content.Context;

// Injects the activity once, as soon as its context is available
public final class HotActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {

	public final Hilt_HotArticleListActivity activity;

	public HotActivityContextListener(Hilt_HotArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		Hilt_HotArticleListActivity activity = this.activity;
		// The flag is flipped before injecting, so later callbacks do nothing.
		if (!activity.injected) {
			activity.injected = true;
			((HotActivityInjector) activity.generatedComponent()).injectActivity((HotArticleListActivity) activity);
		}
	}
}
