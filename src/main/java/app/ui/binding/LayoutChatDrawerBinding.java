package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Shared binding for several small layouts; viewType tells which one the code built:
 * 1 activity_memo_create (etText, tbAction), 2 the long-text message screen (toolbar, tvContent),
 * 3 the widget setting screen (tvNextLectureSetting, tvWeekSetting), 6 the todo toolbar
 * (actionbar_spinner, toolbar_actionbar). The two views are kept untyped, as each variant holds
 * different classes; the accessors cast for the variant that uses them.
 */
public final class LayoutChatDrawerBinding implements ViewBinding {
    public final int viewType;
    @NonNull
    private final View rootView;
    public final Object first;
    public final Object second;

    public LayoutChatDrawerBinding(@NonNull View rootView, Object first, Object second, int viewType) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
        this.viewType = viewType;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Variant 1: the memo text field. */
    public EditText getText() {
        return (EditText) first;
    }

    /** Variant 1: the toolbar container binding; variant 6: the Toolbar. */
    public Object getToolbar() {
        return second;
    }

    /** Variant 2: the toolbar binding. */
    public Object getToolbarBinding() {
        return first;
    }

    /** Variant 2: the message text. */
    public TextView getTvContent() {
        return (TextView) second;
    }

    /** Variant 3. */
    public TextView getTvNextLectureSetting() {
        return (TextView) first;
    }

    /** Variant 3. */
    public TextView getTvWeekSetting() {
        return (TextView) second;
    }

    /** Variant 6: the Spinner. */
    public Object getActionbarSpinner() {
        return first;
    }
}
