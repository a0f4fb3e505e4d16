// Class of the ad SDK's bundled video player, missing from the tree: written from its
// callers (the merged lambda classes in app/*) with only the members they call. The SDK code in
// this build never creates one, so the static members that stand for its lambdas do nothing.
package com.naver.ads.internal.video;

import java.util.List;

/** Collects analytics events for VideoAnalyticsListener listeners. */
public final class VideoAnalyticsCollector {
    private VideoAnalyticsCollector() {
    }

    public static void a(VideoAnalyticsListener.EventTime eventTime, a00 parameters, VideoAnalyticsListener listener) {
    }

    public static void a(VideoAnalyticsListener.EventTime eventTime, e00.c_2 commands, VideoAnalyticsListener listener) {
    }

    public static void a(VideoAnalyticsListener.EventTime eventTime, List<?> cues, VideoAnalyticsListener listener) {
    }
}
