/*
 * A Callable that holds a load call until call() runs, keeping its receiver and three arguments as
 * untyped Objects. mode picks the branch and sets the runtime types the four fields must have. For
 * 0 they are g1_2, VastRequestSource, VastOptions and VastListener, and for any other value h_2,
 * RichMediaConfig, Context and p_2.
 */
package app.ui.task;

import android.content.Context;

import com.naver.ads.internal.video.g1_2;
import com.naver.ads.video.VastRequestSource;
import com.naver.ads.video.VideoAdLoadError;
import com.naver.gfpsdk.internal.h_2;
import com.naver.gfpsdk.internal.p_2;
import com.naver.gfpsdk.internal.provider.v0_2;
import com.naver.gfpsdk.internal.provider.w0_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import ads2.RichMediaConfig;
import vast.VastListener;
import vast.VastOptions;

public final class DeferredTask implements Callable {
    public final int mode;
    public final Object state;
    public final Object cfg1;
    public final Object cfg2;
    public final Object cfg3;

    public DeferredTask(Object state, Object cfg1, Object cfg2, Object cfg3, int mode) {
        this.mode = mode;
        this.state = state;
        this.cfg1 = cfg1;
        this.cfg2 = cfg2;
        this.cfg3 = cfg3;
    }

    /**
     * The constructor checks nothing, so a field of the wrong type for the mode fails with
     * ClassCastException only inside call(). Declared checked exceptions pass through to whoever
     * runs the Callable.
     */
    @Override
    public final Object call() throws VideoAdLoadError, v0_2, InterruptedException, ExecutionException {
        if (mode == 0) {
            return g1_2.a((g1_2) state, (VastRequestSource) cfg1, (VastOptions) cfg2, (VastListener) cfg3);
        } else {
            return w0_2.a_2.a((h_2) state, (RichMediaConfig) cfg1, (Context) cfg2, (p_2) cfg3);
        }
    }
}
