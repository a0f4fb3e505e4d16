// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omidinternal;

/** Whether the app's foreground state is observed, and who is told. */
public class AppStateTracker {
    public static final AppStateTracker state = new AppStateTracker();

    public boolean isObserving;
    public Object listener;
}
