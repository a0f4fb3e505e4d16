/*
 * Contract that the generated component is cast to when injecting the hot-articles fragment.
 */
package com.zalrivia.everytime.ui.article.articlelist.hot;

public interface HotFragmentInjector {

	void injectFragment(HotArticleListFragment fragment);
}
