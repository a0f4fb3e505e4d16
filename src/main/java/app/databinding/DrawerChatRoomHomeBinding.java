/*
 * Binds list_item_drawer_chat_room_home, a ConstraintLayout with the room's profile picture and
 * name, a user-type icon and label, a description with a show-more icon and its click area, and
 * containers holding nationality, department, enter-year and enrollment titles and values. inflate
 * builds the tree and hands its root to bind, which resolves seventeen ids in alphabetical order
 * of their field names and, once all are found, casts the root to ConstraintLayout before
 * constructing. An id that resolves to null ends binding with a NullPointerException naming that
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_drawer_chat_room_home (the chat room drawer's room header): its root and the views the code reads, found by id. */
public final class DrawerChatRoomHomeBinding implements ViewBinding {
    /**
     * The root keeps its ConstraintLayout type, so getRoot returns it without a cast, and bind
     * must narrow the View it receives before constructing.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Declared with the library's RoundedImageView type, so the view under this id must be of that
     * type; findViewById's generic result is cast to it on assignment.
     */
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView ivRoomProfile;
    @NonNull
    public final android.widget.ImageView ivRoomUserType;
    @NonNull
    public final android.widget.ImageView ivShowDesc;
    @NonNull
    public final android.widget.LinearLayout llJoinConditionContainer;
    @NonNull
    public final android.widget.LinearLayout llRoomInfoContainer;
    @NonNull
    public final android.widget.LinearLayout llSchoolDeptContainer;
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvEnrollments;
    @NonNull
    public final android.widget.TextView tvEnterYears;
    @NonNull
    public final android.widget.TextView tvNationality;
    @NonNull
    public final android.widget.TextView tvRoomName;
    @NonNull
    public final android.widget.TextView tvRoomUserType;
    @NonNull
    public final android.widget.TextView tvTitleDept;
    @NonNull
    public final android.widget.TextView tvTitleEnrollment;
    @NonNull
    public final android.widget.TextView tvTitleEnterYears;
    @NonNull
    public final android.widget.TextView tvTitleNationality;
    /**
     * Typed as a plain View, so any view can serve as the description click area; only View
     * methods are reachable through it without a cast.
     */
    @NonNull
    public final android.view.View vShowDescClickArea;

    /**
     * The seventeen view parameters follow the alphabetical order bind uses; ten of them are
     * TextViews, so swapping any two of those arguments would compile and bind the wrong label.
     */
    public DrawerChatRoomHomeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.makeramen.roundedimageview.RoundedImageView ivRoomProfile, @NonNull android.widget.ImageView ivRoomUserType, @NonNull android.widget.ImageView ivShowDesc, @NonNull android.widget.LinearLayout llJoinConditionContainer, @NonNull android.widget.LinearLayout llRoomInfoContainer, @NonNull android.widget.LinearLayout llSchoolDeptContainer, @NonNull android.widget.TextView tvDescription, @NonNull android.widget.TextView tvEnrollments, @NonNull android.widget.TextView tvEnterYears, @NonNull android.widget.TextView tvNationality, @NonNull android.widget.TextView tvRoomName, @NonNull android.widget.TextView tvRoomUserType, @NonNull android.widget.TextView tvTitleDept, @NonNull android.widget.TextView tvTitleEnrollment, @NonNull android.widget.TextView tvTitleEnterYears, @NonNull android.widget.TextView tvTitleNationality, @NonNull android.view.View vShowDescClickArea) {
        this.rootView = rootView;
        this.ivRoomProfile = ivRoomProfile;
        this.ivRoomUserType = ivRoomUserType;
        this.ivShowDesc = ivShowDesc;
        this.llJoinConditionContainer = llJoinConditionContainer;
        this.llRoomInfoContainer = llRoomInfoContainer;
        this.llSchoolDeptContainer = llSchoolDeptContainer;
        this.tvDescription = tvDescription;
        this.tvEnrollments = tvEnrollments;
        this.tvEnterYears = tvEnterYears;
        this.tvNationality = tvNationality;
        this.tvRoomName = tvRoomName;
        this.tvRoomUserType = tvRoomUserType;
        this.tvTitleDept = tvTitleDept;
        this.tvTitleEnrollment = tvTitleEnrollment;
        this.tvTitleEnterYears = tvTitleEnterYears;
        this.tvTitleNationality = tvTitleNationality;
        this.vShowDescClickArea = vShowDescClickArea;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerChatRoomHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerChatRoomHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only provides layout parameters during inflation; the addView below attaches the
        // root when asked, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.list_item_drawer_chat_room_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DrawerChatRoomHomeBinding bind(@NonNull View rootView) {
        // id always holds the identifier being looked up, so the message names the view that broke
        // binding; for example, if every lookup up to tvRoomName succeeds and tvRoomUserType is
        // absent, id is tvRoomUserType's id and the remaining five lookups never run.
        int id;
        missingId: {
            // findViewById searches the root and all of its descendants, so each required view may
            // sit at any depth; if an id appears more than once, only one of those views is bound.
            id = com.zalrivia.everytime.R.id.ivRoomProfile;
            com.makeramen.roundedimageview.RoundedImageView ivRoomProfile = rootView.findViewById(id);
            if (ivRoomProfile == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivRoomUserType;
            android.widget.ImageView ivRoomUserType = rootView.findViewById(id);
            if (ivRoomUserType == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivShowDesc;
            android.widget.ImageView ivShowDesc = rootView.findViewById(id);
            if (ivShowDesc == null) break missingId;
            id = com.zalrivia.everytime.R.id.llJoinConditionContainer;
            android.widget.LinearLayout llJoinConditionContainer = rootView.findViewById(id);
            if (llJoinConditionContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.llRoomInfoContainer;
            android.widget.LinearLayout llRoomInfoContainer = rootView.findViewById(id);
            if (llRoomInfoContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.llSchoolDeptContainer;
            android.widget.LinearLayout llSchoolDeptContainer = rootView.findViewById(id);
            if (llSchoolDeptContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvDescription;
            android.widget.TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEnrollments;
            android.widget.TextView tvEnrollments = rootView.findViewById(id);
            if (tvEnrollments == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvEnterYears;
            android.widget.TextView tvEnterYears = rootView.findViewById(id);
            if (tvEnterYears == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvNationality;
            android.widget.TextView tvNationality = rootView.findViewById(id);
            if (tvNationality == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvRoomName;
            android.widget.TextView tvRoomName = rootView.findViewById(id);
            if (tvRoomName == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvRoomUserType;
            android.widget.TextView tvRoomUserType = rootView.findViewById(id);
            if (tvRoomUserType == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitleDept;
            android.widget.TextView tvTitleDept = rootView.findViewById(id);
            if (tvTitleDept == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitleEnrollment;
            android.widget.TextView tvTitleEnrollment = rootView.findViewById(id);
            if (tvTitleEnrollment == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitleEnterYears;
            android.widget.TextView tvTitleEnterYears = rootView.findViewById(id);
            if (tvTitleEnterYears == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTitleNationality;
            android.widget.TextView tvTitleNationality = rootView.findViewById(id);
            if (tvTitleNationality == null) break missingId;
            id = com.zalrivia.everytime.R.id.vShowDescClickArea;
            android.view.View vShowDescClickArea = rootView.findViewById(id);
            if (vShowDescClickArea == null) break missingId;
            // The cast runs only after all seventeen lookups succeed; a root that is not a
            // ConstraintLayout then throws ClassCastException rather than the missing-view
            // NullPointerException, even though every child was found.
            return new DrawerChatRoomHomeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivRoomProfile, ivRoomUserType, ivShowDesc, llJoinConditionContainer, llRoomInfoContainer, llSchoolDeptContainer, tvDescription, tvEnrollments, tvEnterYears, tvNationality, tvRoomName, tvRoomUserType, tvTitleDept, tvTitleEnrollment, tvTitleEnterYears, tvTitleNationality, vShowDescClickArea);
        }
        // getResourceName turns the numeric id into the package:type/entry form, so the message
        // names the view by its resource name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
