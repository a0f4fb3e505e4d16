// Stand-in for Kakao AdFit (com.kakao.adfit), which no registry serves: only the members the app calls.
package com.kakao.adfit.ads.na;

public final class AdFitNativeAdRequest {
    private final AdFitAdInfoIconPosition adInfoIconPosition;

    private AdFitNativeAdRequest(AdFitAdInfoIconPosition adInfoIconPosition) {
        this.adInfoIconPosition = adInfoIconPosition;
    }

    public AdFitAdInfoIconPosition getAdInfoIconPosition() {
        return adInfoIconPosition;
    }

    public static final class Builder {
        private AdFitAdInfoIconPosition adInfoIconPosition = AdFitAdInfoIconPosition.RIGHT_TOP;

        public Builder setAdInfoIconPosition(AdFitAdInfoIconPosition position) {
            this.adInfoIconPosition = position;
            return this;
        }

        public AdFitNativeAdRequest build() {
            return new AdFitNativeAdRequest(adInfoIconPosition);
        }
    }
}
