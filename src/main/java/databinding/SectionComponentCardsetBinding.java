/*
 * Holds the section_component_cardset layout's TabLayout and ViewPager2 under a LinearLayout root,
 * supplied through the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout section_component_cardset: its root and the views the code reads. */
public final class SectionComponentCardsetBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    /**
     * Nothing in this class links the tabs to the pager. Any syncing between tlCardSet and
     * vpCardSet is left to the code that uses the binding.
     */
    @NonNull
    public final com.google.android.material.tabs.TabLayout tlCardSet;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 vpCardSet;

    /**
     * Stores the three views without checks.
     */
    public SectionComponentCardsetBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.tabs.TabLayout tlCardSet, @NonNull androidx.viewpager2.widget.ViewPager2 vpCardSet) {
        this.rootView = rootView;
        this.tlCardSet = tlCardSet;
        this.vpCardSet = vpCardSet;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
