package ads;

import com.google.android.gms.internal.measurement.F1_2;
import com.naver.gfpsdk.internal.u0_2;

import java.util.concurrent.Callable;

/**
 * Callable that resolves the gfp_init_response key and converts the resulting string.
 */
public final class InitResponseReader implements Callable {
    @Override
    public final Object call() {
        String jsonString = F1_2.l("gfp_init_response");
        Object response = u0_2.a_2.a(jsonString);

        return response;
    }
}
