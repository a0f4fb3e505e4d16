/*
 * Pairs a RelativeLayout root with one title TextView, both supplied to the constructor; getRoot
 * returns the RelativeLayout for attaching to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeTextBinding implements ViewBinding {
    public final RelativeLayout rootLayout;

    public final TextView titleText;

    public RelativeTextBinding(RelativeLayout rootView, TextView titleText) {
        this.rootLayout = rootView;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
