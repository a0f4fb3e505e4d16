/*
 * Static guards that throw on a null reference, a false condition or a call on the main thread,
 * plus small helpers used elsewhere. The helpers reach the application's generated Hilt component,
 * check runtime permissions, order nullable Comparables, convert dp to pixels and walk a
 * ContextWrapper chain to its activity. The class keeps no state, so the methods can be called in
 * any order from any thread. Only canOpen builds on another method here, isActivityAlive.
 */
package app.keyinput;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import dagger.hilt.internal.GeneratedComponentManager;

/** Static checks and small context helpers the code calls under this name. */
public final class Preconditions {
    /**
     * Private so the class is only ever used through its static methods.
     */
    private Preconditions() {}

    /**
     * Returns the argument unchanged, so a check can sit inside an assignment or a call.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }

    /**
     * The message comes first and the condition second, so arguments must be passed in that order.
     */
    public static void checkState(String message, boolean expression) {
        if (!expression) throw new IllegalStateException(message);
    }

    /**
     * A thread with no looper has null from myLooper, which never equals the main looper, so such
     * threads pass.
     */
    public static void checkNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Must not be called on the main thread");
    }

    /** The application's generated component (the singleton component). */
    public static Object getComponent(Context context) {
        // Goes through the application context, so an Activity, Service or other context all reach
        // the same component.
        Context app = context.getApplicationContext();
        if (!(app instanceof GeneratedComponentManager))
            throw new IllegalStateException("Application does not hold a generated component: " + app);
        return ((GeneratedComponentManager<?>) app).generatedComponent();
    }

    /**
     * An empty array returns true, and the loop stops at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compareValues(Comparable a, Comparable b) {
        // Two nulls, or the same object, compare equal; a null always sorts before a non-null, so
        // compareValues(null, 5) returns -1.
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }

    public static int dpToPx(int dp) {
        // Uses the system display density rather than a context's, and rounds to the nearest
        // pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Unwraps base contexts until one is not a ContextWrapper, and returns null if no
     * AppCompatActivity is found on the way; a plain Activity is not matched.
     */
    public static AppCompatActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) return (AppCompatActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A null activity counts as not alive, so callers need no separate null check.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean canOpen(Activity activity) {
        return isActivityAlive(activity);
    }

    /**
     * Unwraps a single level, and only when the cause is an Exception; with an Error as the cause,
     * the wrapper itself is returned.
     */
    public static Exception unwrap(Exception e, Class<? extends Throwable> wrapper) {
        if (wrapper.isInstance(e) && e.getCause() instanceof Exception) return (Exception) e.getCause();
        return e;
    }
}
