/*
 * Binds the single WebView of the web view screen. inflate creates the layout, and bind looks up
 * the WebView by ID. bind either returns a binding holding the WebView with its root, or throws a
 * NullPointerException naming the webview ID when the layout lacks it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_webview: its root and the views the code reads. */
public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.webkit.WebView webview;

    public ActivityWebviewBinding(@NonNull android.view.View rootView, @NonNull android.webkit.WebView webview) {
        this.rootView = rootView;
        this.webview = webview;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to parent only if attachToParent is true, in which case
        // parent must be non-null.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_webview, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.webview;
            android.webkit.WebView webview = rootView.findViewById(id);
            // findViewById also checks the view it is called on, so the WebView may be the layout
            // root itself or any descendant.
            if (webview == null) break missingId;
            return new ActivityWebviewBinding(rootView, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
