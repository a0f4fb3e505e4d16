/*
 * Sends the session end for the given record and timestamp through the dispatcher, then clears the
 * dispatcher's pendingSessionTask. It then resets the service connection on that connection's
 * thread and posts it a TaskRunnable with id 6.
 */
package app.measurement;

public final class SessionStopTask implements Runnable {
    public final UserPropertyRecord record;
    public final long timestamp;
    public final EventDispatcher owner;

    public SessionStopTask(EventDispatcher eventDispatcher, UserPropertyRecord userPropertyRecord, long timestamp) {
        this.record = userPropertyRecord;
        this.timestamp = timestamp;
        this.owner = eventDispatcher;
    }

    public final void run() {
        EventDispatcher eventDispatcher = this.owner;
        UserPropertyRecord record = this.record;
        long timestamp = this.timestamp;
        eventDispatcher.sendSessionEnd(record, false, timestamp);
        // Cleared only after sendSessionEnd returns, marking that no session task is pending.
        eventDispatcher.pendingSessionTask = null;
        ServiceConnection serviceConnection = eventDispatcher.app.getServiceConnection();
        serviceConnection.checkThread();
        serviceConnection.resetConnection();
        serviceConnection.post(new TaskRunnable(6, serviceConnection, null));
    }
}
