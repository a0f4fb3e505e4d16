/*
 * Binds the total_chat_room_item list item: inflate creates the item's view tree, and bind
 * resolves eleven child views by id, in a fixed order, before building the binding. The
 * constructor stores those views along with the root, and getRoot returns the root as plain View.
 * If any lookup fails, bind stops at that view and throws a NullPointerException whose message
 * carries the missing view's resource name. A layout that no longer matches this binding therefore
 * fails at bind time rather than later, on first use of a field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout total_chat_room_item: its root and the views the code reads. */
public final class TotalChatRoomItemBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;

    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvType;
    @NonNull
    public final android.widget.TextView tvAttendance;
    @NonNull
    public final android.widget.TextView tvJoinableChip;
    @NonNull
    public final android.widget.TextView tvForeignerChip;
    @NonNull
    public final android.widget.LinearLayout llDeptChip;
    @NonNull
    public final android.widget.TextView tvEnrollmentChip;
    @NonNull
    public final android.widget.TextView tvEnterYearChip;
    @NonNull
    public final android.widget.TextView tvDeptCount;
    @NonNull
    public final android.widget.TextView tvDeptTitle;
    /**
     * Assigns the root last, after the eleven children; the order has no effect, since each
     * assignment is independent and the constructor does nothing else.
     */
    public TotalChatRoomItemBinding(@NonNull android.view.View rootView, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvType, @NonNull android.widget.TextView tvAttendance, @NonNull android.widget.TextView tvJoinableChip, @NonNull android.widget.TextView tvForeignerChip, @NonNull android.widget.LinearLayout llDeptChip, @NonNull android.widget.TextView tvEnrollmentChip, @NonNull android.widget.TextView tvEnterYearChip, @NonNull android.widget.TextView tvDeptCount, @NonNull android.widget.TextView tvDeptTitle) {
        this.ivProfile = ivProfile;
        this.tvName = tvName;
        this.tvType = tvType;
        this.tvAttendance = tvAttendance;
        this.tvJoinableChip = tvJoinableChip;
        this.tvForeignerChip = tvForeignerChip;
        this.llDeptChip = llDeptChip;
        this.tvEnrollmentChip = tvEnrollmentChip;
        this.tvEnterYearChip = tvEnterYearChip;
        this.tvDeptCount = tvDeptCount;
        this.tvDeptTitle = tvDeptTitle;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static TotalChatRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TotalChatRoomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so that it returns the item's own root. For a RecyclerView
        // row, attachToParent should be false, since the RecyclerView adds its row views itself.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.total_chat_room_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TotalChatRoomItemBinding bind(@NonNull View rootView) {
        // The labeled block lets each failed lookup break out to a single error path; id is
        // reassigned before every lookup, so it always names the view just searched.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.ivProfile;
            android.widget.ImageView ivProfile = rootView.findViewById(id);
            if (ivProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvName;
            android.widget.TextView tvName = rootView.findViewById(id);
            if (tvName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvType;
            android.widget.TextView tvType = rootView.findViewById(id);
            if (tvType == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvAttendance;
            android.widget.TextView tvAttendance = rootView.findViewById(id);
            if (tvAttendance == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvJoinableChip;
            android.widget.TextView tvJoinableChip = rootView.findViewById(id);
            if (tvJoinableChip == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvForeignerChip;
            android.widget.TextView tvForeignerChip = rootView.findViewById(id);
            if (tvForeignerChip == null) break missingId;
            id = com.zalrivia.everytime.R.id.llDeptChip;
            android.widget.LinearLayout llDeptChip = rootView.findViewById(id);
            // The chip container is assigned as a LinearLayout, so a view with this id but of
            // another type raises ClassCastException at the assignment rather than the
            // missing-view error.
            if (llDeptChip == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEnrollmentChip;
            android.widget.TextView tvEnrollmentChip = rootView.findViewById(id);
            if (tvEnrollmentChip == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEnterYearChip;
            android.widget.TextView tvEnterYearChip = rootView.findViewById(id);
            if (tvEnterYearChip == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvDeptCount;
            android.widget.TextView tvDeptCount = rootView.findViewById(id);
            if (tvDeptCount == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvDeptTitle;
            android.widget.TextView tvDeptTitle = rootView.findViewById(id);
            if (tvDeptTitle == null) break missingId;
            return new TotalChatRoomItemBinding(rootView, ivProfile, tvName, tvType, tvAttendance, tvJoinableChip, tvForeignerChip, llDeptChip, tvEnrollmentChip, tvEnterYearChip, tvDeptCount, tvDeptTitle);
        }
        // Example: if the first eight views are found but tvEnterYearChip is absent, id still
        // holds that view's id, so the message names tvEnterYearChip and the eight references
        // already found are discarded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
