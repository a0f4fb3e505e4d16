/*
 * Binds the nickname_input layout. It inflates the layout or takes an existing root, looks up the
 * text field, the length label and the background view by id, and keeps them with the root in
 * final fields. Binding fails at once with an exception naming the first missing view, so no field
 * is ever null.
 */
package widgetbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout nickname_input: its root and the views the code reads. */
public final class NicknameInputBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.EditText etInput;
    @NonNull
    public final android.widget.TextView tvLength;
    @NonNull
    public final android.view.View vInputBackground;

    public NicknameInputBinding(@NonNull android.view.View rootView, @NonNull android.widget.EditText etInput, @NonNull android.widget.TextView tvLength, @NonNull android.view.View vInputBackground) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.tvLength = tvLength;
        this.vInputBackground = vInputBackground;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static NicknameInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NicknameInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while inflating with attach false lets parent supply layout params, and
        // the attach happens only on request. When attachToParent is true, parent must be non-null
        // or addView throws.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.nickname_input, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static NicknameInputBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so any break out of this block reports exactly the
        // view that was missing.
        missingId: {
            id = com.zalrivia.everytime.R.id.etInput;
            android.widget.EditText etInput = rootView.findViewById(id);
            if (etInput == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvLength;
            android.widget.TextView tvLength = rootView.findViewById(id);
            if (tvLength == null) break missingId;
            id = com.zalrivia.everytime.R.id.vInputBackground;
            android.view.View vInputBackground = rootView.findViewById(id);
            if (vInputBackground == null) break missingId;
            return new NicknameInputBinding(rootView, etInput, tvLength, vInputBackground);
        }
        // The resource name is looked up only on failure, giving the full package:type/entry form
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
