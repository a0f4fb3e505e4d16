/*
 * Binds a LinearLayout container with primaryText, secondaryText and extra through three
 * constructors that take differently typed arguments. Each constructor fixes viewType, and every
 * path through getRoot and getLayout returns container.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


public final class MultiContainerBinding implements ViewBinding {
    // records which constructor built this binding
    public final int viewType;
    public final LinearLayout container;
    public final Object extra;
    public final TextView primaryText;
    public final View secondaryText;

    /**
     * Sets viewType 2 and keeps the second LinearLayout as extra, typed as Object.
     */
    public MultiContainerBinding(final LinearLayout container, final LinearLayout extra, final TextView primaryText, final TextView secondaryText) {
        this.viewType = 2;
        this.container = container;
        this.extra = extra;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Has a single default branch, so it returns container whatever value viewType holds.
     */
    public final LinearLayout getLayout() {
        switch (viewType) {
            default:
                return container;
        }
    }

    @Override
    public final View getRoot() {
        switch (viewType) {
            default:
                return this.container;
            case 0:
                return this.container;
            case 1:
                return this.container;
            case 2:
                return getLayout();
        }
    }

    /**
     * Sets viewType 0; unlike the first constructor, extra comes last and is a TextView.
     */
    public MultiContainerBinding(final LinearLayout container, final TextView primaryText, final TextView secondaryText, final TextView extra) {
        this.viewType = 0;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.extra = extra;
    }

    /**
     * Sets viewType 1 and puts a RecyclerView in secondaryText, so code that reads that field must
     * not assume it is a TextView.
     */
    public MultiContainerBinding(final LinearLayout container, final RecyclerView secondaryText, final TextView primaryText, final Object extra) {
        this.viewType = 1;
        this.container = container;
        this.secondaryText = secondaryText;
        this.primaryText = primaryText;
        this.extra = extra;
    }
}
