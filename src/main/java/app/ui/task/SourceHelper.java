package app.ui.task;

import com.naver.ads.internal.video.hk;
import com.naver.ads.internal.video.pf;
import com.naver.ads.internal.video.qf;

public final class SourceHelper {
    // Reads qf.a so that qf is initialized together with this class.
    static {
        qf defaultInstance = qf.a;
    }

    /**
     * Ignores all three arguments and always returns the shared qf.b_2.a.
     */
    public static qf.b_2 defaultState(qf factory, pf.a_2 mediaPeriodId, hk item) {
        return qf.b_2.a;
    }

    @Deprecated
    public static qf getDefaultInstance() {
        return qf.a;
    }

    /**
     * release and attach have empty bodies and change nothing.
     */
    public static void release(qf factory) {
    }

    public static void attach(qf factory) {
    }
}
