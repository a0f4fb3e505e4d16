/*
 * Holds the next_lecture_settings_host root, a ConstraintLayout, with a seek bar, a nested toolbar
 * binding and seven text views, all passed in; the class looks nothing up, so the caller finds
 * every view first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout next_lecture_settings_host: its root and the views the code reads. */
public final class NextLectureSettingsHost implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.SeekBar sbBgOpacity;
    /**
     * A ToolbarContainerBinding object rather than a view; the toolbar's views are reached through
     * it.
     */
    @NonNull
    public final app.databinding.ToolbarContainerBinding toolbar;
    @NonNull
    public final android.widget.TextView tvBgColorTitle;
    @NonNull
    public final android.widget.TextView tvBgColorValue;
    @NonNull
    public final android.widget.TextView tvBgOpacityValue;
    @NonNull
    public final android.widget.TextView tvTextAlignTitle;
    @NonNull
    public final android.widget.TextView tvTextAlignValue;
    @NonNull
    public final android.widget.TextView tvTextColorTitle;
    @NonNull
    public final android.widget.TextView tvTextColorValue;

    /**
     * Arguments follow field order; the seven TextView arguments share one type, so a swap among
     * them still compiles and binds the wrong view.
     */
    public NextLectureSettingsHost(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.SeekBar sbBgOpacity, @NonNull app.databinding.ToolbarContainerBinding toolbar, @NonNull android.widget.TextView tvBgColorTitle, @NonNull android.widget.TextView tvBgColorValue, @NonNull android.widget.TextView tvBgOpacityValue, @NonNull android.widget.TextView tvTextAlignTitle, @NonNull android.widget.TextView tvTextAlignValue, @NonNull android.widget.TextView tvTextColorTitle, @NonNull android.widget.TextView tvTextColorValue) {
        this.rootView = rootView;
        this.sbBgOpacity = sbBgOpacity;
        this.toolbar = toolbar;
        this.tvBgColorTitle = tvBgColorTitle;
        this.tvBgColorValue = tvBgColorValue;
        this.tvBgOpacityValue = tvBgOpacityValue;
        this.tvTextAlignTitle = tvTextAlignTitle;
        this.tvTextAlignValue = tvTextAlignValue;
        this.tvTextColorTitle = tvTextColorTitle;
        this.tvTextColorValue = tvTextColorValue;
    }

    /**
     * Returns the ConstraintLayout type directly, a covariant override of ViewBinding.getRoot.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
