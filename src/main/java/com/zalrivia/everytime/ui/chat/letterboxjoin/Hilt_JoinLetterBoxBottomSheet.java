package com.zalrivia.everytime.ui.chat.letterboxjoin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f_2;

/**
 * Base for the join bottom sheet. Injection happens on first attach, and the component and wrapped
 * context are created lazily.
 */
public abstract class Hilt_JoinLetterBoxBottomSheet extends BottomSheetDialogFragment implements b7.b_2 {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * volatile, so the double-checked creation in g() publishes a fully built instance to other
     * threads.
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
        // disableGetContextFix is only set inside initializeComponentContext. When it is true, the
        // wrapper already exists and is still returned after detach.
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
        // Both onAttach overloads can run for one attach. The flag keeps injection to a single
        // call.
        if (!injected) {
            injected = true;
            ((JoinLetterBoxBottomSheetInjector) g())
                    .inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made on every call, so inflated views get a context bound to this
        // fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs before initializeComponentContext, so the first attach passes with a null
        // wrapper. Later attaches must have f_2.b(contextWrapper) equal to this activity.
        J.c_2.y(
                contextWrapper == null || f_2.b(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments"
                                + " should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((JoinLetterBoxBottomSheetInjector) g())
                    .inject();
        }
    }
}
