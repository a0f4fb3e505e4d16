/*
 * Callable that passes the gfp_init_response key to F1_2.f and returns its result as is.
 */
package ads;

import com.google.android.gms.internal.measurement.F1_2;

import java.util.concurrent.Callable;

public final class RawInitResponseReader implements Callable {
    @Override
    public final Object call() {
        return F1_2.f("gfp_init_response");
    }
}
