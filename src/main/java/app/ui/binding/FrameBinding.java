/*
 * Wraps a single FrameLayout that forms the whole layout and is returned by getRoot; no child
 * views are bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public FrameBinding(FrameLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
