/*
 * Holds immutable banner view settings copied from a mutable Builder, which defaults to a FIXED
 * layout and no centering. build() snapshots the builder, so later builder changes don't affect
 * options already built.
 */
package com.naver.gfpsdk;

public final class BannerViewOptions {

    public final BannerViewLayoutType layoutType;
    public final boolean isCentered;

    public BannerViewOptions(Builder builder) {
        this.layoutType = builder.layoutType;
        this.isCentered = builder.isCentered;
    }

    public static final class Builder {

        public BannerViewLayoutType layoutType = BannerViewLayoutType.FIXED;
        public boolean isCentered = false;

        public final BannerViewOptions build() {
            return new BannerViewOptions(this);
        }
    }
}
