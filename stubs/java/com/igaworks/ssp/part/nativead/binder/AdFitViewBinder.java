// Stand-in for igaworks AdPopcorn SSP (com.igaworks.ssp), which no registry serves: only the members the app calls.
package com.igaworks.ssp.part.nativead.binder;

public final class AdFitViewBinder {
    private AdFitViewBinder() {
    }

    public static final class Builder {
        public Builder(int nativeAdViewId, int nativeAdUnitLayoutId) {
        }

        public Builder titleViewId(int id) {
            return this;
        }

        public Builder bodyViewId(int id) {
            return this;
        }

        public Builder profileIconViewId(int id) {
            return this;
        }

        public Builder profileNameViewId(int id) {
            return this;
        }

        public AdFitViewBinder build() {
            return new AdFitViewBinder();
        }
    }
}
