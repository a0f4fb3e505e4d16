/*
 * Binds notice-bar and related layouts through one type, with the variant recording which layout
 * was bound and therefore what each field holds. bind checks six required children of an inflated
 * view in order and builds a variant 3 binding rooted at a FrameLayout. Two further constructors
 * fix variants 3 and 2, and a general one takes the variant as an argument. getRoot maps variants
 * 0 and 2 to getConstraintRoot and all others to getFrameRoot, each of which casts the shared
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalrivia.shared.ui.widget.ViewPagerForPhotoView;

import app.res2.ViewIds;
import app.util.ViewLookup;

public final class NoticeBarBinding implements ViewBinding {
    // Selects which layout this shared binding class holds
    public final int variant;
    public final ViewGroup rootView;
    public final View noticeContainer;
    public final View collapseFrame;
    public final View iconView;
    public final ViewGroup noticeFrame;
    /**
     * Typed Object because variant 3 puts an ImageView here and variant 2 a TextView.
     */
    public final Object icon;
    public final View textView;

    public NoticeBarBinding(ViewGroup rootView, View noticeContainer, View collapseFrame, ViewGroup iconView,
            ViewGroup noticeFrame, Object icon, View textView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.noticeContainer = noticeContainer;
        this.collapseFrame = collapseFrame;
        this.iconView = iconView;
        this.noticeFrame = noticeFrame;
        this.icon = icon;
        this.textView = textView;
    }

    /**
     * Each lookup first reassigns id, so on failure the exception names the first missing child;
     * if flNoticeContainer is absent, for instance, the two image views and the text view are
     * never looked up.
     */
    public static NoticeBarBinding bind(View view) {
        int id = ViewIds.flCollapseButton;
        FrameLayout flCollapseButton = (FrameLayout) ViewLookup.findChildViewById(id, view);
        if (flCollapseButton != null) {
            id = ViewIds.flCollapsedNoticeContainer;
            FrameLayout flCollapsedNoticeContainer = (FrameLayout) ViewLookup.findChildViewById(id, view);
            if (flCollapsedNoticeContainer != null) {
                id = ViewIds.flNoticeContainer;
                FrameLayout flNoticeContainer = (FrameLayout) ViewLookup.findChildViewById(id, view);
                if (flNoticeContainer != null) {
                    id = ViewIds.ivCollapsedNotice;
                    ImageView ivCollapsedNotice = (ImageView) ViewLookup.findChildViewById(id, view);
                    if (ivCollapsedNotice != null) {
                        id = ViewIds.ivNotice;
                        ImageView ivNotice = (ImageView) ViewLookup.findChildViewById(id, view);
                        if (ivNotice != null) {
                            id = ViewIds.tvNotice;
                            TextView tvNotice = (TextView) ViewLookup.findChildViewById(id, view);
                            if (tvNotice != null) {
                                // Maps flCollapseButton to collapseFrame,
                                // flCollapsedNoticeContainer to iconView, flNoticeContainer to
                                // noticeFrame, ivCollapsedNotice to noticeContainer, ivNotice to
                                // icon and tvNotice to textView; the field names differ from the
                                // ids.
                                return new NoticeBarBinding((FrameLayout) view, flCollapseButton,
                                        flCollapsedNoticeContainer, flNoticeContainer, ivCollapsedNotice, ivNotice,
                                        tvNotice);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Both branches cast to FrameLayout, so the variant only selects which identical cast runs;
     * getRoot uses this for variant 1 and for any variant other than 0 to 2.
     */
    public final FrameLayout getFrameRoot() {
        int variant = this.variant;
        ViewGroup rootView = this.rootView;
        switch (variant) {
            case 1:
                return (FrameLayout) rootView;
            default:
                return (FrameLayout) rootView;
        }
    }

    /**
     * Used by getRoot for variants 0 and 2; a root that is not a ConstraintLayout throws
     * ClassCastException.
     */
    public final ConstraintLayout getConstraintRoot() {
        int variant = this.variant;
        ViewGroup rootView = this.rootView;
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return getConstraintRoot();
            case 1:
                return getFrameRoot();
            case 2:
                return getConstraintRoot();
            default:
                return getFrameRoot();
        }
    }

    /**
     * Fixes variant 3, the layout bind produces, so getRoot returns the root through getFrameRoot.
     */
    public NoticeBarBinding(FrameLayout rootView, FrameLayout collapseFrame, FrameLayout iconView,
            FrameLayout noticeFrame, ImageView noticeContainer, ImageView icon, TextView textView) {
        variant = 3;
        this.rootView = rootView;
        this.collapseFrame = collapseFrame;
        this.iconView = iconView;
        this.noticeFrame = noticeFrame;
        this.noticeContainer = noticeContainer;
        this.icon = icon;
        this.textView = textView;
    }

    /**
     * Fixes variant 2 with a ConstraintLayout root; here noticeFrame holds a Toolbar and textView
     * a photo pager view.
     */
    public NoticeBarBinding(ConstraintLayout rootView, FrameLayout collapseFrame, ImageView noticeContainer,
            ImageView iconView, Toolbar noticeFrame, TextView icon, ViewPagerForPhotoView textView) {
        variant = 2;
        this.rootView = rootView;
        this.collapseFrame = collapseFrame;
        this.noticeContainer = noticeContainer;
        this.iconView = iconView;
        this.noticeFrame = noticeFrame;
        this.icon = icon;
        this.textView = textView;
    }
}
