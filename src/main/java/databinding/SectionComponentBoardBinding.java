/*
 * Holds one board entry from section_component_board under a LinearLayout root. It has the board
 * name and text, the ivNew image, an inner container, and two spacer views above and below.
 * Instances come only from the public constructor, using views the caller has found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_board: its root and the views the code reads. */
public final class SectionComponentBoardBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivNew;
    @NonNull
    public final android.widget.LinearLayout boardContainer;
    @NonNull
    public final android.widget.TextView tvBoardName;
    @NonNull
    public final android.widget.TextView tvBoardText;
    /**
     * The two padding views are typed only as View, so callers can change just generic properties
     * such as visibility or size on them.
     */
    @NonNull
    public final android.view.View vBottomPadding;
    @NonNull
    public final android.view.View vTopPadding;

    /**
     * The bottom padding argument comes before the top padding argument. Passing them the other
     * way still compiles but swaps the spacers.
     */
    public SectionComponentBoardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivNew, @NonNull android.widget.LinearLayout boardContainer, @NonNull android.widget.TextView tvBoardName, @NonNull android.widget.TextView tvBoardText, @NonNull android.view.View vBottomPadding, @NonNull android.view.View vTopPadding) {
        this.rootView = rootView;
        this.ivNew = ivNew;
        this.boardContainer = boardContainer;
        this.tvBoardName = tvBoardName;
        this.tvBoardText = tvBoardText;
        this.vBottomPadding = vBottomPadding;
        this.vTopPadding = vTopPadding;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
