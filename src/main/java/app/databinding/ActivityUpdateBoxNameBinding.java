package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Shared binding for two small layouts; viewType tells which one the code built:
 * 1 fragment_subject_edit (container, et_professor, et_title), 2 the timetable theme item
 * (ivCheckedEdge, ivThemeImage, tvThemeTitle). The accessors cast for the variant that uses them.
 */
public final class ActivityUpdateBoxNameBinding implements ViewBinding {
    public final int viewType;
    @NonNull
    private final View rootView;
    public final View first;
    public final View second;
    public final View third;

    public ActivityUpdateBoxNameBinding(@NonNull View rootView, View first, View second, View third, int viewType) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
        this.third = third;
        this.viewType = viewType;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Variant 1: the time/place rows container. */
    public LinearLayout getContainer() {
        return (LinearLayout) first;
    }

    /** Variant 1. */
    public EditText getEtProfessor() {
        return (EditText) second;
    }

    /** Variant 1. */
    public EditText getEtTitle() {
        return (EditText) third;
    }

    /** Variant 2. */
    public ImageView getIvCheckedEdge() {
        return (ImageView) first;
    }

    /** Variant 2. */
    public ImageView getIvThemeImage() {
        return (ImageView) second;
    }

    /** Variant 2. */
    public TextView getTvThemeTitle() {
        return (TextView) third;
    }

    /** The letter box rename screen (layout activity_update_box_name). */
    @NonNull
    public static ActivityUpdateBoxNameBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_update_box_name, null, false);
        return new ActivityUpdateBoxNameBinding(root, root.findViewById(com.zalrivia.everytime.R.id.etNickname),
                root.findViewById(com.zalrivia.everytime.R.id.tvConfirmButton), null, 4);
    }

    public EditText getEtNickname() {
        return (EditText) first;
    }

    public TextView getTvConfirmButton() {
        return (TextView) second;
    }
}
