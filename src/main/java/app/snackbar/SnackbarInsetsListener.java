/*
 * Insets listener that copies three values from incoming insets into a transient bottom bar. The
 * values from a(), b() and c() go into the bar's h, i and j fields. The bar's h() method is called
 * only after all three are stored. The same insets object is returned unchanged.
 */
package app.snackbar;

import android.view.View;

import androidx.core.view.T_2;
import androidx.core.view.t_2;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarInsetsListener implements t_2 {
    public final BaseTransientBottomBar snackbar;

    public SnackbarInsetsListener(BaseTransientBottomBar bar) {
        this.snackbar = bar;
    }

    @Override
    public final T_2 a(View view, T_2 insets) {
        this.snackbar.h = insets.a();
        this.snackbar.i = insets.b();
        this.snackbar.j = insets.c();
        this.snackbar.h();
        return insets;
    }
}
