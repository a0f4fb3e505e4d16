// Written from its callers (DefaultPlayerProvider, OutStreamVideoAdPlayback) and BasePlayer: the SDK's default
// video player over Android's MediaPlayer, drawing on the given TextureView.
package com.naver.ads.internal.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import ads.video.player.AudioFocusManager;
import com.naver.ads.video.player.PlaybackState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import videoplayer.BasePlayer;

/**
 * Plays video through a MediaPlayer. loadVideo creates a fresh MediaPlayer whose listeners drive
 * playbackState, and updatePlaybackState passes each change to the listeners. The texture-view
 * callbacks keep a Surface attached to whichever MediaPlayer exists.
 */
public final class DefaultPlayer extends BasePlayer implements TextureView.SurfaceTextureListener {
    private final List<PlayerListener> listeners = new ArrayList<>();
    private final AudioFocusManager audioFocusManager;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PlaybackState playbackState = PlaybackState.IDLE;
    private boolean playWhenReady;
    private boolean muted;
    /**
     * Position in ms from a seekTo made before preparation; 0 means none, and the prepared
     * listener applies it.
     */
    private long pendingSeekPosition;
    /**
     * Last buffering percentage MediaPlayer reported, 0 to 100; reset whenever the player is
     * released.
     */
    private int bufferedPercent;

    public DefaultPlayer(Context context) {
        super(context);
        // The focus handler uses the creating thread's looper when it has one, otherwise the main
        // looper.
        Looper looper = Looper.myLooper();
        audioFocusManager = new com.naver.ads.internal.video.AudioFocusManager(
                context, new Handler(looper != null ? looper : Looper.getMainLooper()));
    }

    @Override public AudioFocusManager getAudioFocusManager() { return audioFocusManager; }
    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public boolean isMuted() { return muted; }
    @Override public boolean isPlaying() { return playbackState == PlaybackState.PLAYING; }
    @Override public PlaybackState getPlaybackState() { return playbackState; }
    @Override public void addPlayerListener(PlayerListener listener) { listeners.add(listener); }
    @Override public void removePlayerListener(PlayerListener listener) { listeners.remove(listener); }
    // MediaPlayer keeps no back buffer to size.
    @Override public void setBackBufferDurationMillis(int millis) { }
    @Override protected void pauseInternal() { setPlayWhenReady(false); }
    @Override protected void playInternal() { setPlayWhenReady(true); }

    /**
     * Prepared means a MediaPlayer exists and PlaybackState.isInPlaybackState accepts the current
     * state.
     */
    private boolean isPrepared() {
        return mediaPlayer != null && PlaybackState.isInPlaybackState(playbackState);
    }

    @Override public long getCurrentPosition() {
        // After completion the position reads as the duration, so progress shows the end.
        if (playbackState == PlaybackState.ENDED) return getDuration();
        return isPrepared() ? mediaPlayer.getCurrentPosition() : -1L;
    }

    @Override public long getBufferedPosition() {
        // Example: a 30000 ms clip at 40 percent gives 30000*40/100 = 12000 ms; multiplying before
        // dividing keeps the percentage from truncating to 0.
        return isPrepared() ? getDuration() * bufferedPercent / 100 : -1L;
    }

    @Override public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : -1L;
    }

    @Override public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        // Before preparation only the flag is stored, for the prepared listener to read; an ended
        // video is not restarted here.
        if (!isPrepared() || playbackState == PlaybackState.ENDED) return;
        if (playWhenReady) {
            mediaPlayer.start();
            updatePlaybackState(PlaybackState.PLAYING);
        } else if (playbackState == PlaybackState.PLAYING) {
            mediaPlayer.pause();
            updatePlaybackState(PlaybackState.PAUSED);
        }
    }

    @Override public void seekTo(long position) {
        // A seek made before the media is prepared is applied once it is.
        if (isPrepared()) {
            mediaPlayer.seekTo((int) position);
            // Clears any pending seek so the prepared listener does not repeat it.
            pendingSeekPosition = 0;
        } else {
            pendingSeekPosition = position;
        }
    }

    @Override protected void muteInternal(boolean mute) {
        if (mediaPlayer != null) {
            // Volume is set on any existing player even when the flag is unchanged; loadVideo
            // applies the stored flag to each new player.
            mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
        if (muted != mute) {
            muted = mute;
            // Listeners are iterated over a copy so one can remove itself during its callback.
            for (PlayerListener listener : new ArrayList<>(listeners)) listener.onMuteChanged(mute);
        }
    }

    @Override protected void loadVideo(Uri uri) {
        // Each load replaces the previous player.
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            // PREPARED is published first, then any pending seek, then playback if requested; the
            // state ends as PLAYING or PAUSED.
            updatePlaybackState(PlaybackState.PREPARED);
            if (pendingSeekPosition > 0) seekTo(pendingSeekPosition);
            if (playWhenReady) mp.start();
            updatePlaybackState(playWhenReady ? PlaybackState.PLAYING : PlaybackState.PAUSED);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        player.setOnInfoListener((mp, what, extra) -> {
            // Buffering stalls show as PREPARING; when buffering ends, a player whose play flag
            // was turned off meanwhile is paused, and the state follows the flag.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                updatePlaybackState(PlaybackState.PREPARING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (!playWhenReady && mp.isPlaying()) mp.pause();
                updatePlaybackState(playWhenReady ? PlaybackState.PLAYING : PlaybackState.PAUSED);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            // Playback is finished, so audio focus is given back.
            audioFocusManager.abandonAudioFocusIfHeld();
            updatePlaybackState(PlaybackState.ENDED);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // MediaPlayer's what and extra codes are wrapped in an IOException for the listeners.
            IOException error = new IOException("MediaPlayer error " + what + " (" + extra + ")");
            for (PlayerListener listener : new ArrayList<>(listeners)) listener.onError(error);
            updatePlaybackState(PlaybackState.IDLE);
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        // A surface that arrived before this load is attached now.
        if (surface != null) player.setSurface(surface);
        try {
            player.setDataSource(context, uri);
        } catch (IOException e) {
            for (PlayerListener listener : new ArrayList<>(listeners)) listener.onError(e);
            // A data-source failure leaves the state unchanged and skips preparation.
            return;
        }
        updatePlaybackState(PlaybackState.PREPARING);
        // Preparation is asynchronous; the prepared or error listener continues from here.
        player.prepareAsync();
    }

    @Override protected void stopInternal() {
        updatePlaybackState(PlaybackState.IDLE);
        releaseMediaPlayer();
    }

    @Override protected void releaseInternal() {
        // Release also resets the play and mute flags, so later use starts paused and unmuted.
        playWhenReady = false;
        muted = false;
        updatePlaybackState(PlaybackState.IDLE);
        releaseMediaPlayer();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        bufferedPercent = 0;
    }

    /** Listeners hear only real transitions. */
    private void updatePlaybackState(PlaybackState state) {
        if (playbackState != state) {
            playbackState = state;
            for (PlayerListener listener : new ArrayList<>(listeners)) listener.onPlaybackStateChanged(state);
        }
    }

    @Override public void setVideoTextureView(TextureView textureView) {
        super.setVideoTextureView(textureView);
        textureView.setSurfaceTextureListener(this);
        // A texture that already exists fires no available callback, so it is handled here; the
        // size arguments are unused.
        if (textureView.isAvailable()) onSurfaceTextureAvailable(textureView.getSurfaceTexture(), 0, 0);
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The new surface is attached before the old one is released, so the player never holds a
        // released surface.
        Surface previousSurface = surface;
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
        if (previousSurface != null) previousSurface.release();
    }

    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) mediaPlayer.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        // Returning true lets TextureView release the SurfaceTexture now that the Surface built on
        // it is released.
        return true;
    }

    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) { }

    @Override public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) { }
}
