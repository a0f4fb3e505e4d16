/*
 * Hilt base for the hot-articles fragment. It lazily builds a fragment component and injects the
 * concrete subclass once on attach. It also provides a Hilt context wrapper from getContext and
 * its layout inflater. Both onAttach overloads set up the wrapper and share the injected flag, so
 * the first to run injects. The Activity overload also rejects re-attachment to another activity.
 */
package com.zalrivia.everytime.ui.article.articlelist.hot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_HotArticleListFragment extends BaseCategoryArticleListFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
	/**
	 * Built once by initContextWrapper from the base context, then reused by getContext.
	 */
	public android.content.ContextWrapper contextWrapper;

	/**
	 * True when Hilt's getContext fix is disabled. getContext then keeps returning the wrapper
	 * after the base context goes null.
	 */
	public boolean hiltContext;

	/**
	 * Volatile for the double-checked lazy creation in generatedComponent.
	 */
	public volatile FragmentComponentManager componentManager;

	public final Object lock = new Object();

	public boolean injected = false;

	@Override
	public final Object generatedComponent() {
		if (componentManager == null) {
			synchronized (lock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	@Override
	public final Context getContext() {
		// Null only when the base context is null and the flag is false. Otherwise the wrapper is
		// created if needed and returned.
		if ((super.getContext()) == null && !(hiltContext)) {
			return null;
		}
		initContextWrapper();
		return contextWrapper;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initContextWrapper();
		// Shared with the Activity overload, so repeated attach calls inject only once.
		if (!(injected)) {
			injected = true;
			((HotFragmentInjector) (generatedComponent())).injectFragment(((HotArticleListFragment) (this)));
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Clones the inflater into a wrapper bound to this fragment, so inflated views resolve
		// through its component.
		return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public final void initContextWrapper() {
		// Reads super.getContext() only on the first call. Later calls keep the first wrapper and
		// flag.
		if ((contextWrapper) == null) {
			contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
			hiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		android.content.ContextWrapper contextWrapper = this.contextWrapper;
		// A wrapper from an earlier attach must map to this same activity, or checkState throws
		// with the message.
		dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initContextWrapper();
		if (!(injected)) {
			injected = true;
			((HotFragmentInjector) (generatedComponent())).injectFragment(((HotArticleListFragment) (this)));
		}
	}
}
