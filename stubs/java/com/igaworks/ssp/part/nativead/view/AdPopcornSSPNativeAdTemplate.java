// Stand-in for igaworks AdPopcorn SSP (com.igaworks.ssp), which no registry serves: only the members the app calls.
package com.igaworks.ssp.part.nativead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdPopcornSSPNativeAdTemplate extends FrameLayout {
    public AdPopcornSSPNativeAdTemplate(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAdTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
