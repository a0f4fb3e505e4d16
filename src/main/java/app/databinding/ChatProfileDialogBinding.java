package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import res.Layouts;

/**
 * The layout's root is a single TextView, and that view makes up the whole binding.
 */
public final class ChatProfileDialogBinding implements ViewBinding {
    public final TextView root;

    public ChatProfileDialogBinding(final TextView root, final int paramInt) {
        this.root = root;
    }

    /**
     * Inflates unattached and adds the view to parent only when attachToParent is true. The root
     * is cast to TextView, so a layout with another root class throws ClassCastException.
     */
    public static ChatProfileDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(Layouts.text_view_chat_room_profile_dialog, parent, false);
        if (attachToParent)
            parent.addView(view);
        if (view != null)
            return new ChatProfileDialogBinding((TextView) view, 1);
        throw new NullPointerException("rootView");
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
