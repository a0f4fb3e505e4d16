/*
 * Contract that the generated component is cast to when injecting the best-articles fragment.
 */
package com.zalrivia.everytime.ui.article.articlelist.best;

public interface BestFragmentInjector {

	void injectFragment(BestArticleListFragment fragment);
}
