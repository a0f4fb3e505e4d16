// Stand-in for igaworks AdPopcorn SSP (com.igaworks.ssp), which no registry serves: only the members the app calls.
package com.igaworks.ssp.part.nativead.binder;

public final class NAMViewBinder {
    public final int mediaViewId;
    public final int nativeAdViewId;

    private NAMViewBinder(int mediaViewId, int nativeAdViewId) {
        this.mediaViewId = mediaViewId;
        this.nativeAdViewId = nativeAdViewId;
    }

    public static final class Builder {
        private final int mediaViewId;
        private final int nativeAdViewId;

        public Builder(int mediaViewId, int nativeAdViewId) {
            this.mediaViewId = mediaViewId;
            this.nativeAdViewId = nativeAdViewId;
        }

        public NAMViewBinder build() {
            return new NAMViewBinder(mediaViewId, nativeAdViewId);
        }
    }
}
