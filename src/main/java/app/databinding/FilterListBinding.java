/*
 * Binds a ConstraintLayout holding a filter RecyclerView, a joinableText TextView and a gradient
 * view. bind resolves the three children by id, in that order, under the given root and builds the
 * binding only when all of them are found; otherwise it throws, naming the first id that was
 * missing.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res2.ViewIds;
import util.ViewFinder;

public final class FilterListBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final RecyclerView filterList;

    public final TextView joinableText;

    public final View gradientView;

    public FilterListBinding(ConstraintLayout rootView, RecyclerView filterList, TextView joinableText, View gradientView) {
        this.rootView = rootView;
        this.filterList = filterList;
        this.joinableText = joinableText;
        this.gradientView = gradientView;
    }

    public static FilterListBinding bind(View view) {
        // The root cast runs before any lookup, so a root of another class throws
        // ClassCastException even when every child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id always holds the id just searched, so on failure it names that child; e.g. if
        // rvFilter is found but tvJoinable is absent, id is left at tvJoinable.
        int id = ViewIds.rvFilter;
        RecyclerView filterList = (RecyclerView) ViewFinder.findChildViewById(id, view);
        if (filterList != null) {
            id = ViewIds.tvJoinable;
            TextView joinableText = (TextView) ViewFinder.findChildViewById(id, view);
            if (joinableText != null) {
                id = ViewIds.vGradient;
                View gradientView = ViewFinder.findChildViewById(id, view);
                if (gradientView != null)
                    return new FilterListBinding(constraintLayout, filterList, joinableText, gradientView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
