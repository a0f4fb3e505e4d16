/*
 * Connects the subject edit fragment of the manual-add activity to Hilt. On attach it builds a
 * context wrapper tied to this fragment, once, then injects itself through the component of a
 * lazily created FragmentComponentManager. getContext and the layout inflater hand out that
 * wrapper instead of the raw host context, and view models come from Hilt's fragment factory.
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

public abstract class Hilt_SubjectAddManuallyActivity_SubjectEditFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Same double-checked creation as the activities use: the second null test inside the lock
    // means concurrent first calls share one manager.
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
    // Returns null only when there is no base context and hasHiltContext is false; with
    // hasHiltContext true, the stored wrapper is returned even after the base context is gone.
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
   * Builds the wrapper once and is a no-op after that. hasHiltContext can become true only here,
   * so when getContext gets past its null check with no base context, the wrapper already exists.
   */
  public final void initializeContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    // Both onAttach overloads may run for a single attach, so componentInjected keeps injection to
    // one call.
    super.onAttach(context);
    initializeContextWrapper();
    if (!componentInjected) {
      componentInjected = true;
      ((SubjectEditFragmentInjector) generatedComponent()).inject((SubjectAddManuallyActivity.SubjectEditFragment) this);
    }
  }

  /**
   * Allows the first attach, when no wrapper exists yet, or a re-attach to the same activity. Any
   * other activity fails the check, because the wrapper still points at the first one.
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
      ((SubjectEditFragmentInjector) generatedComponent()).inject((SubjectAddManuallyActivity.SubjectEditFragment) this);
    }
  }

  public boolean hasHiltContext;
}
