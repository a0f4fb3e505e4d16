/*
 * Binds the notification suggestion bar, exposing its close and action buttons. There is no
 * inflate, so the bar must already be in a view tree that is passed to bind. bind finds both
 * buttons and throws a NullPointerException naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for the notification suggestion bar (included as layoutChatNotification). */
public final class LayoutChatNotificationBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    /**
     * Typed as a plain View, so any clickable view type in the layout binds.
     */
    @NonNull
    public final android.view.View btnClose;
    @NonNull
    public final android.view.View btnAction;

    public LayoutChatNotificationBinding(@NonNull android.view.View rootView, @NonNull android.view.View btnClose, @NonNull android.view.View btnAction) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnAction = btnAction;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChatNotificationBinding bind(@NonNull View rootView) {
        // btnClose is checked first. If both buttons are missing, the message names btnClose.
        android.view.View btnClose = rootView.findViewById(com.zalrivia.everytime.R.id.btnClose);
        if (btnClose == null) throw missing(rootView, com.zalrivia.everytime.R.id.btnClose);
        android.view.View btnAction = rootView.findViewById(com.zalrivia.everytime.R.id.btnAction);
        if (btnAction == null) throw missing(rootView, com.zalrivia.everytime.R.id.btnAction);
        return new LayoutChatNotificationBinding(rootView, btnClose, btnAction);
    }

    /**
     * Returns the exception instead of throwing it. The caller writes throw missing(...), so the
     * compiler still sees that control stops there.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
