/*
 * Wraps a playback error as a dispatchable event. invoke calls onErrorReset for type 0 and
 * onPlayerError with the stored exception for any other type. The listener argument is not kept.
 */
package app.friend.ui;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import listeners.ListenerDispatcher;

public final class PlayerErrorAction implements ListenerDispatcher.Event {
    public final int type;
    public final PlaybackException error;

    public PlayerErrorAction(PlayerEventSink.Listener listener, ExoPlaybackException exoPlaybackException, int type) {
        this.type = type;
        this.error = exoPlaybackException;
    }

    @Override // ListenerDispatcher.Event
    public final void invoke(Object player) {
        // player must be a PlayerEventSink, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                ((PlayerEventSink)player).onErrorReset();
                return;
            default:
                ((PlayerEventSink)player).onPlayerError(this.error);
                return;
        }
    }
}
