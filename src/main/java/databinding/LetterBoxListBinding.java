/*
 * Binds a row holding a FlexboxLayout between a top and a bottom divider. bind looks up the
 * flexbox, bottom divider and top divider in that order. On the first one not found, it leaves a
 * labeled block and throws a NullPointerException naming it. Otherwise it builds the binding
 * around the given root, which getRoot returns.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/** View binding for layout layout_popup_menu_reaction (the reaction row of the popup menu). */
public final class LetterBoxListBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /**
     * FlexboxLayout wraps its children onto new lines when they run out of room.
     */
    @NonNull
    public final FlexboxLayout flexboxLayout;
    @NonNull
    public final View vBottomDivider;
    @NonNull
    public final View vTopDivider;

    public LetterBoxListBinding(@NonNull View rootView, @NonNull FlexboxLayout flexboxLayout,
            @NonNull View vBottomDivider, @NonNull View vTopDivider) {
        this.rootView = rootView;
        this.flexboxLayout = flexboxLayout;
        this.vBottomDivider = vBottomDivider;
        this.vTopDivider = vTopDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LetterBoxListBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so breaking out of missingId leaves it on the failing
        // view. For example, a missing vBottomDivider stops the search before vTopDivider is
        // looked up.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.flexboxLayout;
            FlexboxLayout flexboxLayout = rootView.findViewById(id);
            if (flexboxLayout == null) break missingId;
            id = com.zalrivia.everytime.R.id.vBottomDivider;
            View vBottomDivider = rootView.findViewById(id);
            if (vBottomDivider == null) break missingId;
            id = com.zalrivia.everytime.R.id.vTopDivider;
            View vTopDivider = rootView.findViewById(id);
            if (vTopDivider == null) break missingId;
            return new LetterBoxListBinding(rootView, flexboxLayout, vBottomDivider, vTopDivider);
        }
        // Runs only after a break, because a full match returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
