/*
 * Pairs a FrameLayout root with a TextView label: the constructor keeps both references, and
 * getRoot returns the frame, so the label is reached only through labelView.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameLabelBinding implements ViewBinding {
    public final FrameLayout frame;
    public final TextView labelView;

    public FrameLabelBinding(final FrameLayout frame, final TextView labelView) {
        this.frame = frame;
        this.labelView = labelView;
    }

    @Override
    public final View getRoot() {
        return frame;
    }
}
