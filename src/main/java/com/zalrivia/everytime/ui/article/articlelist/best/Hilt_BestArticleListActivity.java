/*
 * Hilt base for the best-articles activity. It lazily builds an activity component, injects the
 * concrete subclass once through a context listener registered in the constructor, and routes
 * view-model creation through Hilt's factory. In onCreate, the saved-state holder is stored and
 * given default creation extras when it reports invalid. In onDestroy it is cleared again.
 */
package com.zalrivia.everytime.ui.article.articlelist.best;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_BestArticleListActivity extends BaseCategoryArticleListActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
	/**
	 * Volatile so the unlocked first null check in getComponentManager sees a fully built manager.
	 */
	public volatile ActivityComponentManager componentManager;

	public final Object lock = new Object();

	/**
	 * Set by BestActivityContextListener just before injecting, so injection runs at most once.
	 */
	public boolean injected = false;

	public Hilt_BestArticleListActivity() {
		super();
		// Registered here so injection is triggered by the activity's own context-available
		// dispatch, not by subclass code.
		addOnContextAvailableListener(new BestActivityContextListener(this));
	}

	public final ActivityComponentManager getComponentManager() {
		// Double-checked locking on lock: concurrent first callers create only one manager, and
		// later calls skip the lock.
		if ((componentManager) == null) {
			synchronized (lock) {
				if ((componentManager) == null) {
					componentManager = new ActivityComponentManager(this);
				}
			}
		}
		return componentManager;
	}

	@Override
	public final java.lang.Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory so Hilt-annotated view models are built by Hilt and others
		// fall back to it.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	/**
	 * Stays null when the application is not a Hilt component holder, and onDestroy then skips
	 * clearing.
	 */
	public SavedStateHandleHolder viewModelHandle;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The holder is fetched only when the application is a Hilt component manager. Extras are
		// handed over only while the holder says it is invalid.
		if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager && (viewModelHandle = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
			viewModelHandle.setExtras(getDefaultViewModelCreationExtras());
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Read once into a local so the null check and clear act on the same reference.
		SavedStateHandleHolder viewModelHandle = this.viewModelHandle;
		if ((viewModelHandle) != null) {
			viewModelHandle.clear();
		}
	}
}
