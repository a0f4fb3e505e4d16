/*
 * Base class for AdSettingFragment, a preference fragment, that connects it to a Hilt fragment
 * component. Both onAttach overloads first build a context wrapper bound to this fragment, then
 * inject members once through AdSettingFragmentInjector. getContext and onGetLayoutInflater hand
 * out wrapped contexts in place of the raw ones. The fields contextWrapper, disableGetContextFix
 * and injected are shared state across these callbacks. generatedComponent creates its manager
 * lazily.
 */
package com.zalrivia.everytime.ui.etc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_AdSettingActivity_AdSettingFragment extends PreferenceFragmentCompat implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public android.content.ContextWrapper contextWrapper;
    /**
     * Starts false and is set only in ensureContextWrapper, at the same time contextWrapper is
     * first built.
     */
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field: after the first creation, calls skip the
        // lock, and the inner recheck prevents a second manager when threads race.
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
        // Before the first attach the flag is still false, so a fragment with no base context gets
        // null. Once a wrapper exists and the fix is disabled, the wrapper from the earlier attach
        // is returned even after the fragment is detached.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // The body runs only once per fragment instance. Later calls keep the first wrapper and
        // the first flag value, even if the base context changes.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // The shared flag ensures that only the first onAttach, from either overload, injects
        // members.
        if (!injected) {
            injected = true;
            ((AdSettingFragmentInjector) generatedComponent()).inject((AdSettingActivity.AdSettingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a wrapper of the base inflater, so views inflated for this
        // fragment resolve through the fragment's component context.
        return baseLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is read before ensureContextWrapper can create it. On a first attach it is
        // null and the check passes; on a later attach it must lead back to the same activity.
        android.content.ContextWrapper wrapper = contextWrapper;
        // The fragment must stay bound to the activity it was first attached to.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((AdSettingFragmentInjector) generatedComponent()).inject((AdSettingActivity.AdSettingFragment) this);
        }
    }
}
