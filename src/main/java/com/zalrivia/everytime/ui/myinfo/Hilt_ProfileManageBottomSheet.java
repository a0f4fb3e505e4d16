/*
 * Links ProfileManageBottomSheet to Hilt. On attach it wraps the host context, then injects the
 * subclass once through a fragment component that is built lazily under a lock. getContext and
 * onGetLayoutInflater hand out wrapped contexts in place of the raw one, so lookups and inflated
 * views see this fragment's component. Both onAttach overloads run the same steps. The Activity
 * overload also rejects re-attaching to a different activity.
 */
package com.zalrivia.everytime.ui.myinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_ProfileManageBottomSheet extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  // Generated component holder
  public volatile FragmentComponentManager generatedComponentManager;
  // Lock for component manager
  public final Object componentManagerLock = new Object();
  // Set when the getContext fix is disabled.
  public boolean disableGetContextFix;
  // The wrapped fragment context.
  public android.content.ContextWrapper contextWrapper;
  // Boolean flag tracking whether inject has been called.
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Lazily create the component manager
    if (generatedComponentManager == null) {
      // Double-checked locking keeps concurrent first calls from building two managers, and the
      // volatile field makes the finished one visible to other threads.
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        /* fragment= */ this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
    // A detached fragment reports null. When the fix is disabled, the wrapper kept from an earlier
    // attach is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public final void ensureContextWrapper() {
    // The wrapper is built once per instance and kept after detach. The fix flag is read from the
    // same host context at that moment.
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // The wrapper is set up first, then injection runs one time, the same order as the Activity
    // overload below.
    if (!injected) {
      injected = true;
      ((ProfileManageBottomSheetInjector) generatedComponent()).injectProfileManageBottomSheet((ProfileManageBottomSheet) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated from the clone get a context tied to this fragment's component.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    android.content.ContextWrapper contextWrapper = this.contextWrapper;
    // A wrapper kept from an earlier attach must resolve to this same activity, or the check
    // fails.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // The flag is set before injecting, so neither overload injects twice.
    if (!injected) {
      injected = true;
      ((ProfileManageBottomSheetInjector) generatedComponent()).injectProfileManageBottomSheet((ProfileManageBottomSheet) this);
    }
  }
}
