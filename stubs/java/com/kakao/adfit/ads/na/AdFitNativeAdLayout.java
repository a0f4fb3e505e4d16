// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
package com.kakao.adfit.ads.na;

public final class AdFitNativeAdLayout {
    private final AdFitNativeAdView containerView;
    private final AdFitMediaView mediaView;

    private AdFitNativeAdLayout(AdFitNativeAdView containerView, AdFitMediaView mediaView) {
        this.containerView = containerView;
        this.mediaView = mediaView;
    }

    public AdFitNativeAdView getContainerView() {
        return containerView;
    }

    public AdFitMediaView getMediaView() {
        return mediaView;
    }

    public static final class Builder {
        private final AdFitNativeAdView containerView;
        private AdFitMediaView mediaView;

        public Builder(AdFitNativeAdView containerView) {
            this.containerView = containerView;
        }

        public Builder setMediaView(AdFitMediaView mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        public AdFitNativeAdLayout build() {
            return new AdFitNativeAdLayout(containerView, mediaView);
        }
    }
}
