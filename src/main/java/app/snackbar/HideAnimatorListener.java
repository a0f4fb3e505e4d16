/*
 * Animator listener for a transient bottom bar that fades its content out as an animation starts,
 * then calls d() on the bar when the animation ends. At start it casts the bar's d field to
 * SnackbarContentLayout. Views N and O of that layout are reset to full alpha and animated to zero
 * over 180 ms with no delay.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;

    public HideAnimatorListener(BaseTransientBottomBar bar, int variant) {
        super();
        this.snackbar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.snackbar.d();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout contentLayout = (SnackbarContentLayout)((SnackbarContentLayout)this.snackbar.d);
        contentLayout.N.setAlpha(1f);
        long duration = 180;
        long startDelay = 0;
        contentLayout.N.animate().alpha(0f).setDuration(duration).setStartDelay(startDelay).start();
        // A visibility of 0 is View.VISIBLE, so O fades only while it is shown and a hidden O is
        // left alone.
        if(contentLayout.O.getVisibility() == 0) {
            contentLayout.O.setAlpha(1f);
            contentLayout.O.animate().alpha(0f).setDuration(duration).setStartDelay(startDelay).start();
        }
    }
}
