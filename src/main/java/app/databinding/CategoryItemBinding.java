/*
 * Binds one category_item row: it inflates the layout or accepts an existing root, looks up six
 * required child views by id, and hands them to the constructor in lookup order. Any absent id
 * stops binding with a NullPointerException that names it, so a constructed binding has all six
 * fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout category_item: its root and the views the code reads. */
public final class CategoryItemBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.ImageView selectedIcon;
    @NonNull
    public final android.widget.ImageView scrapIcon;
    @NonNull
    public final android.widget.ImageView ivMoreData;
    @NonNull
    public final android.view.View background;
    @NonNull
    public final android.widget.FrameLayout quickContainer;

    /**
     * Parameter order differs from field declaration order: background and quickContainer come
     * right after rootView, ahead of nameText, matching the order bind finds them. A caller
     * passing arguments in field order would not compile, because an ImageView cannot fill the
     * FrameLayout slot.
     */
    public CategoryItemBinding(@NonNull android.view.View rootView, @NonNull android.view.View background, @NonNull android.widget.FrameLayout quickContainer, @NonNull android.widget.TextView nameText, @NonNull android.widget.ImageView selectedIcon, @NonNull android.widget.ImageView scrapIcon, @NonNull android.widget.ImageView ivMoreData) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.selectedIcon = selectedIcon;
        this.scrapIcon = scrapIcon;
        this.ivMoreData = ivMoreData;
        this.background = background;
        this.quickContainer = quickContainer;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so parent only provides layout parameters;
        // attaching happens in the next step, and asking to attach with a null parent throws
        // there.
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.category_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView) {
        // Example: if background and quickContainer resolve but nameText does not, the break
        // leaves id set to nameText's id, and the thrown message ends with nameText's resource
        // name; later ids such as selectedIcon are never looked up.
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.background;
            android.view.View background = rootView.findViewById(id);
            if (background == null) break missingId;
            id = com.zalrivia.everytime.R.id.quickContainer;
            android.widget.FrameLayout quickContainer = rootView.findViewById(id);
            if (quickContainer == null) break missingId;
            id = com.zalrivia.everytime.R.id.nameText;
            android.widget.TextView nameText = rootView.findViewById(id);
            if (nameText == null) break missingId;
            id = com.zalrivia.everytime.R.id.selectedIcon;
            android.widget.ImageView selectedIcon = rootView.findViewById(id);
            if (selectedIcon == null) break missingId;
            id = com.zalrivia.everytime.R.id.scrapIcon;
            android.widget.ImageView scrapIcon = rootView.findViewById(id);
            if (scrapIcon == null) break missingId;
            id = com.zalrivia.everytime.R.id.ivMoreData;
            android.widget.ImageView ivMoreData = rootView.findViewById(id);
            if (ivMoreData == null) break missingId;
            return new CategoryItemBinding(rootView, background, quickContainer, nameText, selectedIcon, scrapIcon, ivMoreData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
