/*
 * Looks up the subject_cell views once and keeps them in final fields, so callers can read tvCell,
 * tvCellSubject and tvCellCustom without repeated findViewById calls. Both inflate methods end in
 * bind, which checks each child lookup and casts the root. The root field and tvLayout are the
 * same object.
 */
package subjectbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout subject_cell: its root and the views the code reads. */
public final class SubjectCellBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.LinearLayout tvLayout;
    @NonNull
    public final android.widget.LinearLayout tvCell;
    @NonNull
    public final android.widget.TextView tvCellSubject;
    @NonNull
    public final android.widget.TextView tvCellCustom;

    /**
     * Takes views that were already found; bind is the path that checks them, so passing nulls
     * here skips that check.
     */
    public SubjectCellBinding(@NonNull android.view.View rootView, @NonNull android.widget.LinearLayout tvLayout, @NonNull android.widget.LinearLayout tvCell, @NonNull android.widget.TextView tvCellSubject, @NonNull android.widget.TextView tvCellCustom) {
        this.rootView = rootView;
        this.tvLayout = tvLayout;
        this.tvCell = tvCell;
        this.tvCellSubject = tvCellSubject;
        this.tvCellCustom = tvCellCustom;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static SubjectCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubjectCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the root gets layout params from the parent, then
        // adds it by hand. Passing attachToParent true needs a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.subject_cell, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static SubjectCellBinding bind(@NonNull View rootView) {
        // The root is the cell itself (id tv_layout), laid out by weight in the day column.
        android.widget.LinearLayout tvCell = rootView.findViewById(com.zalrivia.everytime.R.id.tv_cell);
        android.widget.TextView tvCellSubject = rootView.findViewById(com.zalrivia.everytime.R.id.tv_cell_subject);
        android.widget.TextView tvCellCustom = rootView.findViewById(com.zalrivia.everytime.R.id.tv_cell_custom);
        // Any missing child throws before construction, so the @NonNull fields never hold null.
        if (tvCell == null || tvCellSubject == null || tvCellCustom == null) {
            throw new NullPointerException("Missing required view in subject_cell");
        }
        // The cast needs the layout's root to be a LinearLayout, or it throws ClassCastException.
        return new SubjectCellBinding(rootView, (android.widget.LinearLayout) rootView, tvCell, tvCellSubject, tvCellCustom);
    }
}
