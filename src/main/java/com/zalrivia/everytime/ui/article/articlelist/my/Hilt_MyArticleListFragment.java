/*
 * Base for MyArticleListFragment that injects the fragment through Hilt and routes its context
 * through a wrapper that knows about components. Either onAttach overload builds that wrapper once
 * and injects once, guarded by the injected flag. getContext and onGetLayoutInflater then expose
 * the wrapper, so lookups from the fragment and from its inflated views reach the fragment's
 * component. The component comes from a FragmentComponentManager that is created lazily under
 * double-checked locking.
 */
package com.zalrivia.everytime.ui.article.articlelist.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_MyArticleListFragment extends BaseCategoryArticleListFragment
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * initializeComponentContext builds this once around the first attached context and never
   * replaces it, so it stays tied to that host.
   */
  public android.content.ContextWrapper componentContext;
  /**
   * Read from the library flag when the wrapper is built. When it is true, getContext still
   * returns the wrapper after super.getContext() becomes null.
   */
  public boolean disableGetContextFix;
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // After detachment super.getContext() is null, so null is returned instead of the stale
    // wrapper unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      // The flag is set before injecting, so the other onAttach overload and any later attach skip
      // injection.
      injected = true;
      ((MyArticleListFragmentInjector) generatedComponent()).inject((MyArticleListFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapped context so that views inflated for this fragment
    // resolve to the fragment's component.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    android.content.ContextWrapper wrapper = componentContext;
    // Fails if a wrapper already exists for a different activity, because the wrapper is never
    // rebuilt for a new host.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((MyArticleListFragmentInjector) generatedComponent()).inject((MyArticleListFragment) this);
    }
  }
}
