/*
 * Wraps a FrameLayout root as a binding with no child views. bind does no lookups, so it never
 * throws for a missing ID, but it throws ClassCastException if the view it receives is not a
 * FrameLayout.
 */
package com.zalrivia.everytime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the AdFit native ad container inside layout_native_ad_container (NativeAdView). */
public final class LayoutAdfitNativeAdBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    public LayoutAdfitNativeAdBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAdfitNativeAdBinding bind(@NonNull View rootView) {
        return new LayoutAdfitNativeAdBinding((FrameLayout) rootView);
    }
}
