package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for the message input bar (included in activity_letter_box as layoutTextField): the text field and its buttons. */
public final class LayoutChatTextFieldBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.EditText etMessage;
    @NonNull
    public final android.widget.ImageView btnSend;
    @NonNull
    public final android.widget.ImageView btnCamera;
    @NonNull
    public final android.widget.ImageView btnGallery;

    public LayoutChatTextFieldBinding(@NonNull android.view.View rootView, @NonNull android.widget.EditText etMessage, @NonNull android.widget.ImageView btnSend, @NonNull android.widget.ImageView btnCamera, @NonNull android.widget.ImageView btnGallery) {
        this.rootView = rootView;
        this.etMessage = etMessage;
        this.btnSend = btnSend;
        this.btnCamera = btnCamera;
        this.btnGallery = btnGallery;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatTextFieldBinding bind(@NonNull View rootView) {
        android.widget.EditText etMessage = rootView.findViewById(com.zalrivia.everytime.R.id.etMessage);
        if (etMessage == null) throw missing(rootView, com.zalrivia.everytime.R.id.etMessage);
        android.widget.ImageView btnSend = rootView.findViewById(com.zalrivia.everytime.R.id.btnSend);
        if (btnSend == null) throw missing(rootView, com.zalrivia.everytime.R.id.btnSend);
        android.widget.ImageView btnCamera = rootView.findViewById(com.zalrivia.everytime.R.id.btnCamera);
        if (btnCamera == null) throw missing(rootView, com.zalrivia.everytime.R.id.btnCamera);
        android.widget.ImageView btnGallery = rootView.findViewById(com.zalrivia.everytime.R.id.btnGallery);
        if (btnGallery == null) throw missing(rootView, com.zalrivia.everytime.R.id.btnGallery);
        return new LayoutChatTextFieldBinding((android.view.View) rootView, etMessage, btnSend, btnCamera, btnGallery);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
