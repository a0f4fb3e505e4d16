package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding for a coordinator-layout screen. Every field is final and set once in the
 * constructor, so the views it holds never change afterwards. Fields are filled strictly by
 * argument position, so two arguments of the same type can be swapped without any error.
 */
public final class ActivityModule implements ViewBinding {
    public final CoordinatorLayout root;
    public final ProgressBar progressBar;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final LinearLayout headerView;
    public final LinearLayout footerView;

    public ActivityModule(final CoordinatorLayout paramRootView, final ProgressBar paramProgressBar, final ViewPager paramViewPager, final TabLayout paramTabLayout, final Toolbar paramToolbar, final TextView paramTextView1, final TextView paramTextView2, final LinearLayout paramLinearLayout1, final LinearLayout paramLinearLayout2) {
        this.root = paramRootView;
        this.progressBar = paramProgressBar;
        this.viewPager = paramViewPager;
        this.tabLayout = paramTabLayout;
        this.toolbar = paramToolbar;
        this.titleView = paramTextView1;
        this.subtitleView = paramTextView2;
        this.headerView = paramLinearLayout1;
        this.footerView = paramLinearLayout2;
    }

    /**
     * Returns the CoordinatorLayout passed as the first constructor argument.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
