package com.zalrivia.everytime.ui.chat.chatroom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Like the chat room list fragment, but built on BottomSheetDialogFragment, so the same attach and
 * context rules apply to the sheet.
 */
public abstract class Hilt_ChatRoomProfileBottomSheetFragment extends BottomSheetDialogFragment implements b7.b_2 {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public volatile dagger.hilt.android.internal.managers.f_2 fragmentComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Creates the wrapper only once, so the first host context and the readiness flag stay fixed
     * for this fragment.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
            contextWrapperReady = W6.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object g() {
        // Volatile field with a recheck under the lock: at most one instance, and no locking after
        // the first call.
        if (fragmentComponentManager == null) {
            synchronized (componentManagerLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return fragmentComponentManager.g();
    }

    @Override
    public final Context getContext() {
        // Before attach, with no host context and no ready wrapper, callers get null.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final androidx.lifecycle.F_2.b_2 getDefaultViewModelProviderFactory() {
        return Y6.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // One attach may call both overloads, and this flag keeps injection to a single call.
        if (!injected) {
            injected = true;
            ((ChatRoomProfileBottomSheetInjector) g()).injectFragment((ChatRoomProfileBottomSheetFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Passes on first attach, or when f_2.b of the stored wrapper is this activity.
        // Reattaching to another activity fails the condition.
        J.c_2.y(wrapper == null || dagger.hilt.android.internal.managers.f_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ChatRoomProfileBottomSheetInjector) g()).injectFragment((ChatRoomProfileBottomSheetFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater gives inflated views a context that wraps this fragment.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
