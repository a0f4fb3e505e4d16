/*
 * Clears the session store's session at the given timestamp, then clears the dispatcher's
 * pendingSessionTask, so the task counts as done only after the store update.
 */
package app.measurement;

public final class SessionTimeoutTask implements Runnable {
    public final long timestampMillis;
    public final EventDispatcher owner;

    public SessionTimeoutTask(EventDispatcher eventDispatcher, long timestampMillis) {
        this.timestampMillis = timestampMillis;
        this.owner = eventDispatcher;
    }

    public final void run() {
        EventDispatcher eventDispatcher = this.owner;
        eventDispatcher.app.getSessionStore().clearSession(this.timestampMillis);
        eventDispatcher.pendingSessionTask = null;
    }
}
