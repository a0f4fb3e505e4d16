package com.zalrivia.everytime.ui.chat.letterboxlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

/**
 * Base for LetterBoxListFragment. It wraps its context and injects itself once, on first attach.
 */
public abstract class Hilt_LetterBoxListFragment extends BaseFragment implements b7.b_2 {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * volatile makes the double-checked creation in g() safe for other threads.
     */
    public volatile f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y6.a_2.b(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object g() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.g();
    }

    @Override
    public final Context getContext() {
        // The flag can only be true once the wrapper exists, so a detached fragment then returns
        // the earlier wrapper instead of null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = W6.a_2.a(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // onAttach(Context) and onAttach(Activity) may both run. Only the first injects.
        if (!injected) {
            injected = true;
            ((LetterBoxListFragmentInjector) g())
                    .inject((LetterBoxListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a fresh FragmentContextWrapper tied to this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // With no wrapper yet, this passes. Otherwise f_2.b(contextWrapper) must be this activity,
        // so the fragment is not reattached to another one.
        J.c_2.y(
                contextWrapper == null || f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((LetterBoxListFragmentInjector) g())
                    .inject((LetterBoxListFragment) this);
        }
    }
}
