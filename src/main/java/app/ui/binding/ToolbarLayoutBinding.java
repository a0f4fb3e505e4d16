/*
 * Holds views for three layout variants selected by kind. Each constructor sets the same seven
 * fields but with different widget types, so the fields are typed View or Object and callers must
 * check kind before casting. There is no bind or inflate method here, so the constructor used
 * fixes kind.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.common.ListToolbarBinding;

public final class ToolbarLayoutBinding implements ViewBinding {
    // Layout variant: 0 has a Toolbar root, 1 a ConstraintLayout root, 2 a LinearLayout root
    public final int kind;

    public final ViewGroup rootLayout;

    /**
     * An ImageView in variants 0 and 1 and a LinearLayout in variant 2.
     */
    public final View iconView;

    /**
     * A TextView in variants 0 and 2 and a SwipeRefreshLayout in variant 1.
     */
    public final View refreshLayout;

    /**
     * A TextView in variants 0 and 2 and a RecyclerView in variant 1.
     */
    public final View contentView;

    /**
     * An ImageView in variant 0, a ProgressBar in variant 1 and a LinearLayout in variant 2.
     */
    public final View secondaryLayout;

    /**
     * A CheckBox only in variant 2; variant 0 stores a Toolbar here and variant 1 a LinearLayout.
     */
    public final View checkBox;

    /**
     * Typed Object because variant 1 stores a ListToolbarBinding, while variants 0 and 2 store a
     * TextView.
     */
    public final Object detailText;

    public ToolbarLayoutBinding(
        Toolbar rootLayout,
        ImageView iconView,
        ImageView secondaryLayout,
        Toolbar checkBox,
        TextView contentView,
        TextView refreshLayout,
        TextView detailText
    ) {
        this.kind = 0;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.secondaryLayout = secondaryLayout;
        this.checkBox = checkBox;
        this.contentView = contentView;
        this.refreshLayout = refreshLayout;
        this.detailText = detailText;
    }

    public ToolbarLayoutBinding(
        ConstraintLayout rootLayout,
        ImageView iconView,
        LinearLayout checkBox,
        ProgressBar secondaryLayout,
        RecyclerView contentView,
        SwipeRefreshLayout refreshLayout,
        ListToolbarBinding detailText
    ) {
        this.kind = 1;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.checkBox = checkBox;
        this.secondaryLayout = secondaryLayout;
        this.contentView = contentView;
        this.refreshLayout = refreshLayout;
        this.detailText = detailText;
    }

    public ToolbarLayoutBinding(
        LinearLayout rootLayout,
        CheckBox checkBox,
        TextView contentView,
        LinearLayout iconView,
        LinearLayout secondaryLayout,
        TextView refreshLayout,
        TextView detailText
    ) {
        this.kind = 2;
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.contentView = contentView;
        this.iconView = iconView;
        this.secondaryLayout = secondaryLayout;
        this.refreshLayout = refreshLayout;
        this.detailText = detailText;
    }

    @Override
    public View getRoot() {
        ViewGroup rootLayout = this.rootLayout;
        switch (this.kind) {
            case 0:
                return (Toolbar) rootLayout;
            case 1:
                return (ConstraintLayout) rootLayout;
            default:
                return (LinearLayout) rootLayout;
        }
    }
}
