/*
 * Holds fourteen view references of one layout with a LinearLayout root, which getRoot returns.
 * There is no lookup or inflate method, so every field is set from the constructor exactly as
 * passed. No null or type checks are made beyond the declared parameter types.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ComplexFormBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final FrameLayout frameContainer;

    /**
     * tabScroll and secondaryScroll share the type HorizontalScrollView, so only argument position
     * tells them apart when constructing.
     */
    public final HorizontalScrollView tabScroll;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    public final RelativeLayout bottomLayout;

    public final CheckBox checkBox;

    public final EditText inputText;

    public final HorizontalScrollView secondaryScroll;

    public final TextView titleText;

    /**
     * primaryIcon and secondaryIcon are likewise both ImageView and are told apart only by
     * constructor position.
     */
    public final ImageView primaryIcon;

    public final ImageView secondaryIcon;

    public final ScrollView scrollView;

    public final TextView footerText;

    /**
     * Parameters follow field declaration order; swapping two of the same type, such as leftLayout
     * and rightLayout, still compiles but binds the wrong views.
     */
    public ComplexFormBinding(
        LinearLayout rootView,
        FrameLayout frameContainer,
        HorizontalScrollView tabScroll,
        LinearLayout leftLayout,
        LinearLayout rightLayout,
        RelativeLayout bottomLayout,
        CheckBox checkBox,
        EditText inputText,
        HorizontalScrollView secondaryScroll,
        TextView titleText,
        ImageView primaryIcon,
        ImageView secondaryIcon,
        ScrollView scrollView,
        TextView footerText
    ) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.tabScroll = tabScroll;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.bottomLayout = bottomLayout;
        this.checkBox = checkBox;
        this.inputText = inputText;
        this.secondaryScroll = secondaryScroll;
        this.titleText = titleText;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.scrollView = scrollView;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
