/*
 * Binds one of two card-style list layouts: a LinearLayout-rooted one (variant 0) and a
 * MaterialCardView-rooted one (variant 1), chosen by which constructor runs. The fields are
 * shared, so the concrete view behind a field depends on the variant, and getRoot casts the root
 * back to the type that constructor accepted.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements ViewBinding {
    // Selects which layout this shared binding class holds
    public final int variant;
    public final ViewGroup rootLayout;
    public final TextView tvMessage;
    public final TextView tvDescription;
    public final ViewGroup innerLayout;
    public final ImageView ivIcon;
    public final TextView unreadCount;
    /**
     * Declared as View because variant 0 stores a RelativeLayout here and variant 1 a TextView.
     */
    public final View trailingView;

    public CardItemBinding(LinearLayout rootLayout, TextView tvMessage, TextView tvDescription,
            LinearLayout innerLayout, RelativeLayout layout, ImageView ivIcon, TextView unreadCount,
            RelativeLayout trailingView) {
        variant = 0;
        this.rootLayout = rootLayout;
        this.tvMessage = tvMessage;
        this.tvDescription = tvDescription;
        this.innerLayout = innerLayout;
        this.ivIcon = ivIcon;
        this.unreadCount = unreadCount;
        this.trailingView = trailingView;
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        ViewGroup rootLayout = this.rootLayout;
        // Variant 0 yields the LinearLayout; any other value is treated as the MaterialCardView
        // root.
        switch (variant) {
            case 0:
                return (LinearLayout) rootLayout;
            default:
                return (MaterialCardView) rootLayout;
        }
    }

    /**
     * Sets variant 1 so getRoot casts the root to MaterialCardView; innerLayout also receives a
     * card view here.
     */
    public CardItemBinding(MaterialCardView rootLayout, MaterialCardView innerLayout, Flow flow, ImageView ivIcon,
            TextView tvMessage, TextView tvDescription, TextView unreadCount, TextView trailingView) {
        variant = 1;
        this.rootLayout = rootLayout;
        this.innerLayout = innerLayout;
        this.ivIcon = ivIcon;
        this.tvMessage = tvMessage;
        this.tvDescription = tvDescription;
        this.unreadCount = unreadCount;
        this.trailingView = trailingView;
    }
}
