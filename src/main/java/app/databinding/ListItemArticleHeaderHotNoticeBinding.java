/*
 * Wraps a single LinearLayout root with no child references; the constructor stores it, and
 * getRoot returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ListItemArticleHeaderHotNoticeBinding implements ViewBinding {
    public final LinearLayout root;

    public ListItemArticleHeaderHotNoticeBinding(final LinearLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
