/*
 * Keeps fixed references to a toolbar whose root is an AppCompat Toolbar, holding three ImageView
 * buttons and two TextViews for a title and its caption. All six references are set in the
 * constructor and never change. getRoot returns the Toolbar typed as such, so it can be passed to
 * toolbar APIs without a cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout toolbar_timetable: its root and the views the code reads. */
public final class ToolbarTimetableBinding implements ViewBinding {
    @NonNull
    private final androidx.appcompat.widget.Toolbar rootView;
    /**
     * The three buttons are ImageViews, not Buttons; they respond to taps only once a click
     * listener is set on them.
     */
    @NonNull
    public final android.widget.ImageView toolbarAddTimetableBtn;
    @NonNull
    public final android.widget.ImageView toolbarListTimetableBtn;
    @NonNull
    public final android.widget.ImageView toolbarSettingTimetableBtn;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    @NonNull
    public final android.widget.TextView toolbarTitleCaption;

    public ToolbarTimetableBinding(@NonNull androidx.appcompat.widget.Toolbar rootView, @NonNull android.widget.ImageView toolbarAddTimetableBtn, @NonNull android.widget.ImageView toolbarListTimetableBtn, @NonNull android.widget.ImageView toolbarSettingTimetableBtn, @NonNull android.widget.TextView toolbarTitle, @NonNull android.widget.TextView toolbarTitleCaption) {
        this.rootView = rootView;
        this.toolbarAddTimetableBtn = toolbarAddTimetableBtn;
        this.toolbarListTimetableBtn = toolbarListTimetableBtn;
        this.toolbarSettingTimetableBtn = toolbarSettingTimetableBtn;
        this.toolbarTitle = toolbarTitle;
        this.toolbarTitleCaption = toolbarTitleCaption;
    }

    @Override
    @NonNull
    public androidx.appcompat.widget.Toolbar getRoot() {
        return rootView;
    }

}
