/*
 * Attaches a Hilt ActivityComponentManager and a wrapped default ViewModel factory to the board
 * article-list activity. c() creates the manager lazily and reuses it on later calls. The
 * constructor registers BoardArticleListContextListener before any context exists.
 */
package com.norteto.v2.ui.article.articlelist.board;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_BoardArticleListActivity extends BaseCategoryArticleListActivity implements u6.b_2 {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_BoardArticleListActivity() {
        super();
        addOnContextAvailableListener(new BoardArticleListContextListener(this));
    }

    @Override
    public final Object c() {
        // Double-checked locking on componentLock: the volatile read avoids locking once the
        // manager is set, and the inner recheck keeps concurrent first calls from building two
        // managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return r6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
