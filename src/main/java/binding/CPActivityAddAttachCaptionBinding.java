/*
 * Wraps the cp_activity_add_attach_caption layout and its etCaption EditText. Every inflate call
 * ends in bind, which searches the root and its descendants for etCaption by id. If it is found,
 * bind returns the binding; if not, bind throws NullPointerException carrying that id's resource
 * name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout cp_activity_add_attach_caption: its root and the views the code reads. */
public final class CPActivityAddAttachCaptionBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.EditText etCaption;

    public CPActivityAddAttachCaptionBinding(@NonNull android.view.View rootView, @NonNull android.widget.EditText etCaption) {
        this.rootView = rootView;
        this.etCaption = etCaption;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static CPActivityAddAttachCaptionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns the root unattached, with no parent layout params
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CPActivityAddAttachCaptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.cp_activity_add_attach_caption, parent, false);
        // The root is added only after inflation, so a true attachToParent needs a non-null
        // parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CPActivityAddAttachCaptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.etCaption;
            android.widget.EditText etCaption = rootView.findViewById(id);
            if (etCaption == null) break missingId;
            return new CPActivityAddAttachCaptionBinding(rootView, etCaption);
        }
        // getResourceName turns the int id into its full package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
