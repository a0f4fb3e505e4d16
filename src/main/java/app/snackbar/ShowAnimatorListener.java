/*
 * Animator listener for a transient bottom bar that fades its content in as an animation starts,
 * then calls e() on the bar when the animation ends. Views N and O of the bar's d layout start at
 * zero alpha and reach full alpha over 180 ms. Their fade begins 70 ms after the start, so it lags
 * the bar's own animation.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;

    public ShowAnimatorListener(BaseTransientBottomBar bar) {
        super();
        this.snackbar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.snackbar.e();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout contentLayout = (SnackbarContentLayout)((SnackbarContentLayout)this.snackbar.d);
        contentLayout.N.setAlpha(0f);
        long duration = 180;
        long startDelay = 70;
        contentLayout.N.animate().alpha(1f).setDuration(duration).setStartDelay(startDelay).start();
        // O is faded in only when it is View.VISIBLE (0), so a hidden O keeps its alpha.
        if(contentLayout.O.getVisibility() == 0) {
            contentLayout.O.setAlpha(0f);
            contentLayout.O.animate().alpha(1f).setDuration(duration).setStartDelay(startDelay).start();
        }
    }
}
