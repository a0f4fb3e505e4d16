/*
 * Sets up dependency injection for the article fragment. It builds the fragment's component
 * lazily, wraps the context and the layout inflater so they resolve through that component, and
 * injects on the first attach. Registration on the bus follows the view, from onViewCreated to
 * onDestroyView.
 */
package com.norteto.v2.ui.article;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils;

import app.event.EventBus;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base of ArticleDetailFragment: it wraps its context and injects the fragment once, on first
 * attach, and keeps it on the app bus while its view exists. eventBus() and analytics() are the
 * bus and the Firebase analytics the fragment posts and logs to.
 */
public abstract class BaseArticleDetailFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public EventBus bus;
    public EverytimeAnalyticsUtils firebaseAnalyticsUtils;
    public android.content.ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    /**
     * Written once under componentManagerLock and read without it, hence volatile.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public final EventBus eventBus() {
        return bus;
    }

    public final FirebaseAnalytics analytics() {
        return firebaseAnalyticsUtils.getFirebaseAnalytics();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models made for this fragment come from Hilt's fragment factory, which falls back
        // to the default one.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // This is a double check: the lock is taken only while no manager exists, and the second
        // check keeps two threads from each creating one.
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
        // When the fragment is detached, this returns null unless the fix flag is disabled. In
        // that case it falls through and returns the wrapper, which may still be the one made on
        // an earlier attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    public final void initializeComponentContext() {
        // The wrapper and the flag are set together, only while no wrapper exists, so later calls
        // keep both.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // onAttach(Context) and onAttach(Activity) may both run. Only the first injects.
        if (!injected) {
            injected = true;
            ((ArticleDetailFragmentInjector) generatedComponent()).inject((ArticleDetailFragment) this);
        }
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Re-attaching to a different activity than the one inside the existing wrapper throws an
        // IllegalStateException with this message.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((ArticleDetailFragmentInjector) generatedComponent()).inject((ArticleDetailFragment) this);
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment see the component's context wrapper, not the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so each view lifetime registers once.
        bus.register(this);
    }

    @Override
    public void onDestroyView() {
        bus.unregister(this);
        super.onDestroyView();
    }
}
