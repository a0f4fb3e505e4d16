/*
 * Finds and holds the views of the timetable layout: a NestedScrollView container, a RecyclerView
 * and five plain View parts (day columns, background, horizontal headers, timetable layout and
 * border container). inflate creates the layout and hands its root to bind, which looks up each
 * view by id. bind can also wrap a root inflated elsewhere. A missing id ends the lookup with a
 * NullPointerException naming that id, so a binding object exists only when all seven views were
 * found.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout timetable: its root and the views the code reads. */
public final class TimetableBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.core.widget.NestedScrollView svTimetableContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View dayColumns;
    @NonNull
    public final android.view.View backgroundView;
    @NonNull
    public final android.view.View horizontalHeaders;
    @NonNull
    public final android.view.View layoutTimetable;
    @NonNull
    public final android.view.View layoutBorderContainer;

    public TimetableBinding(@NonNull android.view.View rootView, @NonNull androidx.core.widget.NestedScrollView svTimetableContainer, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.view.View dayColumns, @NonNull android.view.View backgroundView, @NonNull android.view.View horizontalHeaders, @NonNull android.view.View layoutTimetable, @NonNull android.view.View layoutBorderContainer) {
        this.rootView = rootView;
        this.svTimetableContainer = svTimetableContainer;
        this.recyclerView = recyclerView;
        this.dayColumns = dayColumns;
        this.backgroundView = backgroundView;
        this.horizontalHeaders = horizontalHeaders;
        this.layoutTimetable = layoutTimetable;
        this.layoutBorderContainer = layoutBorderContainer;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static TimetableBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimetableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because LayoutInflater then returns the
        // layout's own root instead of the parent. The parent still supplies layout params, and
        // the manual addView comes next.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.timetable, parent, false);
        // When attachToParent is true, parent has to be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TimetableBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was not found.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.svTimetableContainer;
            androidx.core.widget.NestedScrollView svTimetableContainer = rootView.findViewById(id);
            // Each check breaks out of the labelled block on the first null, and the later lookups
            // are skipped.
            if (svTimetableContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = com.zalrivia.everytime.R.id.dayColumns;
            android.view.View dayColumns = rootView.findViewById(id);
            if (dayColumns == null) break missingId;
            id = com.zalrivia.everytime.R.id.backgroundView;
            android.view.View backgroundView = rootView.findViewById(id);
            if (backgroundView == null) break missingId;
            id = com.zalrivia.everytime.R.id.horizontalHeaders;
            android.view.View horizontalHeaders = rootView.findViewById(id);
            if (horizontalHeaders == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutTimetable;
            android.view.View layoutTimetable = rootView.findViewById(id);
            if (layoutTimetable == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutBorderContainer;
            android.view.View layoutBorderContainer = rootView.findViewById(id);
            if (layoutBorderContainer == null) break missingId;
            // Reached only when all seven lookups returned a view.
            return new TimetableBinding(rootView, svTimetableContainer, recyclerView, dayColumns, backgroundView, horizontalHeaders, layoutTimetable, layoutBorderContainer);
        }
        // getResourceName yields the full name in package:type/entry form; for a missing
        // recyclerView, for example, the message ends in ":id/recyclerView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
