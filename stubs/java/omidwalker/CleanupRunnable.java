// Stand-in for the IAB Open Measurement SDK internals (no registry serves them): only the members the ad code uses. Nothing is measured.
package omidwalker;

/** Clears what a walker holds once the last session is gone. */
public class CleanupRunnable implements Runnable {
    private final ViewTreeWalker walker;

    public CleanupRunnable(ViewTreeWalker walker) {
        this.walker = walker;
    }

    @Override
    public void run() {
        walker.listeners.clear();
    }
}
