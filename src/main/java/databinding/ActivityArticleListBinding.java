/*
 * Holds references to the article-list screen's root and its eight child views, so callers can use
 * them without repeated lookups. A caller either inflates the layout, which hands the new root to
 * bind, or calls bind on a root it already has. bind resolves each view by ID and builds the
 * holder only when all eight are found; otherwise it throws, naming the first ID it could not
 * find. Every field is final, so an instance never changes after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout activity_article_list: its root and the views the code reads. */
public final class ActivityArticleListBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final androidx.viewpager.widget.ViewPager pager;
    @NonNull
    public final android.widget.ProgressBar loadingProgress;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tab;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbarActionbar;
    @NonNull
    public final android.view.View toolbarCustomTitle;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.view.View footer;

    /**
     * Stores the references exactly as given and checks none of them; bind is the path that
     * ensures each one was really found under rootView.
     */
    public ActivityArticleListBinding(@NonNull android.view.View rootView, @NonNull androidx.viewpager.widget.ViewPager pager, @NonNull android.widget.ProgressBar loadingProgress, @NonNull com.google.android.material.tabs.TabLayout tab, @NonNull androidx.appcompat.widget.Toolbar toolbarActionbar, @NonNull android.view.View toolbarCustomTitle, @NonNull android.widget.TextView titleView, @NonNull android.widget.TextView subtitleView, @NonNull android.view.View footer) {
        this.rootView = rootView;
        this.pager = pager;
        this.loadingProgress = loadingProgress;
        this.tab = tab;
        this.toolbarActionbar = toolbarActionbar;
        this.toolbarCustomTitle = toolbarCustomTitle;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footer = footer;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArticleListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved against any container,
        // and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent while
        // leaving attachment to the next line, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.activity_article_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityArticleListBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so a break leaves id holding exactly the ID that
        // was not found. Lookups run in field order, so if pager and footer are both absent, only
        // pager is reported.
        missingId: {
            id = com.zalrivia.everytime.R.id.pager;
            // findViewById searches rootView and its descendants. A view found under this ID but
            // of another class fails with ClassCastException here instead of taking the null
            // branch.
            androidx.viewpager.widget.ViewPager pager = rootView.findViewById(id);
            if (pager == null) break missingId;
            id = com.zalrivia.everytime.R.id.loadingProgress;
            android.widget.ProgressBar loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) break missingId;
            id = com.zalrivia.everytime.R.id.tab;
            com.google.android.material.tabs.TabLayout tab = rootView.findViewById(id);
            if (tab == null) break missingId;
            id = com.zalrivia.everytime.R.id.toolbar_actionbar;
            androidx.appcompat.widget.Toolbar toolbarActionbar = rootView.findViewById(id);
            if (toolbarActionbar == null) break missingId;
            id = com.zalrivia.everytime.R.id.toolbarCustomTitle;
            android.view.View toolbarCustomTitle = rootView.findViewById(id);
            if (toolbarCustomTitle == null) break missingId;
            id = com.zalrivia.everytime.R.id.titleView;
            android.widget.TextView titleView = rootView.findViewById(id);
            if (titleView == null) break missingId;
            id = com.zalrivia.everytime.R.id.subtitleView;
            android.widget.TextView subtitleView = rootView.findViewById(id);
            if (subtitleView == null) break missingId;
            id = com.zalrivia.everytime.R.id.footer;
            android.view.View footer = rootView.findViewById(id);
            if (footer == null) break missingId;
            return new ActivityArticleListBinding(rootView, pager, loadingProgress, tab, toolbarActionbar, toolbarCustomTitle, titleView, subtitleView, footer);
        }
        // Reached only by a break. getResourceName turns the numeric ID into a package:type/entry
        // name, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
