/*
 * Base for ChatTabFragment, a BaseFragment subclass, that attaches it to a Hilt fragment component
 * and injects it. On either onAttach overload it creates a context wrapper once, then injects
 * through ChatTabFragmentInjector, guarded by the injected flag. The component comes from a
 * FragmentComponentManager created lazily with double-checked locking on componentLock. Once
 * attached, getContext returns the wrapper instead of the host context, and the layout inflater is
 * cloned around a wrapper bound to this fragment.
 */
package com.zalrivia.everytime.ui.chat;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import com.zalrivia.everytime.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_ChatTabFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public android.content.ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * Holds at most one manager, created on first demand rather than at construction.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            // The flag keeps injection to one run even when both overloads fire for one attach or
            // the fragment attaches again.
            injected = true;
            ((ChatTabFragmentInjector)generatedComponent()).injectFragment((ChatTabFragment)this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((ChatTabFragmentInjector)generatedComponent()).injectFragment((ChatTabFragment)this);
        }
    }

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Taken from the same base context the wrapper wraps; it decides whether getContext
            // may return the wrapper while super's context is null.
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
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
        // Delegates to the manager, which supplies the component this class casts to
        // ChatTabFragmentInjector.
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
