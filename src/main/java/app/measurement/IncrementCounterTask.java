/*
 * When run, calls incrementAndGet on the static V1_2.j and ignores the returned value.
 */
package app.measurement;

public final class IncrementCounterTask implements Runnable {
    public final void run() {
        com.google.android.gms.internal.measurement.V1_2.j.incrementAndGet();
    }
}
