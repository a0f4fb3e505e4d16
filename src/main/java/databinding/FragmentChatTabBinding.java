/*
 * Holds the already-found views of one inflated chat tab layout so callers reach them through
 * typed final fields instead of repeated findViewById lookups. Nothing here inflates or searches,
 * so whoever constructs it must have located every view first.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for the chat tab's layout (the R.layout ChatTabFragment inflates): its root and the views the code reads. */
public final class FragmentChatTabBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @NonNull
    public final android.widget.ImageView ivNewChatBadge;
    @NonNull
    public final android.widget.ImageView ivNewMessageBadge;
    @NonNull
    public final android.widget.LinearLayout llChatTab;
    @NonNull
    public final android.widget.LinearLayout llMessageBoxTab;
    @NonNull
    public final android.widget.TextView chatTab;
    @NonNull
    public final android.widget.TextView messageBoxTab;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    public FragmentChatTabBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivNewChatBadge, @NonNull android.widget.ImageView ivNewMessageBadge, @NonNull android.widget.LinearLayout llChatTab, @NonNull android.widget.LinearLayout llMessageBoxTab, @NonNull android.widget.TextView chatTab, @NonNull android.widget.TextView messageBoxTab, @NonNull androidx.viewpager.widget.ViewPager viewPager) {
        this.rootView = rootView;
        this.ivNewChatBadge = ivNewChatBadge;
        this.ivNewMessageBadge = ivNewMessageBadge;
        this.llChatTab = llChatTab;
        this.llMessageBoxTab = llMessageBoxTab;
        this.chatTab = chatTab;
        this.messageBoxTab = messageBoxTab;
        this.viewPager = viewPager;
    }

    /**
     * The ConstraintLayout return type narrows ViewBinding's View-typed getRoot, so callers need
     * no cast.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
