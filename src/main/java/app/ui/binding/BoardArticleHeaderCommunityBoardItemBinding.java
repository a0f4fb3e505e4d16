/*
 * Wraps the inflated root of the community-board article header list item. The constructor accepts
 * any kind, but getRoot casts the root by kind, so a kind that does not match the root's class
 * fails at that cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutRes;

public final class BoardArticleHeaderCommunityBoardItemBinding implements ViewBinding {
    // Layout variant: 0 has a FrameLayout root, any other value a LinearLayout root
    public final int kind;

    public final ViewGroup rootView;

    public BoardArticleHeaderCommunityBoardItemBinding(ViewGroup rootView, int kind) {
        this.kind = kind;
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        ViewGroup rootView = this.rootView;
        switch (this.kind) {
            case 0:
                return (FrameLayout) rootView;
            default:
                return (LinearLayout) rootView;
        }
    }

    public static BoardArticleHeaderCommunityBoardItemBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent
    ) {
        FrameLayout rootView;
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the view itself.
        View view = inflater.inflate(LayoutRes.list_item_board_article_header_community_board, parent, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            rootView = (FrameLayout) view;
            // inflate always builds kind 0, matching the FrameLayout cast just above.
            return new BoardArticleHeaderCommunityBoardItemBinding(rootView, 0);
        }
    }
}
