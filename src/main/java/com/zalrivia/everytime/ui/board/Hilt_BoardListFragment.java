package com.zalrivia.everytime.ui.board;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zalrivia.everytime.ui.DrawScreenCheckFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Base for BoardListFragment: injects it once on attach and wraps its context and inflater with
 * this fragment.
 */
public abstract class Hilt_BoardListFragment extends DrawScreenCheckFragment implements b7.b_2 {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final Object g() {
        // Double-checked locking on a volatile field: at most one manager per fragment, and other
        // threads see it fully built.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.g();
    }

    @Override
    public final Context getContext() {
        // Detached fragments return null like Fragment.getContext, unless disableGetContextFix was
        // set when the wrapper was built.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    public final void initializeComponentContext() {
        // Built once; later attaches reuse it, which is why onAttach(Activity) rejects a different
        // activity.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = W6.a_2.a(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads inject; the flag limits it to one injection per instance.
        if (!this.injected) {
            this.injected = true;
            ((BoardListFragmentInjector) g()).injectBoardListFragment((BoardListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context that wraps this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Throws if a fragment is re-attached to an activity other than the one its wrapper came
        // from.
        J.c_2.y(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((BoardListFragmentInjector) g()).injectBoardListFragment((BoardListFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y6.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
