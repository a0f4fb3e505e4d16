/*
 * Dispatches a state notification to a PlayerEventSink. Type 0 calls onStateChanged, and any other
 * type calls onStateReset. The constructor's listener is not stored.
 */
package app.friend.ui;

import listeners.ListenerDispatcher;

public final class PlayerStateAction implements ListenerDispatcher.Event {
    public final int type;

    public PlayerStateAction(PlayerEventSink.Listener listener, int type) {
        this.type = type;
    }

    @Override // ListenerDispatcher.Event
    public final void invoke(Object player) {
        // For example, type 2 falls to default and calls onStateReset.
        switch (this.type) {
            case 0:
                ((PlayerEventSink)player).onStateChanged();
                return;
            default:
                ((PlayerEventSink)player).onStateReset();
                break;
        }
    }
}
