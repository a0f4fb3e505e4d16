package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the ad row of the other version's article screen (layout list_item_article_ad):
 * its root and the ad container. kind tells which layout it holds (0 for list_item_article_ad).
 */
public final class AdBinding implements ViewBinding {
    @NonNull
    public final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.FrameLayout adContainer;
    public final int kind;

    public AdBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout adContainer, int kind) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
