/*
 * Static wrappers taking an AdVideoPlayerController for click, pause, resume, skip and three info
 * queries. As written, the void methods have empty bodies and the getters return null without
 * consulting the controller, so callers must handle a null result.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.Nullable;

import com.naver.gfpsdk.VideoMediaInfo;

import ads2.NonLinearAdInfo;

public final class AdVideoPlayerHelper {

    public static void clickVideoAd(AdVideoPlayerController adVideoPlayerController) {
    }

    public static void pause(AdVideoPlayerController adVideoPlayerController) {
    }

    public static void resume(AdVideoPlayerController adVideoPlayerController) {
    }

    public static void skip(AdVideoPlayerController adVideoPlayerController) {
    }

    @Nullable
    public static String getLoudnessInfo(AdVideoPlayerController adVideoPlayerController) {
        return null;
    }

    @Nullable
    public static VideoMediaInfo getVideoMediaInfo(AdVideoPlayerController adVideoPlayerController) {
        return null;
    }

    @Nullable
    public static NonLinearAdInfo getNonLinearAdInfo(AdVideoPlayerController adVideoPlayerController) {
        return null;
    }
}
