/*
 * Base fragment that supplies dependency injection to CPCommunityMenuBoardFragment. On attach, it
 * builds a context wrapper once, then injects through the component cast to
 * CommunityMenuBoardFragmentInjector, guarded by injected. getContext and onGetLayoutInflater both
 * hand out that wrapper, so code and views using the fragment's context reach its component. The
 * FragmentComponentManager is created lazily with double-checked locking on componentLock.
 */
package com.norteto.campuspick.ui.community;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.norteto.campuspick.ui.CPBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_CPCommunityMenuBoardFragment extends CPBaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked first check in generatedComponent sees a fully constructed
     * manager published by another thread.
     */
    public volatile FragmentComponentManager componentHolder = null;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so injection runs once even when both of them execute for
     * one attach.
     */
    public boolean injected = false;
    /**
     * Taken from the Hilt flag when the wrapper is first created; when true, getContext keeps
     * returning the wrapper after the base context is gone.
     */
    public boolean contextFromParent = false;

    /**
     * Created once and never reset, so it stays bound to the first host; onAttach(Activity)
     * enforces this.
     */
    public android.content.ContextWrapper contextWrapper = null;


    @Override
    public final Context getContext() {
        // Before the first attach, super.getContext() is null and contextFromParent is still
        // false, so this returns null without creating a wrapper. After a detach with the flag
        // true, the earlier wrapper is returned instead.
        if ((super.getContext() == null) && (!contextFromParent)) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        android.content.ContextWrapper contextWrapper = this.contextWrapper;
        // If the fragment is reattached to a different activity, the existing wrapper would still
        // point at the old one, so checkState throws instead of continuing with a stale wrapper.
        dagger.hilt.internal.Preconditions.checkState(
                (contextWrapper == null) || (FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((CommunityMenuBoardFragmentInjector) generatedComponent()).inject((CPCommunityMenuBoardFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // When the host has an activity, super.onAttach(context) calls onAttach(Activity) above,
        // and injection happens there. The check below then finds injected already true.
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((CommunityMenuBoardFragmentInjector) generatedComponent()).inject((CPCommunityMenuBoardFragment) this);
        }
    }

    public final void initContextWrapper() {
        // Both fields are set together, only on the first call; later calls keep the original
        // wrapper even if super.getContext() has changed.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFromParent = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a wrapper around the inflater's own context, so views inflated
        // for this fragment can resolve the fragment's component.
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {

        // Double-checked locking: the inner check stops two threads that both saw null from
        // creating separate managers, and each call then asks the single manager for the
        // component.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in so it stays available for ViewModels that Hilt does
        // not provide.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


}
