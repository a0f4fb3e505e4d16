package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout todo_create: its root and the views the code reads. */
public final class TodoCreateBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView tvTodoTime;
    @NonNull
    public final android.widget.TextView tvTodoTimeAll;
    @NonNull
    public final android.widget.TextView tvTodoDate;
    @NonNull
    public final android.widget.TextView tvTodoDateNull;
    @NonNull
    public final android.widget.TextView tvTodoDateToday;
    @NonNull
    public final android.widget.TextView tvTodoDateTomorrow;
    @NonNull
    public final android.widget.FrameLayout layoutTodoTime;
    /**
     * A nested binding rather than a view. Callers reach the included toolbar's views through it.
     */
    @NonNull
    public final app.databinding.ToolbarContainerBinding toolbar;
    @NonNull
    public final android.widget.TextView tvTodoText;
    @NonNull
    public final android.widget.FrameLayout layoutSpTodoSubjects;
    @NonNull
    public final android.widget.Spinner spTodoSubjects;

    /**
     * Receives the nested toolbar binding already built. Like the other arguments, it is stored
     * without checks.
     */
    public TodoCreateBinding(@NonNull android.view.View rootView, @NonNull android.widget.TextView tvTodoTime, @NonNull android.widget.TextView tvTodoTimeAll, @NonNull android.widget.TextView tvTodoDate, @NonNull android.widget.TextView tvTodoDateNull, @NonNull android.widget.TextView tvTodoDateToday, @NonNull android.widget.TextView tvTodoDateTomorrow, @NonNull android.widget.FrameLayout layoutTodoTime, @NonNull app.databinding.ToolbarContainerBinding toolbar, @NonNull android.widget.TextView tvTodoText, @NonNull android.widget.FrameLayout layoutSpTodoSubjects, @NonNull android.widget.Spinner spTodoSubjects) {
        this.rootView = rootView;
        this.tvTodoTime = tvTodoTime;
        this.tvTodoTimeAll = tvTodoTimeAll;
        this.tvTodoDate = tvTodoDate;
        this.tvTodoDateNull = tvTodoDateNull;
        this.tvTodoDateToday = tvTodoDateToday;
        this.tvTodoDateTomorrow = tvTodoDateTomorrow;
        this.layoutTodoTime = layoutTodoTime;
        this.toolbar = toolbar;
        this.tvTodoText = tvTodoText;
        this.layoutSpTodoSubjects = layoutSpTodoSubjects;
        this.spTodoSubjects = spTodoSubjects;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation: nothing is attached and there are no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params. addView attaches it, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.todo_create, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TodoCreateBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the throw can name it. It is updated before every
        // findViewById, the toolbar's included.
        int id;
        // Every break leaves this block and skips the constructor call, going straight to the
        // exception.
        missingId: {
            id = com.zalrivia.everytime.R.id.tvTodoTime;
            android.widget.TextView tvTodoTime = rootView.findViewById(id);
            if (tvTodoTime == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTodoTimeAll;
            android.widget.TextView tvTodoTimeAll = rootView.findViewById(id);
            if (tvTodoTimeAll == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTodoDate;
            android.widget.TextView tvTodoDate = rootView.findViewById(id);
            if (tvTodoDate == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTodoDateNull;
            android.widget.TextView tvTodoDateNull = rootView.findViewById(id);
            if (tvTodoDateNull == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTodoDateToday;
            android.widget.TextView tvTodoDateToday = rootView.findViewById(id);
            if (tvTodoDateToday == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTodoDateTomorrow;
            android.widget.TextView tvTodoDateTomorrow = rootView.findViewById(id);
            if (tvTodoDateTomorrow == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutTodoTime;
            android.widget.FrameLayout layoutTodoTime = rootView.findViewById(id);
            if (layoutTodoTime == null) break missingId;
            id = com.zalrivia.everytime.R.id.toolbar;
            // Looked up as a plain View because only its root is needed. The nested binding is
            // built from it after the null check, so a missing include breaks out with id still
            // set to R.id.toolbar.
            android.view.View toolbarView = rootView.findViewById(id);
            if (toolbarView == null) break missingId;
            // The included cancel/done toolbar (toolbar_actionbar_done_cancel).
            app.databinding.ToolbarContainerBinding toolbar = app.databinding.ToolbarContainerBinding.bind(toolbarView);
            // The nested bind has already run by now. If it threw, its exception left this method
            // directly, without the missing-view message below.
            id = com.zalrivia.everytime.R.id.tvTodoText;
            android.widget.TextView tvTodoText = rootView.findViewById(id);
            if (tvTodoText == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutSpTodoSubjects;
            android.widget.FrameLayout layoutSpTodoSubjects = rootView.findViewById(id);
            if (layoutSpTodoSubjects == null) break missingId;
            id = com.zalrivia.everytime.R.id.spTodoSubjects;
            android.widget.Spinner spTodoSubjects = rootView.findViewById(id);
            if (spTodoSubjects == null) break missingId;
            // Reached only after all ten lookups and the toolbar check succeed.
            return new TodoCreateBinding(rootView, tvTodoTime, tvTodoTimeAll, tvTodoDate, tvTodoDateNull, tvTodoDateToday, tvTodoDateTomorrow, layoutTodoTime, toolbar, tvTodoText, layoutSpTodoSubjects, spTodoSubjects);
        }
        // For example, a layout lacking spTodoSubjects passes every earlier check, then yields a
        // message ending in :id/spTodoSubjects.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
