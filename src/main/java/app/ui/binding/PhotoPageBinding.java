/*
 * Binds photo-page related layouts through one type, with three constructors that fix variants 2,
 * 1 and 0. The same five slots hold different views per variant. getRoot casts the shared root to
 * LinearLayout for variant 1 and to FrameLayout otherwise.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrivia.shared.ui.widget.ViewPagerForPhotoView;

public final class PhotoPageBinding implements ViewBinding {
    // Selects which layout this shared binding class holds
    public final int variant;
    public final ViewGroup rootView;
    /**
     * Typed ViewGroup because it holds a FrameLayout, a RecyclerView or a ConstraintLayout,
     * depending on the constructor.
     */
    public final ViewGroup prbThumbnailLoading;
    public final View flPhotoContainer;
    public final View ivPhotoThumbnail;
    /**
     * The only slot whose type is the same in all three constructors.
     */
    public final TextView photoCount;

    /**
     * Fixes variant 2, where every slot except photoCount receives a FrameLayout.
     */
    public PhotoPageBinding(FrameLayout rootView, FrameLayout prbThumbnailLoading, FrameLayout flPhotoContainer,
            FrameLayout ivPhotoThumbnail, TextView photoCount) {
        variant = 2;
        this.rootView = rootView;
        this.prbThumbnailLoading = prbThumbnailLoading;
        this.flPhotoContainer = flPhotoContainer;
        this.ivPhotoThumbnail = ivPhotoThumbnail;
        this.photoCount = photoCount;
    }

    @Override
    public final View getRoot() {
        ViewGroup rootView = this.rootView;
        int variant = this.variant;
        switch (variant) {
            case 0:
                {
                    FrameLayout layout;
                    // Both inner branches perform the same cast, so only the outer case matters.
                    switch (variant) {
                        case 0:
                            layout = (FrameLayout) rootView;
                            break;
                        default:
                            layout = (FrameLayout) rootView;
                            break;
                    }
                    return layout;
                }
            case 1:
                return (LinearLayout) rootView;
            // Reached by variant 2, returning the same FrameLayout cast as case 0.
            default:
                {
                    FrameLayout layout;
                    switch (variant) {
                        case 0:
                            layout = (FrameLayout) rootView;
                            break;
                        default:
                            layout = (FrameLayout) rootView;
                            break;
                    }
                    return layout;
                }
        }
    }

    /**
     * Fixes variant 1 with a LinearLayout root; the three trailing TextView arguments land in
     * photoCount, flPhotoContainer and ivPhotoThumbnail in that order.
     */
    public PhotoPageBinding(LinearLayout rootView, RecyclerView prbThumbnailLoading, TextView photoCount,
            TextView flPhotoContainer, TextView ivPhotoThumbnail) {
        variant = 1;
        this.rootView = rootView;
        this.prbThumbnailLoading = prbThumbnailLoading;
        this.photoCount = photoCount;
        this.flPhotoContainer = flPhotoContainer;
        this.ivPhotoThumbnail = ivPhotoThumbnail;
    }

    /**
     * Fixes variant 0 with a FrameLayout root; flPhotoContainer gets an ImageView and
     * ivPhotoThumbnail the photo pager.
     */
    public PhotoPageBinding(FrameLayout rootView, ConstraintLayout prbThumbnailLoading, ImageView flPhotoContainer,
            TextView photoCount, ViewPagerForPhotoView ivPhotoThumbnail) {
        variant = 0;
        this.rootView = rootView;
        this.prbThumbnailLoading = prbThumbnailLoading;
        this.flPhotoContainer = flPhotoContainer;
        this.photoCount = photoCount;
        this.ivPhotoThumbnail = ivPhotoThumbnail;
    }
}
