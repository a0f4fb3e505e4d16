/*
 * Binds the splash layout: inflate creates the view tree and hands it to bind, which finds the one
 * required ImageView by id and either returns a binding or throws an exception naming the missing
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout splash: its root and the views the code reads. */
public final class SplashBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.ImageView image;

    public SplashBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is attached
        // to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root rather than
        // the parent. When attachToParent is true, the root is added afterwards, which needs a
        // non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.splash, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.image;
            android.widget.ImageView image = rootView.findViewById(id);
            if (image == null) break missingId;
            return new SplashBinding(rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
