/*
 * Hooks a fragment into Hilt. On attach it wraps the host context and has the lazily created
 * fragment component inject into BaseTimetableTableFragment. getContext and the layout inflater
 * hand out the wrapped, Hilt-aware contexts. A lock ensures the component manager is built on
 * first use only, and the injection flag keeps the two onAttach overloads from injecting twice.
 */
package com.zalrivia.everytime.ui.timetable;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_BaseTimetableTableFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  public android.content.ContextWrapper contextWrapper;

  public boolean isHiltContext;

  /**
   * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
   * fully built inside the lock.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injectionStarted = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached this returns null, unless the flag read from FragmentGetContextFix is true;
    // in that case the stored wrapper is returned.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Builds the wrapper once; later calls keep the first wrapper and flag even if the fragment's
   * base context changes.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The flag is set before the component call, so whichever onAttach overload runs second finds it
   * true and skips injection.
   */
  public void inject() {
    if (!injectionStarted) {
      injectionStarted = true;
      ((BaseTimetableTableFragmentInjector) generatedComponent()).inject(((BaseTimetableTableFragment) this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a wrapped context lets views inflated for this fragment reach the
    // fragment's component.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when the fragment is attached again to a different activity
    android.content.ContextWrapper wrapper = contextWrapper;
    // The check passes when no wrapper exists yet, which is the case on the first attach.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
