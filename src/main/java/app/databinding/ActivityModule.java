/*
 * Holds ready-made references to the views of a screen rooted at a CoordinatorLayout: a progress
 * bar, a ViewPager, a TabLayout, a toolbar, title and subtitle texts, and two LinearLayout rows
 * named header and footer. The constructor only stores the nine references it receives, with no
 * lookup or null check, so the caller must pass the right children of that root.
 */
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

    public ActivityModule(final CoordinatorLayout root, final ProgressBar progressBar, final ViewPager viewPager, final TabLayout tabLayout, final Toolbar toolbar, final TextView titleView, final TextView subtitleView, final LinearLayout headerView, final LinearLayout footerView) {
        this.root = root;
        this.progressBar = progressBar;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.headerView = headerView;
        this.footerView = footerView;
    }

    /**
     * Returns the coordinator given as root; the other eight fields play no part in it.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
