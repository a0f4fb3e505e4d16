/*
 * Holds immutable request options copied from a Builder in the constructor. The Builder defaults
 * to one request, no preload and no refresh, and later Builder changes don't affect options
 * already made.
 */
package com.naver.gfpsdk;

public final class SimpleAdOptions {

    public final int requestCount;
    public final boolean isPreload;
    public final boolean isRefresh;

    public SimpleAdOptions(Builder builder) {
        this.requestCount = builder.requestCount;
        this.isPreload = builder.isPreload;
        this.isRefresh = builder.isRefresh;
    }

    public static final class Builder {

        public int requestCount = 1;
        public boolean isPreload = false;
        public boolean isRefresh = false;
    }
}
