package ads.media;

import android.view.View;

import com.kakao.adfit.ads.media.MediaAdView;

/** Forwards a click to one of two {@link MediaAdView} handlers, chosen by {@link #kind}. */
public final class MediaAdClickListener implements View.OnClickListener {

    public final int kind;
    public final MediaAdView mediaAdView;

    public MediaAdClickListener(MediaAdView mediaAdView, int kind) {
        this.kind = kind;
        this.mediaAdView = mediaAdView;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 goes to MediaAdView.i; every other value, negatives included, goes to
        // MediaAdView.h.
        switch (kind) {
            case 0:
                MediaAdView.i(mediaAdView, view);
                return;
            default:
                MediaAdView.h(mediaAdView, view);
                return;
        }
    }
}
