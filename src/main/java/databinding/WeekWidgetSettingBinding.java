/*
 * Keeps fixed references to a settings screen under a ConstraintLayout root: three SeekBars and
 * three TextViews, paired by name for background, box and line opacity, plus a nested toolbar
 * binding. Everything is set once in the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout week_widget_setting: its root and the views the code reads. */
public final class WeekWidgetSettingBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.SeekBar sbBgOpacity;
    @NonNull
    public final android.widget.SeekBar sbBoxOpacity;
    @NonNull
    public final android.widget.SeekBar sbLineOpacity;
    /**
     * toolbar is another binding object, not a View, so its views are reached through that
     * object's own fields rather than directly here.
     */
    @NonNull
    public final app.databinding.ToolbarContainerBinding toolbar;
    /**
     * Nothing in this class links a SeekBar to its value TextView; keeping the text in step with
     * the bar's progress is left to whatever code sets listeners on the bars.
     */
    @NonNull
    public final android.widget.TextView tvBgOpacityValue;
    @NonNull
    public final android.widget.TextView tvBoxOpacityValue;
    @NonNull
    public final android.widget.TextView tvLineOpacityValue;

    public WeekWidgetSettingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.SeekBar sbBgOpacity, @NonNull android.widget.SeekBar sbBoxOpacity, @NonNull android.widget.SeekBar sbLineOpacity, @NonNull app.databinding.ToolbarContainerBinding toolbar, @NonNull android.widget.TextView tvBgOpacityValue, @NonNull android.widget.TextView tvBoxOpacityValue, @NonNull android.widget.TextView tvLineOpacityValue) {
        this.rootView = rootView;
        this.sbBgOpacity = sbBgOpacity;
        this.sbBoxOpacity = sbBoxOpacity;
        this.sbLineOpacity = sbLineOpacity;
        this.toolbar = toolbar;
        this.tvBgOpacityValue = tvBgOpacityValue;
        this.tvBoxOpacityValue = tvBoxOpacityValue;
        this.tvLineOpacityValue = tvLineOpacityValue;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
