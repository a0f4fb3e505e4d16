/*
 * Registers the app's Glide module, which sets the default request options so image decodes prefer
 * 32-bit ARGB_8888 bitmaps.
 */
package com.zalrivia.shared.ui.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public final class MyGlideModule extends AppGlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder glideBuilder) {

        // Only the default options are set here, so a single request can still override the decode
        // format.
        glideBuilder.setDefaultRequestOptions(new RequestOptions()

                .format(DecodeFormat.PREFER_ARGB_8888));

    }
}
