/*
 * Binds two RecyclerViews with no shared container; getRoot returns firstList, so secondList is
 * reachable only through its own field. Neither list is configured here.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DualRecyclerBinding implements ViewBinding {
    public final RecyclerView firstList;
    public final RecyclerView secondList;

    public DualRecyclerBinding(final RecyclerView firstList, final RecyclerView secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public final View getRoot() {
        return firstList;
    }
}
