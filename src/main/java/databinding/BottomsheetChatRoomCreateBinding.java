/*
 * Holds the views of the bottomsheet_chat_room_create sheet. These are a change-mode frame and
 * text, two ConstraintLayout Groups for a foreigner mode and a native mode, and four LinearLayout
 * containers for the foreigner, nation, nickname and real-name rows. The rest are text views for
 * the flag, nation, nation description, nickname and real name. The ConstraintLayout root is
 * private and returned by getRoot with its concrete type, and the constructor assigns all thirteen
 * child views unchanged.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout bottomsheet_chat_room_create: its root and the views the code reads. */
public final class BottomsheetChatRoomCreateBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.FrameLayout flChangeMode;
    /**
     * Setting visibility on a ConstraintLayout Group applies it to each view the group references,
     * so one call shows or hides every view listed in the group.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group grForeignerMode;
    @NonNull
    public final androidx.constraintlayout.widget.Group grNativeMode;
    /**
     * The four containers are all LinearLayouts, so their position in the constructor is the only
     * thing that keeps each field on the right row.
     */
    @NonNull
    public final android.widget.LinearLayout llForeignerContainer;
    @NonNull
    public final android.widget.LinearLayout llNationContainer;
    @NonNull
    public final android.widget.LinearLayout llNicknameContainer;
    @NonNull
    public final android.widget.LinearLayout llRealNameContainer;
    @NonNull
    public final android.widget.TextView tvChangeMode;
    @NonNull
    public final android.widget.TextView tvFlag;
    @NonNull
    public final android.widget.TextView tvNation;
    @NonNull
    public final android.widget.TextView tvNationDescription;
    @NonNull
    public final android.widget.TextView tvNickname;
    @NonNull
    public final android.widget.TextView tvRealName;

    /**
     * Thirteen views follow the root. Six share the TextView type and four share LinearLayout, so
     * a misordered call within those runs still compiles.
     */
    public BottomsheetChatRoomCreateBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.FrameLayout flChangeMode, @NonNull androidx.constraintlayout.widget.Group grForeignerMode, @NonNull androidx.constraintlayout.widget.Group grNativeMode, @NonNull android.widget.LinearLayout llForeignerContainer, @NonNull android.widget.LinearLayout llNationContainer, @NonNull android.widget.LinearLayout llNicknameContainer, @NonNull android.widget.LinearLayout llRealNameContainer, @NonNull android.widget.TextView tvChangeMode, @NonNull android.widget.TextView tvFlag, @NonNull android.widget.TextView tvNation, @NonNull android.widget.TextView tvNationDescription, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.TextView tvRealName) {
        this.rootView = rootView;
        this.flChangeMode = flChangeMode;
        this.grForeignerMode = grForeignerMode;
        this.grNativeMode = grNativeMode;
        this.llForeignerContainer = llForeignerContainer;
        this.llNationContainer = llNationContainer;
        this.llNicknameContainer = llNicknameContainer;
        this.llRealNameContainer = llRealNameContainer;
        this.tvChangeMode = tvChangeMode;
        this.tvFlag = tvFlag;
        this.tvNation = tvNation;
        this.tvNationDescription = tvNationDescription;
        this.tvNickname = tvNickname;
        this.tvRealName = tvRealName;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

}
