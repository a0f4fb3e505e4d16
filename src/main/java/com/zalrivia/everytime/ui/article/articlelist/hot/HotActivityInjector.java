/*
 * Contract that the generated component is cast to when injecting the hot-articles activity.
 */
package com.zalrivia.everytime.ui.article.articlelist.hot;

public interface HotActivityInjector {

	void injectActivity(HotArticleListActivity activity);
}
