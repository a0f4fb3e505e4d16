/*
 * Holds typed references to the root and seventeen views of the chat room info layout, so callers
 * skip repeated lookups. Both inflate overloads create the view tree and pass it to bind. bind
 * looks up each required ID in a fixed order and builds the binding only when every view is found.
 * Otherwise it throws, naming the first ID it could not find. The fields are final and set once by
 * the constructor, so a binding always refers to the tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_chat_room_info: its root and the views the code reads. */
public final class ActivityChatRoomInfoBinding implements ViewBinding {
    /**
     * The outermost view of the inflated tree; it is private and reached only through getRoot, as
     * the ViewBinding interface expects.
     */
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.LinearLayout llLoadingContainer;
    @NonNull
    public final android.widget.ImageView ivProfile;
    @NonNull
    public final android.widget.TextView tvUserNameType;
    @NonNull
    public final android.widget.TextView tvChatRoomName;
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvAttendanceCapacity;
    @NonNull
    public final android.widget.LinearLayout llEnrollmentContainer;
    @NonNull
    public final android.widget.LinearLayout llEnterYearContainer;
    @NonNull
    public final android.widget.LinearLayout llSchoolDeptContainer;
    @NonNull
    public final android.widget.TextView tvForeigner;
    @NonNull
    public final android.widget.LinearLayout llForeignerContainer;
    @NonNull
    public final android.widget.TextView tvEnterYear;
    @NonNull
    public final android.widget.LinearLayout llSchoolDeptListContainer;
    @NonNull
    public final android.widget.TextView tvEnrollment;
    @NonNull
    public final android.widget.TextView tvApproval;
    @NonNull
    public final android.widget.TextView tvJoin;
    @NonNull
    public final android.widget.FrameLayout flButtonContainer;

    /**
     * Stores the given views without checking them; only bind guarantees that none is null, so
     * building an instance directly skips that guarantee.
     */
    public ActivityChatRoomInfoBinding(@NonNull android.view.View rootView, @NonNull android.widget.LinearLayout llLoadingContainer, @NonNull android.widget.ImageView ivProfile, @NonNull android.widget.TextView tvUserNameType, @NonNull android.widget.TextView tvChatRoomName, @NonNull android.widget.TextView tvDescription, @NonNull android.widget.TextView tvAttendanceCapacity, @NonNull android.widget.LinearLayout llEnrollmentContainer, @NonNull android.widget.LinearLayout llEnterYearContainer, @NonNull android.widget.LinearLayout llSchoolDeptContainer, @NonNull android.widget.TextView tvForeigner, @NonNull android.widget.LinearLayout llForeignerContainer, @NonNull android.widget.TextView tvEnterYear, @NonNull android.widget.LinearLayout llSchoolDeptListContainer, @NonNull android.widget.TextView tvEnrollment, @NonNull android.widget.TextView tvApproval, @NonNull android.widget.TextView tvJoin, @NonNull android.widget.FrameLayout flButtonContainer) {
        this.rootView = rootView;
        this.llLoadingContainer = llLoadingContainer;
        this.ivProfile = ivProfile;
        this.tvUserNameType = tvUserNameType;
        this.tvChatRoomName = tvChatRoomName;
        this.tvDescription = tvDescription;
        this.tvAttendanceCapacity = tvAttendanceCapacity;
        this.llEnrollmentContainer = llEnrollmentContainer;
        this.llEnterYearContainer = llEnterYearContainer;
        this.llSchoolDeptContainer = llSchoolDeptContainer;
        this.tvForeigner = tvForeigner;
        this.llForeignerContainer = llForeignerContainer;
        this.tvEnterYear = tvEnterYear;
        this.llSchoolDeptListContainer = llSchoolDeptListContainer;
        this.tvEnrollment = tvEnrollment;
        this.tvApproval = tvApproval;
        this.tvJoin = tvJoin;
        this.flButtonContainer = flButtonContainer;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        // Returns the view that was searched to find every field below, the one to place on
        // screen.
        return rootView;
    }

    @NonNull
    public static ActivityChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's own layout_ attributes have nothing to be resolved
        // against, so they are not applied; use the three-argument form when they matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can give the root layout params of the parent's
        // type, but false stops it from attaching; LayoutInflater returns the parent when it
        // attaches, so attaching on the next line keeps the layout's own root as the value passed
        // to bind.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_chat_room_info, parent, false);
        // When attachToParent is true the parent must be non-null, otherwise addView is called on
        // null and throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityChatRoomInfoBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the ID whose
        // lookup failed.
        int id;
        // Each step writes its ID into id and then breaks out of the block if findViewById
        // returned null; a full pass returns from inside, so the code after the block runs only
        // after such a break.
        missingId: {
            // Lookups run in field order, so when several views are missing the error names the
            // earliest: if tvDescription and tvJoin were both absent, the message would name
            // tvDescription.
            id = com.zalrivia.everytime.R.id.llLoadingContainer;
            android.widget.LinearLayout llLoadingContainer = rootView.findViewById(id);
            if (llLoadingContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivProfile;
            android.widget.ImageView ivProfile = rootView.findViewById(id);
            if (ivProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvUserNameType;
            android.widget.TextView tvUserNameType = rootView.findViewById(id);
            if (tvUserNameType == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvChatRoomName;
            android.widget.TextView tvChatRoomName = rootView.findViewById(id);
            if (tvChatRoomName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvDescription;
            android.widget.TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvAttendanceCapacity;
            android.widget.TextView tvAttendanceCapacity = rootView.findViewById(id);
            if (tvAttendanceCapacity == null) break missingId;
            id = com.zalrivia.everytime.R.id.llEnrollmentContainer;
            android.widget.LinearLayout llEnrollmentContainer = rootView.findViewById(id);
            if (llEnrollmentContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.llEnterYearContainer;
            android.widget.LinearLayout llEnterYearContainer = rootView.findViewById(id);
            if (llEnterYearContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.llSchoolDeptContainer;
            android.widget.LinearLayout llSchoolDeptContainer = rootView.findViewById(id);
            if (llSchoolDeptContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvForeigner;
            android.widget.TextView tvForeigner = rootView.findViewById(id);
            if (tvForeigner == null) break missingId;
            id = com.zalrivia.everytime.R.id.llForeignerContainer;
            android.widget.LinearLayout llForeignerContainer = rootView.findViewById(id);
            if (llForeignerContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEnterYear;
            android.widget.TextView tvEnterYear = rootView.findViewById(id);
            if (tvEnterYear == null) break missingId;
            id = com.zalrivia.everytime.R.id.llSchoolDeptListContainer;
            android.widget.LinearLayout llSchoolDeptListContainer = rootView.findViewById(id);
            if (llSchoolDeptListContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEnrollment;
            android.widget.TextView tvEnrollment = rootView.findViewById(id);
            if (tvEnrollment == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvApproval;
            android.widget.TextView tvApproval = rootView.findViewById(id);
            if (tvApproval == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvJoin;
            android.widget.TextView tvJoin = rootView.findViewById(id);
            if (tvJoin == null) break missingId;
            id = com.zalrivia.everytime.R.id.flButtonContainer;
            android.widget.FrameLayout flButtonContainer = rootView.findViewById(id);
            if (flButtonContainer == null) break missingId;
            // Reached only when all seventeen lookups returned non-null, which is what makes every
            // @NonNull field hold.
            return new ActivityChatRoomInfoBinding(rootView, llLoadingContainer, ivProfile, tvUserNameType, tvChatRoomName, tvDescription, tvAttendanceCapacity, llEnrollmentContainer, llEnterYearContainer, llSchoolDeptContainer, tvForeigner, llForeignerContainer, tvEnterYear, llSchoolDeptListContainer, tvEnrollment, tvApproval, tvJoin, flButtonContainer);
        }
        // getResourceName turns the numeric ID into its readable package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces at bind time as a NullPointerException, so a layout that lost or
        // renamed one of these IDs fails at once rather than on the first use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
