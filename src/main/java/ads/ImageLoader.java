/*
 * Loads an ad image into an ImageView it returns, reporting start, success with the drawable, or
 * failure with a reason through Callback.
 */
package ads;

import ads2.AdImageInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {

    interface Callback {
        void onLoadFailed(ImageView view, String reason);

        void onLoadStarted(ImageView view);

        void onLoadSucceeded(ImageView view, Drawable drawable);
    }

    ImageView loadImage(Context context, AdImageInfo imageInfo, Callback callback);
}
