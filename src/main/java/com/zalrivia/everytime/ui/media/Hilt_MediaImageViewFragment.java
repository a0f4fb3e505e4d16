/*
 * Hilt injection base for MediaImageViewFragment, built on BaseFragment. Both onAttach overloads
 * build a context wrapper through FragmentComponentManager and then inject once through
 * MediaImageViewFragmentInjector, guarded by the shared injected flag. The component comes from a
 * FragmentComponentManager created lazily under a lock. getContext and onGetLayoutInflater hand
 * out wrapped contexts instead of the raw one. The Activity overload also checks that the fragment
 * is not attached to a second, different activity.
 */
package com.zalrivia.everytime.ui.media;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_MediaImageViewFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by ensureContextWrapper from the context present at attach time, then returned by
     * getContext.
     */
    public android.content.ContextWrapper contextWrapper;

    /**
     * Holds the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * after super.getContext() becomes null.
     */
    public boolean contextWrapperInitialized;

    /**
     * volatile to support the double-checked creation in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Shared by both onAttach overloads, so the injector runs once even when both are called.
     */
    public boolean injected = false;

    /**
     * Lazily creates this Fragment's component manager under a lock and returns its component.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Re-checked under the lock so concurrent first calls create only one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach. After detach it also returns null, unless
        // contextWrapperInitialized is true; then the cached wrapper is still returned.
        if (super.getContext() == null && !contextWrapperInitialized) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's fragment factory for ViewModel creation.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // Only the first call builds the wrapper, so later attaches keep the wrapper made from the
        // first context.
        if (contextWrapper == null) {
            contextWrapper =
                    dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the same base context that the wrapper wraps.
            contextWrapperInitialized = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The flag is set before injecting, so a repeat attach skips this block.
        if (!injected) {
            injected = true;
            ((MediaImageViewFragmentInjector) generatedComponent()).injectMediaImageViewFragment((MediaImageViewFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a context wrapper around it, so views inflated for this
        // fragment see the wrapped context.
        return inflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The state check fails when a wrapper already exists whose activity differs from the new
        // one, meaning this instance was kept across activities.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((MediaImageViewFragmentInjector) generatedComponent()).injectMediaImageViewFragment((MediaImageViewFragment) this);
        }
    }
}
