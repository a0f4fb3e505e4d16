/*
 * Binds the board-settings screen. It holds two text inputs, a container view, a switch, two
 * tappable labels and a nested binding for an included toolbar. bind finds six plain views by ID,
 * then locates the included toolbar's root and delegates to ToolbarContainerBinding.bind to wrap
 * that subtree. Only when every step succeeds is the immutable holder built; any missing ID ends
 * in a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_board_setting: its root and the views the code reads. */
public final class ActivityBoardSettingBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.EditText etTitle;
    @NonNull
    public final android.widget.EditText etDescription;
    @NonNull
    public final android.view.View grHotArticleContainer;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchNotSelectedHotArticle;
    @NonNull
    public final android.widget.TextView tvTransferBoard;
    @NonNull
    public final android.widget.TextView tvDeleteBoard;
    /**
     * Unlike the other fields, this is a binding object for an included layout, not a view; reach
     * its own children through its fields.
     */
    @NonNull
    public final app.databinding.ToolbarContainerBinding tbAction;

    public ActivityBoardSettingBinding(@NonNull android.view.View rootView, @NonNull android.widget.EditText etTitle, @NonNull android.widget.EditText etDescription, @NonNull android.view.View grHotArticleContainer, @NonNull androidx.appcompat.widget.SwitchCompat switchNotSelectedHotArticle, @NonNull android.widget.TextView tvTransferBoard, @NonNull android.widget.TextView tvDeleteBoard, @NonNull app.databinding.ToolbarContainerBinding tbAction) {
        this.rootView = rootView;
        this.etTitle = etTitle;
        this.etDescription = etDescription;
        this.grHotArticleContainer = grHotArticleContainer;
        this.switchNotSelectedHotArticle = switchNotSelectedHotArticle;
        this.tvTransferBoard = tvTransferBoard;
        this.tvDeleteBoard = tvDeleteBoard;
        this.tbAction = tbAction;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBoardSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBoardSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by the next line rather than by the inflater, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_board_setting, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityBoardSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.etTitle;
            android.widget.EditText etTitle = rootView.findViewById(id);
            if (etTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.etDescription;
            android.widget.EditText etDescription = rootView.findViewById(id);
            if (etDescription == null) break missingId;
            id = com.zalrivia.everytime.R.id.grHotArticleContainer;
            // Typed as a plain View, so any view class under this ID is accepted without a cast
            // failure.
            android.view.View grHotArticleContainer = rootView.findViewById(id);
            if (grHotArticleContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.switchNotSelectedHotArticle;
            androidx.appcompat.widget.SwitchCompat switchNotSelectedHotArticle = rootView.findViewById(id);
            if (switchNotSelectedHotArticle == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvTransferBoard;
            android.widget.TextView tvTransferBoard = rootView.findViewById(id);
            if (tvTransferBoard == null) break missingId;
            id = com.zalrivia.everytime.R.id.tvDeleteBoard;
            android.widget.TextView tvDeleteBoard = rootView.findViewById(id);
            if (tvDeleteBoard == null) break missingId;
            id = com.zalrivia.everytime.R.id.tbAction;
            // The include's root is found by the include's own ID and checked for null here,
            // before any nested binding is attempted.
            android.view.View tbActionView = rootView.findViewById(id);
            if (tbActionView == null) break missingId;
            // Builds the toolbar's binding from just that subtree, so its lookups are scoped to
            // the included layout, not the whole screen.
            app.databinding.ToolbarContainerBinding tbAction = app.databinding.ToolbarContainerBinding.bind(tbActionView);
            return new ActivityBoardSettingBinding(rootView, etTitle, etDescription, grHotArticleContainer, switchNotSelectedHotArticle, tvTransferBoard, tvDeleteBoard, tbAction);
        }
        // Reached only through a break with id set to the lookup that failed. An included layout's
        // failure inside ToolbarContainerBinding.bind does not pass through here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
