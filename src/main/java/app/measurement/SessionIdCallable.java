/*
 * On call, wraps the X field of source in a new t5_2 and returns it, so source must be set before
 * call runs.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.t5_2;

import java.util.concurrent.Callable;

public final class SessionIdCallable implements Callable {
    public com.google.android.gms.measurement.internal.d_2 source;

    @Override
    public final Object call() {
        return new t5_2(this.source.X);
    }
}
