/*
 * Wraps the cp_layout_photo_page layout and its captionView TextView. inflate creates the page,
 * adds it to a parent when asked, and passes the root to bind. bind finds captionView by id, and
 * if it is missing throws NullPointerException with the id's resource name instead of returning a
 * binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout cp_layout_photo_page: its root and the views the code reads. */
public final class CPLayoutPhotoPageBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    /**
     * Never null once built, because bind throws before constructing when the view is absent.
     */
    @NonNull
    public final android.widget.TextView captionView;

    public CPLayoutPhotoPageBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView captionView) {
        this.rootView = rootView;
        this.captionView = captionView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static CPLayoutPhotoPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CPLayoutPhotoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.cp_layout_photo_page, parent, false);
        // Attaching after inflation means that for a true attachToParent the parent must already
        // exist.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CPLayoutPhotoPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.captionView;
            android.widget.TextView captionView = rootView.findViewById(id);
            // Leaving the labelled block keeps id pointing at captionView for the error below.
            if (captionView == null) break missingId;
            return new CPLayoutPhotoPageBinding(rootView, captionView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
