// Stand-in for the ad SDK's ExoPlayer-backed video player (ExoPlayer is not served by a registry this
// build reaches): it loads and plays nothing, stays IDLE and never calls its listeners.
package com.naver.ads.internal.video;

import android.content.Context;
import android.net.Uri;

import ads.video.player.AudioFocusManager;
import com.naver.ads.video.player.PlaybackState;

import java.util.ArrayList;
import java.util.List;

import videoplayer.BasePlayer;

public final class DefaultPlayer extends BasePlayer {
    private final List<PlayerListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private boolean muted;
    private long position;

    public DefaultPlayer(Context context) {
        super(context);
    }

    @Override public AudioFocusManager getAudioFocusManager() { return null; }
    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public void setPlayWhenReady(boolean playWhenReady) { this.playWhenReady = playWhenReady; }
    @Override public boolean isMuted() { return muted; }
    @Override public boolean isPlaying() { return false; }
    @Override public PlaybackState getPlaybackState() { return PlaybackState.IDLE; }
    @Override public long getCurrentPosition() { return position; }
    @Override public long getBufferedPosition() { return position; }
    @Override public long getDuration() { return -1L; }
    @Override public void addPlayerListener(PlayerListener listener) { listeners.add(listener); }
    @Override public void removePlayerListener(PlayerListener listener) { listeners.remove(listener); }
    @Override public void seekTo(long position) { this.position = position; }
    @Override public void setBackBufferDurationMillis(int millis) { }
    @Override protected void muteInternal(boolean mute) { muted = mute; }
    @Override protected void pauseInternal() { }
    @Override protected void playInternal() { }
    @Override protected void stopInternal() { }
    @Override protected void releaseInternal() { }
    @Override protected void loadVideo(Uri uri) { }
}
