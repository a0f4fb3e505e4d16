/*
 * Builds an HttpCaller from request properties wrapped in a DefaultRequest.Factory. It passes null
 * as the second constructor argument and an empty Kotlin map as the third.
 */
package com.naver.gfpsdk.internal;

import androidx.annotation.NonNull;

import com.naver.ads.network.raw.HttpRequestProperties;

import java.util.Map;

import kotlin.collections.MapsKt;

import app.network.request.DefaultRequest;
import request.HttpCaller;

public final class HttpCallerFactory {

    /**
     * Creates a caller for the given request properties, with no tags.
     */
    @NonNull
    public static HttpCaller create(
        @NonNull HttpRequestProperties c2sRequestInfo
    ) {
        Map<String, String> commentList = MapsKt.emptyMap();
        return new HttpCaller(
            new DefaultRequest.Factory(c2sRequestInfo),
            null,
            commentList
        );
    }
}
