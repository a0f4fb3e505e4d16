/*
 * Holds the root ConstraintLayout of a settings drawer and five of its child views in final
 * fields, so callers reach the notification row, its switch and three text views without repeated
 * lookups. Only the constructor and getRoot are declared here, so whoever builds the binding must
 * find these views and pass them in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout drawer_chat_room_setting: its root and the views the code reads. */
public final class DrawerChatRoomSettingBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.LinearLayout llNotificationContainer;
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial scNotification;
    @NonNull
    public final android.widget.TextView tvLinkShare;
    @NonNull
    public final android.widget.TextView tvManageRequest;
    @NonNull
    public final android.widget.TextView tvSetting;

    public DrawerChatRoomSettingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.LinearLayout llNotificationContainer, @NonNull com.google.android.material.switchmaterial.SwitchMaterial scNotification, @NonNull android.widget.TextView tvLinkShare, @NonNull android.widget.TextView tvManageRequest, @NonNull android.widget.TextView tvSetting) {
        this.rootView = rootView;
        this.llNotificationContainer = llNotificationContainer;
        this.scNotification = scNotification;
        this.tvLinkShare = tvLinkShare;
        this.tvManageRequest = tvManageRequest;
        this.tvSetting = tvSetting;
    }

    /**
     * Returns the ConstraintLayout type rather than View, so callers can use layout-specific
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
