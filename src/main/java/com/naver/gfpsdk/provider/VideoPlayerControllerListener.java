/*
 * Receives video ad player events: load with VideoAdInfo, start request and start, privacy and ad
 * clicks (one form carrying event trackers and a click URL), completion, pause, resume, skip,
 * viewable impression and errors.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.NonProgressEventTracker;

import java.util.List;

import ads2.VideoAdInfo;

public interface VideoPlayerControllerListener {
    void onAdLoaded(VideoAdInfo videoAdInfo);

    void onAdRequestedToStart();

    void onAdStarted();

    void onPrivacyClicked(@Nullable String privacyLink);

    void onAdClicked();

    void onAdClicked(List<NonProgressEventTracker> eventTrackers, String clickUrl);

    void onAdCompleted();

    void onAdPaused();

    void onAdResumed();

    void onAdSkipped();

    void onAdViewableImpression();

    void onError(GfpError error);
}
