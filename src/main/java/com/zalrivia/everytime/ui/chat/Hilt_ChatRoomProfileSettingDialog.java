/*
 * Base for ChatRoomProfileSettingDialog, a DialogFragment, that ties it to a Hilt fragment
 * component and injects it when first attached. Each onAttach overload sets up a fragment-bound
 * context wrapper, then checks the injected flag so the injector runs once per instance.
 * generatedComponent lazily builds a single FragmentComponentManager under componentLock, and its
 * component is cast to ChatRoomProfileSettingDialogInjector. getContext, onGetLayoutInflater and
 * the view-model factory all route through this component or its wrapper.
 */
package com.zalrivia.everytime.ui.chat;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_ChatRoomProfileSettingDialog extends DialogFragment implements GeneratedComponentManager<Object> {
    public android.content.ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * Null until the first generatedComponent call; afterwards the same manager serves every
     * lookup.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs before injection so getContext already returns the wrapper by then.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ChatRoomProfileSettingDialogInjector injector = (ChatRoomProfileSettingDialogInjector) generatedComponent();
            // The cast only checks the type; the injector call takes no argument.
            ChatRoomProfileSettingDialog dialog = (ChatRoomProfileSettingDialog) this;
            injector.injectDialog();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ChatRoomProfileSettingDialogInjector injector = (ChatRoomProfileSettingDialogInjector) generatedComponent();
            // The cast only checks the type; the injector call takes no argument.
            ChatRoomProfileSettingDialog dialog = (ChatRoomProfileSettingDialog) this;
            injector.injectDialog();
        }
    }

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            // Both fields are set together on the first call only; later calls keep the wrapper
            // built from the first attach's context.
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
        // Views inflated for this dialog get a context wrapped around the inflater's own, tied to
        // this fragment.
        return _inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(_inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so two threads that both saw null create only one
                // manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to DefaultViewModelFactories, which returns the factory
        // used for this dialog's view models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
