/*
 * Pairs a HorizontalScrollView root with a title and a body TextView for the hashtag header.
 * Because the root scrolls horizontally, content wider than the view can be scrolled sideways.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout header_hashtag: its root and the views the code reads. */
public final class HeaderHashtagBinding implements ViewBinding {
    @NonNull
    private final android.widget.HorizontalScrollView rootView;
    @NonNull
    public final android.widget.TextView tvBody;
    @NonNull
    public final android.widget.TextView tvTitle;

    public HeaderHashtagBinding(@NonNull android.widget.HorizontalScrollView rootView, @NonNull android.widget.TextView tvBody, @NonNull android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.tvBody = tvBody;
        this.tvTitle = tvTitle;
    }

    /**
     * The return type is narrowed to HorizontalScrollView, so callers can use its scrolling
     * methods without a cast.
     */
    @Override
    @NonNull
    public android.widget.HorizontalScrollView getRoot() {
        return rootView;
    }

}
