/*
 * Wraps an inflated activity_chat_room_setting layout and holds direct references to its eight
 * named child views, so callers avoid repeated findViewById lookups. Callers get an instance
 * through inflate, which inflates the layout and hands the root to bind, or through bind on a root
 * that is already inflated. bind looks up every view first and only then calls the constructor.
 * Every field is final, so a binding stays tied to the one view tree it was made from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_chat_room_setting: its root and the views the code reads. */
public final class ActivityChatRoomSettingBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is
     * typed as a plain View, so callers that need a specific container type must cast.
     */
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.LinearLayout llApproval;
    @NonNull
    public final android.widget.TextView tvBlockedUserList;
    @NonNull
    public final android.widget.TextView tvRemoveRoom;
    @NonNull
    public final android.widget.TextView tvInformationSetting;
    @NonNull
    public final android.widget.TextView tvJoinConditionSetting;
    @NonNull
    public final android.widget.LinearLayout llJoinConditionContainer;
    @NonNull
    public final android.widget.LinearLayout llVisibleProfileContainer;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchApproval;

    /**
     * Only stores the given views and checks nothing; bind is what guarantees none of them is
     * null.
     */
    public ActivityChatRoomSettingBinding(@NonNull android.view.View rootView, @NonNull android.widget.LinearLayout llApproval, @NonNull android.widget.TextView tvBlockedUserList, @NonNull android.widget.TextView tvRemoveRoom, @NonNull android.widget.TextView tvInformationSetting, @NonNull android.widget.TextView tvJoinConditionSetting, @NonNull android.widget.LinearLayout llJoinConditionContainer, @NonNull android.widget.LinearLayout llVisibleProfileContainer, @NonNull androidx.appcompat.widget.SwitchCompat switchApproval) {
        this.rootView = rootView;
        this.llApproval = llApproval;
        this.tvBlockedUserList = tvBlockedUserList;
        this.tvRemoveRoom = tvRemoveRoom;
        this.tvInformationSetting = tvInformationSetting;
        this.tvJoinConditionSetting = tvJoinConditionSetting;
        this.llJoinConditionContainer = llJoinConditionContainer;
        this.llVisibleProfileContainer = llVisibleProfileContainer;
        this.switchApproval = switchApproval;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach, so the root gets no layout
        // params from a parent and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatRoomSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; parent, if given, only supplies layout params
        // for the root, and any attaching happens on the next line instead.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_chat_room_setting, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityChatRoomSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes the id it is about to look up into id before the lookup, so breaking
        // out of this labelled block leaves id naming the first absent view; for example, if
        // tvRemoveRoom is missing, id still holds R.id.tvRemoveRoom and the remaining five lookups
        // never run.
        missingId: {
            id = com.zalrivia.everytime.R.id.llApproval;
            android.widget.LinearLayout llApproval = rootView.findViewById(id);
            if (llApproval == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvBlockedUserList;
            android.widget.TextView tvBlockedUserList = rootView.findViewById(id);
            if (tvBlockedUserList == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvRemoveRoom;
            android.widget.TextView tvRemoveRoom = rootView.findViewById(id);
            if (tvRemoveRoom == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvInformationSetting;
            android.widget.TextView tvInformationSetting = rootView.findViewById(id);
            if (tvInformationSetting == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvJoinConditionSetting;
            android.widget.TextView tvJoinConditionSetting = rootView.findViewById(id);
            if (tvJoinConditionSetting == null) break missingId;
            id = com.zalrivia.everytime.R.id.llJoinConditionContainer;
            android.widget.LinearLayout llJoinConditionContainer = rootView.findViewById(id);
            if (llJoinConditionContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.llVisibleProfileContainer;
            android.widget.LinearLayout llVisibleProfileContainer = rootView.findViewById(id);
            if (llVisibleProfileContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.switchApproval;
            androidx.appcompat.widget.SwitchCompat switchApproval = rootView.findViewById(id);
            if (switchApproval == null) break missingId;
            // Reached only when all eight lookups returned non-null views.
            return new ActivityChatRoomSettingBinding(rootView, llApproval, tvBlockedUserList, tvRemoveRoom, tvInformationSetting, tvJoinConditionSetting, llJoinConditionContainer, llVisibleProfileContainer, switchApproval);
        }
        // getResourceName turns the numeric id into its full resource name, so the error names the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
