// Stand-in for igaworks AdPopcorn SSP (com.igaworks.ssp), which no registry serves: only the members the app calls.
package com.igaworks.ssp.part.nativead.binder;

public final class AdPopcornSSPViewBinder {
    private AdPopcornSSPViewBinder() {
    }

    /**
     * Every builder setter ignores its value and build returns an empty binder, whereas the SDK's
     * builder keeps these view ids and template styles for the native ad.
     */
    public static final class Builder {
        public Builder(int nativeAdViewId) {
        }

        public Builder(int nativeAdViewId, int nativeAdUnitLayoutId) {
        }

        public Builder templateBackgroundColor(int value) {
            return this;
        }

        public Builder templatePrivacyIconPosition(int value) {
            return this;
        }

        public Builder templateIconImageCornerRadius(int value) {
            return this;
        }

        public Builder templateMainImageCornerRadius(int value) {
            return this;
        }

        public Builder templatePrivacyIconCornerRadius(int value) {
            return this;
        }

        public Builder templatePrivacyIconLeftRightMargin(int value) {
            return this;
        }

        public Builder templatePrivacyIconTopBottomMargin(int value) {
            return this;
        }

        public Builder iconImageViewId(int value) {
            return this;
        }

        public Builder descViewId(int value) {
            return this;
        }

        public Builder titleViewId(int value) {
            return this;
        }

        public Builder privacyIconPosition(int value) {
            return this;
        }

        public Builder privacyIconCornerRound(int value) {
            return this;
        }

        public Builder useTemplate(boolean value) {
            return this;
        }

        public Builder privacyIconVisibility(boolean value) {
            return this;
        }

        public AdPopcornSSPViewBinder build() {
            return new AdPopcornSSPViewBinder();
        }
    }
}
