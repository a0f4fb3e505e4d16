/*
 * Finds a view by id below a root view by asking each direct child, in index order, to search its
 * own subtree, so the first hit wins. Every overload, whatever its name or argument order,
 * delegates to the generic search, so its rules hold for all of them.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

/** Finds a view by id among the children of a root view (as ViewBindings.findChildViewById does). */
public final class ViewLookup {
    private ViewLookup() {}

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            // T is erased at run time, so a view of the wrong type fails with ClassCastException
            // where the caller stores the result, not here.
            if (view != null) return (T) view;
        }
        return null;
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return findChildViewById(rootView, id);
    }

    public static View findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static View findChildView(int id, View rootView) {
        return findChildViewById(rootView, id);
    }

    public static View findChildById(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static View findChildById(int id, View rootView) {
        return findChildViewById(rootView, id);
    }
}
