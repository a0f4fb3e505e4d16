/*
 * Wraps chat-message layouts, with the variant recording which layout the fields come from. bind
 * checks four required children of an inflated view in a fixed order. When all four are present,
 * it produces a variant 3 binding rooted at a ConstraintLayout, and getRoot casts according to the
 * variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import app.res2.ViewIds;
import app.util.ViewLookup;

public final class ChatMessageBinding implements ViewBinding {
    // Selects which layout this shared binding class holds
    public final int variant;
    public final View rootView;
    public final View guideline;
    public final View ivUserProfile;
    public final View tvMessageText;
    public final View tvUserName;

    public ChatMessageBinding(View rootView, View guideline, View ivUserProfile, View tvMessageText,
            View tvUserName, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivUserProfile = ivUserProfile;
        this.tvMessageText = tvMessageText;
        this.tvUserName = tvUserName;
    }

    /**
     * id is reassigned before each lookup, so when a check fails it still holds the id of the
     * first missing child; for example, if ivUserProfile is absent the message names ivUserProfile
     * and tvMessageText is never looked up.
     */
    public static ChatMessageBinding bind(View view) {
        int id = ViewIds.guideline;
        View guideline = ViewLookup.findChildViewById(id, view);
        if (guideline != null) {
            id = ViewIds.ivUserProfile;
            RoundedImageView ivUserProfile = (RoundedImageView) ViewLookup.findChildViewById(id, view);
            if (ivUserProfile != null) {
                id = ViewIds.tvMessageText;
                TextView tvMessageText = (TextView) ViewLookup.findChildViewById(id, view);
                if (tvMessageText != null) {
                    id = ViewIds.tvUserName;
                    TextView tvUserName = (TextView) ViewLookup.findChildViewById(id, view);
                    if (tvUserName != null) {
                        // The passed view itself becomes rootView and must be a ConstraintLayout,
                        // which is what getRoot's default branch expects for variant 3.
                        return new ChatMessageBinding((ConstraintLayout) view, guideline, ivUserProfile,
                                tvMessageText, tvUserName, 3);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        int variant = this.variant;
        View rootView = this.rootView;
        switch (variant) {
            case 0:
                return (LinearLayout) rootView;
            case 1:
                // Variant 1 returns the view stored in guideline, not rootView.
                return (FrameLayout) guideline;
            case 2:
                // Variant 2 falls through to return rootView without a cast.
                break;
            default:
                rootView = (ConstraintLayout) rootView;
                break;
        }
        return rootView;
    }
}
