/*
 * Base bottom-sheet dialog fragment that connects ChatRoomProfileBottomSheetFragment to Hilt. On
 * attach it wraps the host context in a Hilt context wrapper and injects fields once, guarded by
 * the injected flag. getContext and onGetLayoutInflater return wrapped contexts so lookups and
 * inflated views use the fragment's component. The component manager is created lazily under a
 * lock, and the default view-model factory is routed through Hilt.
 */
package com.zalrivia.everytime.ui.chat.chatroom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_ChatRoomProfileBottomSheetFragment extends BottomSheetDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Created on first attach by initContextWrapper and kept for the fragment's lifetime.
     */
    public android.content.ContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager fragmentComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Only the first call builds the wrapper; any later call keeps it even if the host context
     * differs.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // Stores a Hilt flag read from the context; getContext checks it to decide what to
            // return once the host context is gone.
            contextWrapperReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking, so a single manager is created even under concurrent calls.
        if (fragmentComponentManager == null) {
            synchronized (componentManagerLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentManager.generatedComponent();
    }

    /**
     * With no host context, returns null unless the flag set at attach is true, and then the
     * wrapper built at that attach is returned instead.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Skips injection on a second attach of the same fragment instance.
        if (!injected) {
            injected = true;
            ((ChatRoomProfileBottomSheetInjector) generatedComponent()).injectFragment((ChatRoomProfileBottomSheetFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper wrapper = contextWrapper;
        // Fails if a second attach comes from an activity other than the one the existing wrapper
        // was built around.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ChatRoomProfileBottomSheetInjector) generatedComponent()).injectFragment((ChatRoomProfileBottomSheetFragment) this);
        }
    }

    /**
     * Re-creates the inflater around a Hilt wrapper of its own context so inflated views can reach
     * this fragment's component.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
