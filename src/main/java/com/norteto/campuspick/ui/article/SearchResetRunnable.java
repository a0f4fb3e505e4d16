/*
 * Each time it runs, it sets the loading-more state of the search activity it holds to false.
 */
package com.norteto.campuspick.ui.article;

public final class SearchResetRunnable implements Runnable {
  public final CPArticleSearchActivity activity;

  public SearchResetRunnable(CPArticleSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.setLoadingMore(false);
  }
}
