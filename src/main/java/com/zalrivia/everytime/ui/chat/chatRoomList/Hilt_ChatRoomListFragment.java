/*
 * Base fragment that connects ChatRoomListFragment to Hilt. On attach it wraps the host context in
 * a Hilt context wrapper and then injects fields once, guarded by the injected flag. getContext
 * and onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views go through the
 * fragment's component. The component manager is built lazily under a lock, and the default
 * view-model factory is routed through Hilt.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;


import com.zalrivia.everytime.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_ChatRoomListFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built once on first attach; both onAttach overloads and getContext go through
     * initContextWrapper to fill it.
     */
    public android.content.ContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager fragmentComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Does nothing once a wrapper exists, so a later host context never replaces the first
     * wrapper.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // Records a Hilt flag read from the context; getContext uses it to decide whether the
            // wrapper is still returned after the fragment loses its host context.
            contextWrapperReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so only one manager is ever created even
        // if two threads ask at once.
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
     * When super.getContext() is null, returns null unless the flag was true at attach, in which
     * case the wrapper built then is returned; the flag is only true if a wrapper exists, so this
     * never returns an unset field.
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
        // Guards against injecting twice when onAttach runs again for the same fragment instance.
        if (!injected) {
            injected = true;
            ((ChatRoomListFragmentInjector) generatedComponent()).injectFragment((ChatRoomListFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper wrapper = contextWrapper;
        // Fails when the fragment is attached again to an activity other than the one its wrapper
        // was built around, since the wrapper and injected fields belong to the first.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ChatRoomListFragmentInjector) generatedComponent()).injectFragment((ChatRoomListFragment) this);
        }
    }

    /**
     * Clones the inflater with a Hilt wrapper around its context, so views inflated for this
     * fragment can reach the fragment's component.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
