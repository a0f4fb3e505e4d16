/*
 * Contract that the generated component is cast to when injecting the board activity.
 */
package com.zalrivia.everytime.ui.article.articlelist.board;

public interface BoardActivityInjector {

	void injectActivity(BoardArticleListActivity activity);
}
