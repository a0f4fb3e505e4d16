/*
 * Groups the views of one home card row: a LinearLayout root plus six nested bindings, two for
 * each card look (default, not-portrait and portrait). The caller builds every nested binding and
 * passes it to the constructor. The class only keeps the references and decides nothing about
 * which of them is shown.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout list_item_home_card: its root and the views the code reads. */
public final class ListItemHomeCardBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    /**
     * Each look comes as a numbered pair (1 and 2), and each pair is two separate binding objects
     * of the same type.
     */
    @NonNull
    public final HomeCardDefaultBinding defaultContainer1;
    @NonNull
    public final HomeCardDefaultBinding defaultContainer2;
    @NonNull
    public final HomeCardNotPortraitBinding notPortraitContainer1;
    @NonNull
    public final HomeCardNotPortraitBinding notPortraitContainer2;
    @NonNull
    public final HomeCardPortraitBinding portraitContainer1;
    @NonNull
    public final HomeCardPortraitBinding portraitContainer2;

    public ListItemHomeCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull HomeCardDefaultBinding defaultContainer1, @NonNull HomeCardDefaultBinding defaultContainer2, @NonNull HomeCardNotPortraitBinding notPortraitContainer1, @NonNull HomeCardNotPortraitBinding notPortraitContainer2, @NonNull HomeCardPortraitBinding portraitContainer1, @NonNull HomeCardPortraitBinding portraitContainer2) {
        this.rootView = rootView;
        this.defaultContainer1 = defaultContainer1;
        this.defaultContainer2 = defaultContainer2;
        this.notPortraitContainer1 = notPortraitContainer1;
        this.notPortraitContainer2 = notPortraitContainer2;
        this.portraitContainer1 = portraitContainer1;
        this.portraitContainer2 = portraitContainer2;
    }

    /**
     * Returns the LinearLayout root that holds the nested containers; the covariant return type
     * spares callers a cast.
     */
    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

}
