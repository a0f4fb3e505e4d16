/*
 * Adds Hilt injection to a PreferenceFragmentCompat. Each onAttach overload builds the context
 * wrapper once and injects the fragment through UnknownLetterSettingFragmentInjector, and the
 * injected flag limits this to a single injection. The component comes from a
 * FragmentComponentManager created lazily under componentManagerLock. getContext and
 * onGetLayoutInflater expose Hilt wrappers of the host context, and ViewModels come from Hilt's
 * fragment factory.
 */
package com.zalrivia.everytime.ui.chat.lettersetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_UnknownLetterSettingFragment extends PreferenceFragmentCompat implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public android.content.ContextWrapper contextWrapper;
    /**
     * Stays false until initializeComponentContext reads it from the host context on first attach.
     */
    public boolean disableGetContextFix;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking keeps this to a single FragmentComponentManager even when several
        // threads ask at once.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: before the first attach, the base context is null and the flag is still false,
        // so this returns null; once the flag is true, a null base context instead returns the
        // stored wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    public final void initializeComponentContext() {
        // Builds the wrapper and reads the flag only on the first call, which ties the wrapper to
        // the first attached context.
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
            ((UnknownLetterSettingFragmentInjector) generatedComponent())
                    .inject((UnknownLetterSettingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a Hilt wrapper of its own context, so inflated preference
        // views see that wrapper.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet; otherwise the activity found behind the existing
        // wrapper must be this activity, so a fragment reattached to a different activity fails
        // here.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((UnknownLetterSettingFragmentInjector) generatedComponent())
                    .inject((UnknownLetterSettingFragment) this);
        }
    }
}
