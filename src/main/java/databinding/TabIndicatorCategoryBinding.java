/*
 * Binds the category tab layout: inflate builds the view tree and passes it to bind, which looks
 * up tabIndicator and then titleView by id and builds the binding only when both exist. A missing
 * view ends the lookup at once and raises an exception naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout tab_indicator_category: its root and the views the code reads. */
public final class TabIndicatorCategoryBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    /**
     * Typed as plain View, so a view of any View subclass with this id satisfies the lookup.
     */
    @NonNull
    public final android.view.View tabIndicator;
    @NonNull
    public final android.widget.TextView titleView;

    public TabIndicatorCategoryBinding(@NonNull android.view.View rootView, @NonNull android.view.View tabIndicator, @NonNull android.widget.TextView titleView) {
        this.rootView = rootView;
        this.tabIndicator = tabIndicator;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static TabIndicatorCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabIndicatorCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.tab_indicator_category, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TabIndicatorCategoryBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was not found.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.tabIndicator;
            android.view.View tabIndicator = rootView.findViewById(id);
            // Example: if tabIndicator is present but titleView is absent, the second break leaves
            // id set to titleView's id, the message names titleView, and the tabIndicator
            // reference is dropped.
            if (tabIndicator == null) break missingId;
            id = com.zalrivia.everytime.R.id.titleView;
            android.widget.TextView titleView = rootView.findViewById(id);
            if (titleView == null) break missingId;
            return new TabIndicatorCategoryBinding(rootView, tabIndicator, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
