/*
 * Holds the ConstraintLayout root of the list_item_drawer_letter_box_setting layout together with
 * a LinearLayout notification container, a Material SwitchMaterial, and a setting TextView. There
 * are no inflate or bind factories here, so a caller supplies every view to the constructor, and
 * the binding keeps those exact references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_drawer_letter_box_setting: its root and the views the code reads. */
public final class ListItemDrawerLetterBoxSettingBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.LinearLayout llNotificationContainer;
    /**
     * SwitchMaterial is a CompoundButton, so its checked state is read and changed through
     * isChecked and setChecked.
     */
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial scNotification;
    @NonNull
    public final android.widget.TextView tvSetting;

    public ListItemDrawerLetterBoxSettingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.LinearLayout llNotificationContainer, @NonNull com.google.android.material.switchmaterial.SwitchMaterial scNotification, @NonNull android.widget.TextView tvSetting) {
        this.rootView = rootView;
        this.llNotificationContainer = llNotificationContainer;
        this.scNotification = scNotification;
        this.tvSetting = tvSetting;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
