/*
 * Hooks FriendTimetableFragment into Hilt. Each onAttach overload wraps the host context, then, on
 * the first attach only, casts the lazily created fragment component to
 * FriendTimetableFragmentInjector and injects this fragment. getContext and the layout inflater
 * both return wrapped contexts, so lookups from inside the fragment reach its component. The
 * manager is built under a lock on first use, and the wrapper is built once and kept.
 */
package com.zalrivia.everytime.ui.timetable;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_FriendTimetableFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  public android.content.ContextWrapper contextWrapper;

  public boolean isHiltContext;

  /**
   * Volatile so the first, unlocked null check in generatedComponent can trust a non-null value
   * published by another thread.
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
  public final Context getContext() {
    // Returns null after detachment unless the FragmentGetContextFix flag was true when the
    // wrapper was built; then the kept wrapper comes back.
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

  public final void initContextWrapper() {
    // Only the first call builds the wrapper and reads the flag, so both overloads of onAttach can
    // call this safely.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Setting the flag first means the overload that runs second skips the cast and injection.
    if (!injectionStarted) {
      injectionStarted = true;
      ((FriendTimetableFragmentInjector) generatedComponent()).injectFriendTimetableFragment((FriendTimetableFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here receive a wrapper around the inflater's context that carries this
    // fragment.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when the fragment is attached again to a different activity
    android.content.ContextWrapper wrapper = contextWrapper;
    // With no wrapper yet, as on a first attach, the check passes without looking up an activity.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injectionStarted) {
      injectionStarted = true;
      ((FriendTimetableFragmentInjector) generatedComponent()).injectFriendTimetableFragment((FriendTimetableFragment) this);
    }
  }
}
