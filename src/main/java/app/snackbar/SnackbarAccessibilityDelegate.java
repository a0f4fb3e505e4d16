/*
 * Accessibility delegate that makes a transient bottom bar dismissable by accessibility services.
 * Node setup adds action 0x100000 and the dismissable flag. When that action is performed, g()
 * calls a() on the bar.
 */
package app.snackbar;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.a_2;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import ui.textfield.f_2;

public final class SnackbarAccessibilityDelegate extends a_2 {
    public final BaseTransientBottomBar snackbar;

    public SnackbarAccessibilityDelegate(BaseTransientBottomBar bar) {
        super();
        this.snackbar = bar;
    }

    // 0x100000 is the accessibility dismiss action
    @Override
    public final void d(View view, f_2 info) {
        // Node setup first passes the view and info.a to this.a, then adds the extra action and
        // flag.
        this.a.onInitializeAccessibilityNodeInfo(view, info.a);
        info.a(0x100000);
        info.a.setDismissable(true);
    }

    @Override
    public final boolean g(View view, int action, Bundle arguments) {
        // The action is reported as handled, so super.g is not run. Every other action goes to
        // super.g.
        if(action == 0x100000) {
            this.snackbar.a();
            return true;
        }
        return super.g(view, action, arguments);
    }
}
