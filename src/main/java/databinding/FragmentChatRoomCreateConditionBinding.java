/*
 * Inflates fragment_chat_room_create_condition and binds seven required views: an approval
 * LinearLayout, a SwitchCompat, next and save text views, a RecyclerView, and loading and button
 * FrameLayouts. Both inflate overloads finish in bind. bind looks each id up in order under the
 * root and throws a NullPointerException naming the first one missing. A returned binding
 * therefore holds seven non-null children alongside the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout fragment_chat_room_create_condition: its root and the views the code reads. */
public final class FragmentChatRoomCreateConditionBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.LinearLayout llApprovalContainer;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchApproval;
    @NonNull
    public final android.widget.TextView tvNextButton;
    @NonNull
    public final android.widget.TextView tvSaveButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContainer;
    @NonNull
    public final android.widget.FrameLayout flLoadingContainer;
    @NonNull
    public final android.widget.FrameLayout flButtonContainer;

    public FragmentChatRoomCreateConditionBinding(@NonNull android.view.View rootView, @NonNull android.widget.LinearLayout llApprovalContainer, @NonNull androidx.appcompat.widget.SwitchCompat switchApproval, @NonNull android.widget.TextView tvNextButton, @NonNull android.widget.TextView tvSaveButton, @NonNull androidx.recyclerview.widget.RecyclerView rvContainer, @NonNull android.widget.FrameLayout flLoadingContainer, @NonNull android.widget.FrameLayout flButtonContainer) {
        this.rootView = rootView;
        this.llApprovalContainer = llApprovalContainer;
        this.switchApproval = switchApproval;
        this.tvNextButton = tvNextButton;
        this.tvSaveButton = tvSaveButton;
        this.rvContainer = rvContainer;
        this.flLoadingContainer = flLoadingContainer;
        this.flButtonContainer = flButtonContainer;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatRoomCreateConditionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatRoomCreateConditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and then adds the root by hand, so with attachToParent
        // true the parent must be non-null.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.fragment_chat_room_create_condition, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentChatRoomCreateConditionBinding bind(@NonNull View rootView) {
        // id is assigned before each findViewById, so after a break it still names the view that
        // failed. If tvSaveButton is absent, bind stops after finding tvNextButton and reports
        // tvSaveButton.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.llApprovalContainer;
            android.widget.LinearLayout llApprovalContainer = rootView.findViewById(id);
            if (llApprovalContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.switchApproval;
            androidx.appcompat.widget.SwitchCompat switchApproval = rootView.findViewById(id);
            if (switchApproval == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvNextButton;
            android.widget.TextView tvNextButton = rootView.findViewById(id);
            if (tvNextButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvSaveButton;
            android.widget.TextView tvSaveButton = rootView.findViewById(id);
            if (tvSaveButton == null) break missingId;
            id = com.zalrivia.everytime.R.id.rvContainer;
            androidx.recyclerview.widget.RecyclerView rvContainer = rootView.findViewById(id);
            if (rvContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.flLoadingContainer;
            android.widget.FrameLayout flLoadingContainer = rootView.findViewById(id);
            if (flLoadingContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.flButtonContainer;
            android.widget.FrameLayout flButtonContainer = rootView.findViewById(id);
            if (flButtonContainer == null) break missingId;
            // The arguments follow the constructor's parameter order. tvNextButton and
            // tvSaveButton are both TextViews, and the two FrameLayouts share a type, so a swap
            // there compiles but binds the wrong view.
            return new FragmentChatRoomCreateConditionBinding(rootView, llApprovalContainer, switchApproval, tvNextButton, tvSaveButton, rvContainer, flLoadingContainer, flButtonContainer);
        }
        // getResourceName needs the failed id to exist in these resources; otherwise it throws
        // Resources.NotFoundException instead of this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
