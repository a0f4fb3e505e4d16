/*
 * Holds typed references to sixteen views of the activity_article_list_search layout, plus its
 * root. inflate inflates the layout unattached, adds it to the parent only when asked, then passes
 * the root to bind. bind fetches each view by id in declaration order and builds the binding only
 * when all sixteen are present. Otherwise it throws, naming the first missing id.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_article_list_search: its root and the views the code reads. */
public final class ActivityArticleListSearchBinding implements ViewBinding {
    /**
     * Unlike the other fields, the root is typed as plain View, so bind accepts any root type and
     * needs no cast that could fail.
     */
    @NonNull
    private final android.view.View rootView;
    /**
     * All fields are final and are set only by the constructor, so a binding's views never change
     * after bind.
     */
    @NonNull
    public final com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect;
    @NonNull
    public final android.widget.RelativeLayout rlSearchDescriptionContainer;
    @NonNull
    public final android.widget.TextView tvSearchDescriptionLabel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    @NonNull
    public final android.widget.LinearLayout emptyContainer;
    @NonNull
    public final android.widget.LinearLayout llEmptyAdContainer;
    @NonNull
    public final android.widget.LinearLayout llEmptyAdGroup;
    @NonNull
    public final android.widget.FrameLayout adContainer;
    /**
     * StyledPlayerView is the player view of the ExoPlayer library, so this binding needs that
     * library at run time.
     */
    @NonNull
    public final com.google.android.exoplayer2.ui.StyledPlayerView adPlayerView;
    /**
     * btnAdContainer is typed as plain View, so its lookup accepts any view type under that id.
     */
    @NonNull
    public final android.view.View btnAdContainer;
    @NonNull
    public final android.widget.ImageView ivAdController;
    @NonNull
    public final android.widget.ImageView btnSound;
    @NonNull
    public final android.widget.ImageView btnCloseAd;
    @NonNull
    public final android.widget.LinearLayout btnLanding;
    @NonNull
    public final android.widget.TextView tvButton;

    /**
     * Arguments are stored in the order given. Four parameters are LinearLayout and three are
     * ImageView, so swapping two of the same type in bind's call would still compile and would
     * bind the wrong views.
     */
    public ActivityArticleListSearchBinding(@NonNull android.view.View rootView, @NonNull com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect, @NonNull android.widget.RelativeLayout rlSearchDescriptionContainer, @NonNull android.widget.TextView tvSearchDescriptionLabel, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.ProgressBar pbLoading, @NonNull android.widget.LinearLayout emptyContainer, @NonNull android.widget.LinearLayout llEmptyAdContainer, @NonNull android.widget.LinearLayout llEmptyAdGroup, @NonNull android.widget.FrameLayout adContainer, @NonNull com.google.android.exoplayer2.ui.StyledPlayerView adPlayerView, @NonNull android.view.View btnAdContainer, @NonNull android.widget.ImageView ivAdController, @NonNull android.widget.ImageView btnSound, @NonNull android.widget.ImageView btnCloseAd, @NonNull android.widget.LinearLayout btnLanding, @NonNull android.widget.TextView tvButton) {
        this.rootView = rootView;
        this.layoutKeyboardDetect = layoutKeyboardDetect;
        this.rlSearchDescriptionContainer = rlSearchDescriptionContainer;
        this.tvSearchDescriptionLabel = tvSearchDescriptionLabel;
        this.recyclerView = recyclerView;
        this.pbLoading = pbLoading;
        this.emptyContainer = emptyContainer;
        this.llEmptyAdContainer = llEmptyAdContainer;
        this.llEmptyAdGroup = llEmptyAdGroup;
        this.adContainer = adContainer;
        this.adPlayerView = adPlayerView;
        this.btnAdContainer = btnAdContainer;
        this.ivAdController = ivAdController;
        this.btnSound = btnSound;
        this.btnCloseAd = btnCloseAd;
        this.btnLanding = btnLanding;
        this.tvButton = tvButton;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArticleListSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout params of the root from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleListSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_article_list_search, parent, false);
        // Inflation itself never attaches; the root is added here, so attachToParent true with a
        // null parent throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityArticleListSearchBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when the block is left early it holds the id of the
        // view that was missing.
        int id;
        missingId: {
            // Each findViewById result is assigned to a variable of the field's type, so a view of
            // another type under that id throws ClassCastException.
            id = com.zalrivia.everytime.R.id.layoutKeyboardDetect;
            com.zalrivia.shared.ui.widget.KeyboardDetectLayout layoutKeyboardDetect = rootView.findViewById(id);
            if (layoutKeyboardDetect == null) break missingId;
            id = com.zalrivia.everytime.R.id.rlSearchDescriptionContainer;
            android.widget.RelativeLayout rlSearchDescriptionContainer = rootView.findViewById(id);
            if (rlSearchDescriptionContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvSearchDescriptionLabel;
            android.widget.TextView tvSearchDescriptionLabel = rootView.findViewById(id);
            if (tvSearchDescriptionLabel == null) break missingId;
            id = com.zalrivia.everytime.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = com.zalrivia.everytime.R.id.pbLoading;
            android.widget.ProgressBar pbLoading = rootView.findViewById(id);
            if (pbLoading == null) break missingId;
            id = com.zalrivia.everytime.R.id.emptyContainer;
            android.widget.LinearLayout emptyContainer = rootView.findViewById(id);
            if (emptyContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.llEmptyAdContainer;
            android.widget.LinearLayout llEmptyAdContainer = rootView.findViewById(id);
            if (llEmptyAdContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.llEmptyAdGroup;
            android.widget.LinearLayout llEmptyAdGroup = rootView.findViewById(id);
            if (llEmptyAdGroup == null) break missingId;
            id = com.zalrivia.everytime.R.id.adContainer;
            android.widget.FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) break missingId;
            // The ad views from here to tvButton are as required as the rest: if the layout lacks
            // any of them, bind throws.
            id = com.zalrivia.everytime.R.id.adPlayerView;
            com.google.android.exoplayer2.ui.StyledPlayerView adPlayerView = rootView.findViewById(id);
            if (adPlayerView == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnAdContainer;
            android.view.View btnAdContainer = rootView.findViewById(id);
            if (btnAdContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivAdController;
            android.widget.ImageView ivAdController = rootView.findViewById(id);
            if (ivAdController == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnSound;
            android.widget.ImageView btnSound = rootView.findViewById(id);
            if (btnSound == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnCloseAd;
            android.widget.ImageView btnCloseAd = rootView.findViewById(id);
            if (btnCloseAd == null) break missingId;
            id = com.zalrivia.everytime.R.id.btnLanding;
            android.widget.LinearLayout btnLanding = rootView.findViewById(id);
            if (btnLanding == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvButton;
            android.widget.TextView tvButton = rootView.findViewById(id);
            if (tvButton == null) break missingId;
            // Reached only when all sixteen lookups found a view; a missing one breaks out before
            // this, so no field is ever null.
            return new ActivityArticleListSearchBinding((android.view.View) rootView, layoutKeyboardDetect, rlSearchDescriptionContainer, tvSearchDescriptionLabel, recyclerView, pbLoading, emptyContainer, llEmptyAdContainer, llEmptyAdGroup, adContainer, adPlayerView, btnAdContainer, ivAdController, btnSound, btnCloseAd, btnLanding, tvButton);
        }
        // getResourceName turns the numeric id into its resource name for the message. This is the
        // only failure path, and it throws NullPointerException rather than returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
