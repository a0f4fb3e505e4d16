/*
 * Runnable that calls d() on the bar it was built with each time it runs.
 */
package app.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class DismissRunnable implements Runnable {
    public final BaseTransientBottomBar snackbar;

    public DismissRunnable(BaseTransientBottomBar bar) {
        this.snackbar = bar;
    }

    @Override
    public final void run() {
        this.snackbar.d();
    }
}
