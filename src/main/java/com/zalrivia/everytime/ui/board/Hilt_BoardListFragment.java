/*
 * Gives the board list fragment Hilt injection. On attach it wraps the host context, then injects
 * its members once through the fragment component. generatedComponent, both onAttach overloads and
 * the context wrapper all use one lazily created component manager. getContext and
 * onGetLayoutInflater hand out the wrapped context, so views and code under the fragment reach the
 * same component. This class sets the injected flag and contextWrapper once per instance and never
 * clears them.
 */
package com.zalrivia.everytime.ui.board;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.DrawScreenCheckFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_BoardListFragment extends DrawScreenCheckFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public android.content.ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // This is double-checked locking: the volatile field lets callers skip the lock once the
        // manager exists, and the second null check under componentLock keeps two threads from
        // each building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach the parent context is null, and null is returned unless the get-context
        // fix is disabled. In that case the call falls through to the stored wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    public final void initializeComponentContext() {
        // The wrapper and the fix flag are both read from the first parent context seen, and this
        // class never rebuilds them.
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The two onAttach overloads may both run for one attach, and this flag ensures only the
        // first one injects.
        if (!this.injected) {
            this.injected = true;
            ((BoardListFragmentInjector) generatedComponent()).injectBoardListFragment((BoardListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.contextWrapper;
        // This throws if a wrapper already exists for a different activity, so one fragment
        // instance cannot move to a new host.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((BoardListFragmentInjector) generatedComponent()).injectBoardListFragment((BoardListFragment) this);
        }
    }

    /**
     * Hilt view models are created through Hilt's factory, and other view models go to the factory
     * the superclass supplies.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
