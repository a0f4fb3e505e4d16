package com.zalrivia.everytime.ui.timetable;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Adds a second Hilt layer over BaseTimetableTableFragment, with its own wrapper, context flag and
 * injection flag. TimetableTableFragment is injected through TimetableTableFragmentInjector, using
 * the inherited generatedComponent. Each onAttach overload runs the superclass attach first, then
 * builds this class's wrapper and calls the guarded inject. getContext and the layout inflater
 * return wrapped contexts.
 */
public abstract class Hilt_TimetableTableFragment extends BaseTimetableTableFragment {

  public android.content.ContextWrapper tableContextWrapper;

  public boolean isTableHiltContext;

  public boolean tableInjectionStarted = false;

  @Override
  public final Context getContext() {
    // While detached this returns null, unless isTableHiltContext was set from
    // FragmentGetContextFix when the wrapper was built.
    if (super.getContext() == null && !isTableHiltContext) {
      return null;
    }
    initTableContextWrapper();
    return tableContextWrapper;
  }

  public final void initTableContextWrapper() {
    if (tableContextWrapper == null) {
      tableContextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isTableHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Because inject is overridden and final, any call to inject on this object runs this version.
   * The cast requires the instance to be a TimetableTableFragment.
   */
  @Override
  public final void inject() {
    if (!tableInjectionStarted) {
      tableInjectionStarted = true;
      ((TimetableTableFragmentInjector) generatedComponent()).inject(((TimetableTableFragment) this));
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initTableContextWrapper();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a wrapper around the inflater's context that carries this fragment.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when the fragment is attached again to a different activity
    android.content.ContextWrapper wrapper = tableContextWrapper;
    // Passes on a first attach, when no table wrapper exists yet.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initTableContextWrapper();
    inject();
  }
}
