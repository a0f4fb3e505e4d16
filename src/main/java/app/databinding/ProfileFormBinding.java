package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding for a profile form. avatarView holds a nested ToolbarBinding rather than a view, so its
 * views are reached through that binding.
 */
public final class ProfileFormBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText nameInput;
    public final EditText emailInput;
    public final Group optionsGroup;
    public final SwitchMaterial enableSwitch;
    public final ToolbarBinding avatarView;
    public final TextView captionView;
    public final TextView hintView;

    public ProfileFormBinding(final LinearLayout paramLinearLayout, final EditText paramEditText1, final EditText paramEditText2, final Group paramGroup, final SwitchMaterial paramSwitchMaterial, final ToolbarBinding paramToolbarBinding, final TextView paramTextView1, final TextView paramTextView2) {
        this.root = paramLinearLayout;
        this.nameInput = paramEditText1;
        this.emailInput = paramEditText2;
        this.optionsGroup = paramGroup;
        this.enableSwitch = paramSwitchMaterial;
        this.avatarView = paramToolbarBinding;
        this.captionView = paramTextView1;
        this.hintView = paramTextView2;
    }

    /**
     * Returns the outer LinearLayout passed as the first constructor argument.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
