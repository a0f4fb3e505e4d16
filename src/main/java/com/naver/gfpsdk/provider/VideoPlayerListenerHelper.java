/*
 * Static helpers for telling a VideoPlayerControllerListener about a click, with optional trackers
 * and URL, or about completion; the bodies shown make no call on the listener.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.NonProgressEventTracker;

import java.util.List;

public final class VideoPlayerListenerHelper {

    public static void notifyAdClicked(
        VideoPlayerControllerListener videoPlayerControllerListener,
        @Nullable List<? extends NonProgressEventTracker> eventTrackers,
        @Nullable String clickUrl
    ) {
    }

    public static void notifyAdCompleted(VideoPlayerControllerListener videoPlayerControllerListener) {
    }
}
