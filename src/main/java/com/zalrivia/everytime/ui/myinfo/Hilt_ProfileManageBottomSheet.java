package com.zalrivia.everytime.ui.myinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_ProfileManageBottomSheet extends BottomSheetDialogFragment implements b7.b_2 {
  // Generated component holder
  public volatile FragmentComponentManager generatedComponentManager;
  // Lock for component manager
  public final Object componentManagerLock = new Object();
  // Set when the getContext fix is disabled.
  public boolean disableGetContextFix;
  // The wrapped fragment context.
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  // Boolean flag tracking whether inject has been called.
  public boolean injected = false;

  @Override
  public final Object g() {
    // Lazily create the component manager
    if (generatedComponentManager == null) {
      // The volatile field and this lock together give one manager per fragment, seen fully built
      // by every thread.
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponentManager.g();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Y6.a_2.b(
        /* fragment= */ this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
    // While unattached this returns null like a plain Fragment, and the flag stays false until
    // ensureContextWrapper has run once.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public final void ensureContextWrapper() {
    // The wrapper is built once from the first context and never replaced, so later attaches reuse
    // it.
    if (contextWrapper == null) {
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = W6.a_2.a(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((ProfileManageBottomSheetInjector) g()).injectProfileManageBottomSheet((ProfileManageBottomSheet) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater itself, so views inflated here get a FragmentContextWrapper
    // instead of the plain host context.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // Passes on first attach, or when the existing wrapper belongs to this activity, because a new
    // host would never reach the wrapper.
    J.c_2.y(contextWrapper == null || FragmentComponentManager.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((ProfileManageBottomSheetInjector) g()).injectProfileManageBottomSheet((ProfileManageBottomSheet) this);
    }
  }
}
