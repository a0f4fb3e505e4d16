/*
 * Contract that the generated component is cast to when injecting the board fragment.
 */
package com.zalrivia.everytime.ui.article.articlelist.board;

public interface BoardFragmentInjector {

	void injectFragment(BoardArticleListFragment fragment);
}
