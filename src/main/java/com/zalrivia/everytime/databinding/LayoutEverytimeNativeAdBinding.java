/*
 * Binds a native ad layout to its headline, description, URL, badge, caption text views and its
 * thumbnail image, under a FrameLayout root. There is no inflate method, so callers pass an
 * already inflated root to bind. bind finds six views in a fixed order and throws, naming the
 * first ID it could not find. getRoot returns the root typed as FrameLayout.
 */
package com.zalrivia.everytime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalrivia.everytime.R;

/** View binding for the app's own native ad inside layout_native_ad_container (NativeAdView). */
public final class LayoutEverytimeNativeAdBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvHeadline;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvUrl;
    @NonNull
    public final TextView tvBadge;
    @NonNull
    public final ImageView ivThumbnail;
    @NonNull
    public final TextView tvCaption;

    public LayoutEverytimeNativeAdBinding(@NonNull FrameLayout rootView, @NonNull TextView tvHeadline,
            @NonNull TextView tvDescription, @NonNull TextView tvUrl, @NonNull TextView tvBadge,
            @NonNull ImageView ivThumbnail, @NonNull TextView tvCaption) {
        this.rootView = rootView;
        this.tvHeadline = tvHeadline;
        this.tvDescription = tvDescription;
        this.tvUrl = tvUrl;
        this.tvBadge = tvBadge;
        this.ivThumbnail = ivThumbnail;
        this.tvCaption = tvCaption;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns FrameLayout instead of View, so callers can use frame-layout methods without a
        // cast.
        return rootView;
    }

    @NonNull
    public static LayoutEverytimeNativeAdBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from tvHeadline to tvCaption, each setting id first; if tvUrl and tvCaption
        // are both missing, the message names tvUrl.
        missingId: {
            id = R.id.tvHeadline;
            TextView tvHeadline = rootView.findViewById(id);
            if (tvHeadline == null) break missingId;
            id = R.id.tvDescription;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) break missingId;
            id = R.id.tvUrl;
            TextView tvUrl = rootView.findViewById(id);
            if (tvUrl == null) break missingId;
            id = R.id.tvBadge;
            TextView tvBadge = rootView.findViewById(id);
            if (tvBadge == null) break missingId;
            id = R.id.ivThumbnail;
            ImageView ivThumbnail = rootView.findViewById(id);
            if (ivThumbnail == null) break missingId;
            id = R.id.tvCaption;
            TextView tvCaption = rootView.findViewById(id);
            if (tvCaption == null) break missingId;
            // The root is cast to FrameLayout only after all six views are found, so a wrong root
            // type surfaces as ClassCastException rather than a missing-ID error.
            return new LayoutEverytimeNativeAdBinding((FrameLayout) rootView, tvHeadline, tvDescription, tvUrl, tvBadge, ivThumbnail, tvCaption);
        }
        // getResourceName turns the failing ID into its readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
