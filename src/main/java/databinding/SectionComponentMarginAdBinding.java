/*
 * Keeps fixed references to an ad block's views: a FrameLayout root, a material card, an inner
 * FrameLayout and an image view. All four are set once in the constructor and never reassigned,
 * and getRoot returns the outer FrameLayout rather than the card.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_margin_ad: its root and the views the code reads. */
public final class SectionComponentMarginAdBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cvContainer;
    @NonNull
    public final android.widget.FrameLayout flAdContainer;
    @NonNull
    public final android.widget.ImageView ivAd;

    public SectionComponentMarginAdBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.google.android.material.card.MaterialCardView cvContainer, @NonNull android.widget.FrameLayout flAdContainer, @NonNull android.widget.ImageView ivAd) {
        this.rootView = rootView;
        this.cvContainer = cvContainer;
        this.flAdContainer = flAdContainer;
        this.ivAd = ivAd;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

}
