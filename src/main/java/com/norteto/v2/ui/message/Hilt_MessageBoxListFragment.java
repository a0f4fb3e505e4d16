/*
 * Base that gives MessageBoxListFragment a wrapped context and its injection. Either onAttach
 * overload builds contextWrapper once through initializeComponentContext. It then injects through
 * the generated component cast to MessageBoxListFragmentInjector, and injected keeps that to a
 * single time. getContext and onGetLayoutInflater hand out wrapped contexts, and the default view
 * model factory is wrapped by the library's fragment factory.
 */
package com.norteto.v2.ui.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for MessageBoxListFragment. It wraps its context and injects itself once, on first attach.
 */
public abstract class Hilt_MessageBoxListFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public android.content.ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before inject runs, so when both onAttach overloads fire, the second does not inject
     * again.
     */
    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner one stops two threads that both saw null from each creating one. Because the field
        // is volatile, readers see the finished object.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null and this returns null; only when the flag read
        // in initializeComponentContext is set does it go on to return the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    public final void initializeComponentContext() {
        // Runs once: the wrapper and the flag both come from the first host context and are kept
        // through later attaches.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((MessageBoxListFragmentInjector) generatedComponent())
                    .inject((MessageBoxListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper around it, so views inflated for this fragment get
        // a context built for it rather than the host's own.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // With no wrapper yet, this passes. Otherwise FragmentComponentManager.findActivity(contextWrapper) must be this activity,
        // so the fragment is not reattached to another one.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((MessageBoxListFragmentInjector) generatedComponent())
                    .inject((MessageBoxListFragment) this);
        }
    }
}
