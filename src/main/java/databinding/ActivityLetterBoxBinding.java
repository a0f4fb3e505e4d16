package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_letter_box: its root and the views the code reads. */
public final class ActivityLetterBoxBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.FrameLayout layoutTextField;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMessage;
    @NonNull
    public final android.widget.FrameLayout layoutLastMessageBubble;
    @NonNull
    public final android.view.View cvGoToBottom;
    @NonNull
    public final android.widget.ImageView ivShowBoxInfo;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawer;
    @NonNull
    public final android.widget.FrameLayout layoutChatNotification;

    public ActivityLetterBoxBinding(@NonNull android.view.View rootView, @NonNull android.widget.FrameLayout layoutTextField, @NonNull android.widget.TextView tvTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvMessage, @NonNull android.widget.FrameLayout layoutLastMessageBubble, @NonNull android.view.View cvGoToBottom, @NonNull android.widget.ImageView ivShowBoxInfo, @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout, @NonNull androidx.drawerlayout.widget.DrawerLayout drawer, @NonNull android.widget.FrameLayout layoutChatNotification) {
        this.rootView = rootView;
        this.layoutTextField = layoutTextField;
        this.tvTitle = tvTitle;
        this.rvMessage = rvMessage;
        this.layoutLastMessageBubble = layoutLastMessageBubble;
        this.cvGoToBottom = cvGoToBottom;
        this.ivShowBoxInfo = ivShowBoxInfo;
        this.drawerLayout = drawerLayout;
        this.drawer = drawer;
        this.layoutChatNotification = layoutChatNotification;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLetterBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLetterBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_letter_box, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityLetterBoxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.layoutTextField;
            android.widget.FrameLayout layoutTextField = rootView.findViewById(id);
            if (layoutTextField == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitle;
            android.widget.TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.rvMessage;
            androidx.recyclerview.widget.RecyclerView rvMessage = rootView.findViewById(id);
            if (rvMessage == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutLastMessageBubble;
            android.widget.FrameLayout layoutLastMessageBubble = rootView.findViewById(id);
            if (layoutLastMessageBubble == null) break missingId;
            id = com.zalrivia.everytime.R.id.cvGoToBottom;
            android.view.View cvGoToBottom = rootView.findViewById(id);
            if (cvGoToBottom == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivShowBoxInfo;
            android.widget.ImageView ivShowBoxInfo = rootView.findViewById(id);
            if (ivShowBoxInfo == null) break missingId;
            id = com.zalrivia.everytime.R.id.drawerLayout;
            androidx.drawerlayout.widget.DrawerLayout drawerLayout = rootView.findViewById(id);
            if (drawerLayout == null) break missingId;
            id = com.zalrivia.everytime.R.id.drawer;
            androidx.drawerlayout.widget.DrawerLayout drawer = rootView.findViewById(id);
            if (drawer == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutChatNotification;
            android.widget.FrameLayout layoutChatNotification = rootView.findViewById(id);
            if (layoutChatNotification == null) break missingId;
            return new ActivityLetterBoxBinding((android.view.View) rootView, layoutTextField, tvTitle, rvMessage, layoutLastMessageBubble, cvGoToBottom, ivShowBoxInfo, drawerLayout, drawer, layoutChatNotification);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
