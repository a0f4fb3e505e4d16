/*
 * Base for BoardChannelFragment that wires it into a Hilt fragment component and injects it on
 * attach. Both onAttach overloads build a fragment-bound context wrapper through
 * initializeComponentContext, then use the injected flag so injection runs once per instance.
 * generatedComponent lazily creates one FragmentComponentManager under componentLock and returns
 * its component, which is cast to BoardChannelFragmentInjector. getContext and onGetLayoutInflater
 * hand out the wrapped context and a cloned inflater, so later lookups go through the wrapper
 * rather than the raw host context.
 */
package com.zalrivia.everytime.ui.board.boardchannel;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import com.zalrivia.everytime.ui.DrawScreenCheckFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_BoardChannelFragment extends DrawScreenCheckFragment implements GeneratedComponentManager<Object> {
    /**
     * Created once by initializeComponentContext and kept for the fragment's life; onAttach
     * compares its activity against any new one.
     */
    public android.content.ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * Volatile so the unlocked read in generatedComponent() sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach must find the same Activity behind the cached wrapper; a fragment moved
        // to another activity would keep the old wrapper, so the check fails with this message.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            // Set before injecting, so the other onAttach overload, or any later attach, skips
            // injection.
            injected = true;
            ((BoardChannelFragmentInjector)generatedComponent()).injectFragment((BoardChannelFragment)this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((BoardChannelFragmentInjector)generatedComponent()).injectFragment((BoardChannelFragment)this);
        }
    }

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach, super's context is null and the flag is still false, so this
        // returns null instead of wrapping null; with the fix disabled, the cached wrapper is
        // returned even after detach.
        if (super.getContext() == null && !disableGetContextFix) return null;
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater _inflater = super.onGetLayoutInflater(savedInstanceState);
        return _inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(_inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
