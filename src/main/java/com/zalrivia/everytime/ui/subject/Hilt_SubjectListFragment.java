/*
 * Connects the subject list fragment to Hilt. On attach it creates a context wrapper bound to this
 * fragment, once, and injects itself through the component of a FragmentComponentManager built on
 * first use. getContext and the layout inflater return the wrapper rather than the host context,
 * and view models are built through Hilt's fragment factory.
 */
package com.zalrivia.everytime.ui.subject;

import dagger.hilt.internal.GeneratedComponentManager;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.zalrivia.everytime.ui.base.BaseFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_SubjectListFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Double-checked creation: the volatile read avoids the lock once built, and the locked retest
    // keeps concurrent first calls on one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public android.content.ContextWrapper contextWrapper;

  public boolean componentInjected = false;

  @Override
  public final Context getContext() {
    // Null only without a base context while hasHiltContext is false; if hasHiltContext is true,
    // the kept wrapper is returned even when the base context is gone.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Clones the default inflater into a context wrapper bound to this fragment.
    LayoutInflater thisInflater = super.onGetLayoutInflater(savedInstanceState);
    return thisInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(thisInflater, this));
  }

  @Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Runs its body once. hasHiltContext is set to true nowhere else, so a getContext call that
   * passes with no base context always finds the wrapper already built.
   */
  public final void initializeContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    // Final here, unlike some other fragments; componentInjected makes sure that only one of the
    // two onAttach overloads injects.
    super.onAttach(context);
    initializeContextWrapper();
    if (!componentInjected) {
      componentInjected = true;
      ((SubjectListFragmentInjector) generatedComponent()).inject((SubjectListFragment) this);
    }
  }

  /**
   * Passes for the first attach, when no wrapper exists yet, or for a re-attach to the same
   * activity. A different activity fails, since the wrapper was built around the first one.
   */
  @SuppressWarnings("deprecation")
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Check if still attached to the same Context.
    Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContextWrapper();
    if (!componentInjected) {
      componentInjected = true;
      ((SubjectListFragmentInjector) generatedComponent()).inject((SubjectListFragment) this);
    }
  }

  public boolean hasHiltContext;
}
