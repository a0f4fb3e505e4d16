/*
 * Pairs a LinearLayout root with a title TextView; both come straight from the constructor, and
 * getRoot returns the LinearLayout as the view to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTitleBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final TextView titleText;

    public LinearTitleBinding(LinearLayout rootView, TextView titleText) {
        this.rootLayout = rootView;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
