// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omidwalker;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Walks the ad views' trees on a background handler to measure exposure. */
public class ViewTreeWalker {
    public static final ViewTreeWalker instance = new ViewTreeWalker();
    public static Handler backgroundHandler;
    public static final Runnable walkerRunnable = () -> { };
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final List<Object> listeners = new ArrayList<>();
}
