/*
 * Controls playback of a video ad (start, pause, resume, skip, click), shows or hides its overlay
 * UI, and reports whether playback began plus optional loudness, media and non-linear info.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.VideoMediaInfo;

import ads2.NonLinearAdInfo;

public interface AdVideoPlayerController {
    void clickVideoAd();
    void pause();
    void resume();
    void skip();
    void start(boolean isAutoPlay);
    void hideOverlayUi();
    void showOverlayUi();
    @Nullable
    String getLoudnessInfo();
    boolean hasVideoStarted();
    @Nullable
    VideoMediaInfo getVideoMediaInfo();
    @Nullable
    NonLinearAdInfo getNonLinearAdInfo();
}
