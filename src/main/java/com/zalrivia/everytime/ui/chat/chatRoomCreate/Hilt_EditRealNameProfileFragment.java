/*
 * Base for EditRealNameProfileFragment that connects it to Hilt dependency injection. On attach it
 * builds a context wrapper tied to the fragment. It then injects the fragment once through the
 * component that generatedComponent creates lazily from a FragmentComponentManager. getContext and
 * the layout inflater hand out wrapped contexts instead of the plain host context, and the
 * ViewModel factory is wrapped so Hilt can supply view models. Both onAttach overloads share the
 * injected flag, so whichever runs first performs the injection.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_EditRealNameProfileFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built once by initContextWrapper and kept afterwards; onAttach(Activity) compares its
     * activity with any new host.
     */
    public android.content.ContextWrapper contextWrapper;
    /**
     * Holds what FragmentGetContextFix.isFragmentGetContextFixDisabled reported; when true,
     * getContext keeps returning the wrapper even after the superclass context becomes null.
     */
    public boolean hasBaseContext;
    public volatile FragmentComponentManager lazyComponentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so concurrent first calls still create a
        // single manager.
        if (this.lazyComponentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.lazyComponentManager == null) {
                    this.lazyComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.lazyComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With the flag false, a fragment with no host context reports null as a plain fragment
        // would; with it true, the existing wrapper is returned instead.
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Wraps the superclass context, because calling this class's getContext here would
            // re-enter this method while the wrapper is still null.
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Built before injecting, so getContext already returns the wrapper during injection.
        initContextWrapper();
        // The flag is set before injecting, so a second onAttach overload or a later attach skips
        // injection.
        if (!this.injected) {
            this.injected = true;
            ((EditRealNameProfileFragmentInjector) generatedComponent()).inject((EditRealNameProfileFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a wrapper made from it and this fragment, so views inflated
        // through it get the wrapped context rather than the plain one.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper fragmentContextWrapper = this.contextWrapper;
        // An existing wrapper from an earlier attach must belong to the activity now attaching;
        // otherwise the state check fails with the message shown. The check is needed because the
        // wrapper and the injected fields were tied to the earlier host.
        dagger.hilt.internal.Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((EditRealNameProfileFragmentInjector) generatedComponent()).inject((EditRealNameProfileFragment) this);
        }
    }
}
