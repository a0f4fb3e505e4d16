/*
 * Provides this article-list activity with a Hilt component and a wrapped ViewModel factory. c()
 * builds an ActivityComponentManager on first use and returns its generatedComponent(), and
 * getDefaultViewModelProviderFactory hands the inherited factory to r6.a_2.a together with this
 * activity.
 */
package com.norteto.v2.ui.article.articlelist.best;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_BestArticleListActivity extends BaseCategoryArticleListActivity implements u6.b_2 {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_BestArticleListActivity() {
        super();
        addOnContextAvailableListener(new BestArticleListContextListener(this));
    }

    @Override
    public final Object c() {
        // The first check runs without the lock so later calls stay cheap, and the second runs
        // under componentLock so two threads arriving together create only one manager; volatile
        // lets other threads see it fully built.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return r6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
