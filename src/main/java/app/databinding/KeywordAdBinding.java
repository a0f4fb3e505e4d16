/*
 * Inflates the keyword ad list item and binds its LinearLayout root, a RoundedImageView thumbnail
 * and five text views for the badge, caption, description, headline and URL. After inflation,
 * inflate resolves the children one by one with ViewFinder in a fixed order and returns a binding
 * only if all six are found. The first null stops the chain and raises an exception naming that
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import res.Layouts;
import app.res2.ViewIds;
import util.ViewFinder;

public final class KeywordAdBinding implements ViewBinding {
    public final LinearLayout root;
    public final RoundedImageView thumbnailView;
    public final TextView badgeView;
    public final TextView captionView;
    public final TextView descriptionView;
    public final TextView headlineView;
    public final TextView urlView;

    public KeywordAdBinding(final LinearLayout root, final RoundedImageView thumbnailView, final TextView badgeView, final TextView captionView, final TextView descriptionView, final TextView headlineView, final TextView urlView) {
        this.root = root;
        this.thumbnailView = thumbnailView;
        this.badgeView = badgeView;
        this.captionView = captionView;
        this.descriptionView = descriptionView;
        this.headlineView = headlineView;
        this.urlView = urlView;
    }

    /**
     * Inflates without attaching, then adds the view itself when attachToParent is true, so
     * parent must be non-null in that case. The view is added before the lookups, so if a child
     * is missing it is still attached when the exception is thrown.
     */
    public static KeywordAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with the attach flag false lets the inflater build layout params from the
        // parent without adding the view; the manual addView below does the adding.
        View view = inflater.inflate(Layouts.list_item_article_keyword_ad, parent, false);
        if (attachToParent)
            parent.addView(view);
        // i is reassigned just before each lookup, so the failure path names the missing child;
        // e.g. with tvCaption absent, i equals ViewIds.tvCaption when control reaches the throw.
        int i = ViewIds.ivThumbnail;
        RoundedImageView roundedImageView = (RoundedImageView) ViewFinder.findChildViewById(i, view);
        if (roundedImageView != null) {
            // The root is cast only after the thumbnail is found, so a missing thumbnail is
            // reported before a wrongly typed root can throw ClassCastException.
            LinearLayout linearLayout = (LinearLayout) view;
            i = ViewIds.tvBadge;
            TextView badgeView = (TextView) ViewFinder.findChildViewById(i, view);
            if (badgeView != null) {
                i = ViewIds.tvCaption;
                TextView captionView = (TextView) ViewFinder.findChildViewById(i, view);
                if (captionView != null) {
                    i = ViewIds.tvDescription;
                    TextView descriptionView = (TextView) ViewFinder.findChildViewById(i, view);
                    if (descriptionView != null) {
                        i = ViewIds.tvHeadline;
                        TextView headlineView = (TextView) ViewFinder.findChildViewById(i, view);
                        if (headlineView != null) {
                            i = ViewIds.tvUrl;
                            TextView urlView = (TextView) ViewFinder.findChildViewById(i, view);
                            if (urlView != null)
                                return new KeywordAdBinding(linearLayout, roundedImageView, badgeView, captionView, descriptionView, headlineView, urlView);
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException for an id with no resource entry, and
        // that exception would then replace the NullPointerException below.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
