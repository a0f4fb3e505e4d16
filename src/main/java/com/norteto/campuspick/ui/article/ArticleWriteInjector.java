/*
 * Injection entry point that the activity's component is cast to.
 */
package com.norteto.campuspick.ui.article;

public interface ArticleWriteInjector {
  void injectArticleWriteActivity(CPArticleWriteActivity copy);
}
