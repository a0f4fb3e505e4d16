/*
 * Contract that the generated component is cast to when injecting the best-articles activity.
 */
package com.zalrivia.everytime.ui.article.articlelist.best;

public interface BestActivityInjector {

	void injectActivity(BestArticleListActivity activity);
}
