/*
 * Holds typed references to the toolbar, inner frame, web view and fullscreen container of one
 * screen layout, so callers reach them without casting. Callers either call inflate, which builds
 * the layout and passes its root to bind, or call bind directly on a root they already have. bind
 * looks the views up by ID in a fixed order and builds the binding only when every lookup
 * succeeds. Otherwise it throws, naming the first absent ID.
 */
package com.zalrivia.everytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_common_web_view (CommonWebViewActivity). */
public final class ActivityCommonWebViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Toolbar toolbarActionbar;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final WebView webView;
    @NonNull
    public final FrameLayout fullscreenContainer;

    public ActivityCommonWebViewBinding(@NonNull View rootView, @NonNull Toolbar toolbarActionbar, @NonNull FrameLayout frame,
                                        @NonNull WebView webView, @NonNull FrameLayout fullscreenContainer) {
        this.rootView = rootView;
        this.toolbarActionbar = toolbarActionbar;
        this.frame = frame;
        this.webView = webView;
        this.fullscreenContainer = fullscreenContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a parent and is attached
        // nowhere; the caller must add it to a hierarchy, for example by setting it as content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a non-null parent supply layout params,
        // and makes inflate return the layout's own root rather than the parent; attaching is then
        // done by hand on the next line.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_common_web_view, parent, false);
        // With attachToParent true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityCommonWebViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so breaking out leaves id on the first
        // view not found; if both frame and webView are absent, the message names frame.
        missingId: {
            id = com.zalrivia.everytime.R.id.toolbar_actionbar;
            Toolbar toolbarActionbar = rootView.findViewById(id);
            if (toolbarActionbar == null) break missingId;
            id = com.zalrivia.everytime.R.id.frame;
            FrameLayout frame = rootView.findViewById(id);
            if (frame == null) break missingId;
            id = com.zalrivia.everytime.R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) break missingId;
            id = com.zalrivia.everytime.R.id.fullscreenContainer;
            FrameLayout fullscreenContainer = rootView.findViewById(id);
            if (fullscreenContainer == null) break missingId;
            return new ActivityCommonWebViewBinding(rootView, toolbarActionbar, frame, webView, fullscreenContainer);
        }
        // getResourceName turns the numeric ID into its package:type/entry name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
