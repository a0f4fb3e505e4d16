/*
 * Carries a ready notification whose kind comes from constructor argument order. (int, boolean)
 * gives type 0, which calls onPlayerReady; (boolean, int) gives type 1, which calls
 * onReadyStateChanged.
 */
package app.friend.ui;

import listeners.ListenerDispatcher;

public final class PlayerReadyAction implements ListenerDispatcher.Event {
    public final int type;

    /**
     * listener, value and flag are not stored; only the argument order matters.
     */
    public PlayerReadyAction(PlayerEventSink.Listener listener, int value, boolean flag) {
        this.type = 0;
    }

    @Override // ListenerDispatcher.Event
    public final void invoke(Object player) {
        switch (this.type) {
            case 0:
                ((PlayerEventSink)player).onPlayerReady();
                return;
            default:
                ((PlayerEventSink)player).onReadyStateChanged();
                break;
        }
    }

    public PlayerReadyAction(PlayerEventSink.Listener listener, boolean flag, int value) {
        this.type = 1;
    }
}
