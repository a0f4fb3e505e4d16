/*
 * Abstract video player that ad playback drives. create picks the concrete player at run time from
 * CacheProvider services found by ServiceLoader. The public controls are final, so subclasses
 * shape behaviour only through the protected hooks they forward to. setVideoPath stores the path
 * and at once asks the subclass to load it. The bitrate cap and the texture view are plain stored
 * values for the subclass to read.
 */
package videoplayer;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;

import ads.video.player.AudioFocusManager;
import com.naver.ads.internal.video.provider.CacheProvider;
import com.naver.ads.video.player.PlaybackState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Written from its callers (OutStreamVideoAdPlayback, VideoAdSessionController, ExoVideoPlayer,
 * OutStreamVideoController): the video player an ad plays in. mute/pause/play/stop/release go to
 * the player's *Internal methods; the listeners hear errors, mute changes and playback states.
 */
public abstract class BasePlayer {

    /** Hears what the player does. */
    public interface PlayerListener {
        void onError(Throwable error);

        void onMuteChanged(boolean isMuted);

        void onPlaybackStateChanged(PlaybackState playbackState);
    }

    protected final Context context;
    private String videoPath;
    /**
     * Holds -1 until setMaxBitrateKbps is called; this class only stores it and never reads it
     * itself.
     */
    private int maxBitrateKbps = -1;
    private TextureView videoTextureView;

    public BasePlayer(Context context) {
        this.context = context;
    }

    /** A player from the CacheProvider services (META-INF/services) the comparator ranks first. */
    public static BasePlayer create(Context context) {
        List<CacheProvider> providers = new ArrayList<>();
        // The provider's own class loader is passed, so the lookup finds service entries visible
        // to that loader.
        for (CacheProvider provider : ServiceLoader.load(CacheProvider.class, CacheProvider.class.getClassLoader())) {
            providers.add(provider);
        }
        // Collections.min returns the provider the comparator ranks lowest. It throws
        // NoSuchElementException when no provider is registered, so at least one service entry
        // must exist.
        return Collections.min(providers, CacheProvider.PriorityComparator.INSTANCE).create(context);
    }

    public abstract AudioFocusManager getAudioFocusManager();

    public abstract boolean getPlayWhenReady();

    public abstract void setPlayWhenReady(boolean playWhenReady);

    public abstract boolean isMuted();

    public abstract boolean isPlaying();

    public abstract PlaybackState getPlaybackState();

    public abstract long getCurrentPosition();

    public abstract long getBufferedPosition();

    public abstract long getDuration();

    public abstract void addPlayerListener(PlayerListener listener);

    public abstract void removePlayerListener(PlayerListener listener);

    public abstract void seekTo(long position);

    public abstract void setBackBufferDurationMillis(int millis);

    protected abstract void muteInternal(boolean mute);

    protected abstract void pauseInternal();

    protected abstract void playInternal();

    protected abstract void stopInternal();

    protected abstract void releaseInternal();

    /** Loads the media at the given URI. */
    protected abstract void loadVideo(Uri uri);

    public final void mute(boolean mute) {
        muteInternal(mute);
    }

    public final void pause() {
        pauseInternal();
    }

    public final void play() {
        playInternal();
    }

    public final void stop() {
        stopInternal();
    }

    public final void release() {
        releaseInternal();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        // The path is stored before loadVideo runs, so an implementation that calls getVideoPath
        // while loading already sees the new value; Uri.parse throws on a null path.
        this.videoPath = videoPath;
        loadVideo(Uri.parse(videoPath));
    }

    public int getMaxBitrateKbps() {
        return maxBitrateKbps;
    }

    public void setMaxBitrateKbps(int maxBitrateKbps) {
        // The value is only stored; changing it does not reload media already set by setVideoPath.
        this.maxBitrateKbps = maxBitrateKbps;
    }

    public TextureView getVideoTextureView() {
        return videoTextureView;
    }

    public void setVideoTextureView(TextureView videoTextureView) {
        this.videoTextureView = videoTextureView;
    }
}
