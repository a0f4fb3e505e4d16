/*
 * Pairs the LinearLayout root of the notice header with its title and body TextViews, all fixed at
 * construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout header_notice: its root and the views the code reads. */
public final class HeaderNoticeBinding implements ViewBinding {
    /**
     * This field is public, so callers can read the root directly as well as through getRoot; both
     * give the same object.
     */
    @NonNull
    public final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvTitle;

    public HeaderNoticeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.tvBody = tvBody;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
