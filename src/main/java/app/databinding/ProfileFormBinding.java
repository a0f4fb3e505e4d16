/*
 * Holds the views of a form rooted at a LinearLayout: two EditText inputs, a ConstraintLayout
 * Group, a SwitchMaterial, a nested ToolbarBinding kept in avatarView, and caption and hint texts.
 * The constructor only stores them, and getRoot returns root.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ProfileFormBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText nameInput;
    public final EditText emailInput;
    /**
     * A ConstraintLayout Group sets the visibility of the views it references without being their
     * parent.
     */
    public final Group optionsGroup;
    public final SwitchMaterial enableSwitch;
    /**
     * Holds a binding object rather than a View, so its views are reached through that binding's
     * own fields.
     */
    public final ToolbarBinding avatarView;
    public final TextView captionView;
    public final TextView hintView;

    public ProfileFormBinding(final LinearLayout root, final EditText nameInput, final EditText emailInput, final Group optionsGroup, final SwitchMaterial enableSwitch, final ToolbarBinding avatarView, final TextView captionView, final TextView hintView) {
        this.root = root;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.optionsGroup = optionsGroup;
        this.enableSwitch = enableSwitch;
        this.avatarView = avatarView;
        this.captionView = captionView;
        this.hintView = hintView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
