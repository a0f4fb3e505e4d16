/*
 * Inflates or wraps the native_ad layout and keeps its root, one native ad view and two nested
 * bindings. bind finds all three children by id, then builds each nested binding by passing its
 * bind the FrameLayout it found, and stores the results rather than the frames.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding for layout native_ad: its root and the views the code reads. */
public final class NativeAdBinding implements ViewBinding {
    @NonNull
    private final android.view.View rootView;
    @NonNull
    public final com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd adpopcornNativeAd;
    /**
     * Not a view: a binding object, built in bind from the FrameLayout found under this field's
     * id.
     */
    @NonNull
    public final com.zalrivia.everytime.databinding.LayoutAdfitNativeAdBinding layoutAdfitNativeAd;
    @NonNull
    public final com.zalrivia.everytime.databinding.LayoutEverytimeNativeAdBinding layoutEverytimeNativeAd;

    public NativeAdBinding(@NonNull android.view.View rootView, @NonNull com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd adpopcornNativeAd, @NonNull com.zalrivia.everytime.databinding.LayoutAdfitNativeAdBinding layoutAdfitNativeAd, @NonNull com.zalrivia.everytime.databinding.LayoutEverytimeNativeAdBinding layoutEverytimeNativeAd) {
        this.rootView = rootView;
        this.adpopcornNativeAd = adpopcornNativeAd;
        this.layoutAdfitNativeAd = layoutAdfitNativeAd;
        this.layoutEverytimeNativeAd = layoutEverytimeNativeAd;
    }

    @Override
    @NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zalrivia.everytime.R.layout.native_ad, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static NativeAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = com.zalrivia.everytime.R.id.adpopcornNativeAd;
            com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd adpopcornNativeAd = rootView.findViewById(id);
            if (adpopcornNativeAd == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutAdfitNativeAd;
            // Looked up as a FrameLayout, not as the binding type the field holds; the binding is
            // made from it below.
            android.widget.FrameLayout layoutAdfitNativeAd = rootView.findViewById(id);
            if (layoutAdfitNativeAd == null) break missingId;
            id = com.zalrivia.everytime.R.id.layoutEverytimeNativeAd;
            android.widget.FrameLayout layoutEverytimeNativeAd = rootView.findViewById(id);
            if (layoutEverytimeNativeAd == null) break missingId;
            // The nested bind calls run only after all three lookups pass; an exception from
            // either of them propagates out of this bind instead of reaching the missing-id
            // message below.
            return new NativeAdBinding(rootView, adpopcornNativeAd,
                    com.zalrivia.everytime.databinding.LayoutAdfitNativeAdBinding.bind(layoutAdfitNativeAd),
                    com.zalrivia.everytime.databinding.LayoutEverytimeNativeAdBinding.bind(layoutEverytimeNativeAd));
        }
        // Reached only through a break, with id naming the first of the three lookups that came
        // back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
