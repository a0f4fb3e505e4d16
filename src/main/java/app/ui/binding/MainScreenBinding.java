/*
 * Holds the views of a single screen layout whose root is a CoordinatorLayout. The held views
 * include an app bar, tabs with a ViewPager, a fragment container, a text field, a progress bar
 * and a floating button. There is no variant field: every field has one fixed type, and getRoot
 * returns the root directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final ConstraintLayout constraintContainer;
    public final EditText tvFileName;
    public final FloatingActionButton btnSubmit;
    public final FragmentContainerView fragment2;
    public final LinearLayout linearContainer;
    public final ProgressBar progressBar;
    public final TabLayout tabLayout;
    public final View viewLine;
    public final ViewPager viewPager;

    /**
     * Stores each argument as given with no null checks, so the caller must supply views already
     * found in the inflated layout.
     */
    public MainScreenBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            ConstraintLayout constraintContainer, EditText tvFileName, FloatingActionButton btnSubmit,
            FragmentContainerView fragment2, LinearLayout linearContainer, ProgressBar progressBar,
            TabLayout tabLayout, View viewLine, ViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.constraintContainer = constraintContainer;
        this.tvFileName = tvFileName;
        this.btnSubmit = btnSubmit;
        this.fragment2 = fragment2;
        this.linearContainer = linearContainer;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewLine = viewLine;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        // Returned without a cast, since rootView is already typed as CoordinatorLayout.
        return rootView;
    }
}
