/*
 * Sends a screen_view event through an EventDispatcher, built from a parameter bundle together
 * with the previous record, the current record and a timestamp. The screen_name and screen_class
 * keys are stripped from the bundle first.
 */
package app.measurement;

import android.os.Bundle;

public final class ScreenViewTask implements Runnable {
    public final UserPropertyRecord currentRecord;
    public final Bundle params;
    public final UserPropertyRecord previousRecord;
    public final long timestamp;
    public final EventDispatcher eventDispatcher;

    public ScreenViewTask(EventDispatcher eventDispatcher, Bundle params, UserPropertyRecord previousRecord, UserPropertyRecord currentRecord, long timestamp) {
        this.params = params;
        this.previousRecord = previousRecord;
        this.currentRecord = currentRecord;
        this.timestamp = timestamp;
        this.eventDispatcher = eventDispatcher;
    }

    public final void run() {
        UserPropertyRecord previousRecord = this.previousRecord;
        UserPropertyRecord currentRecord = this.currentRecord;
        long timestamp = this.timestamp;
        Bundle bundle = this.params;
        // A null bundle is passed on unchanged to createEvent. The removals change the caller's
        // bundle object itself, because no copy is made here.
        if (bundle != null) {
            bundle.remove("screen_name");
            bundle.remove("screen_class");
        }
        EventDispatcher eventDispatcher = this.eventDispatcher;
        eventDispatcher.dispatchScreenView(previousRecord, currentRecord, timestamp, true, eventDispatcher.getSessionStore().createEvent("screen_view", bundle, null, false));
    }
}
