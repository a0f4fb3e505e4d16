/*
 * Glide module that makes requests decode to ARGB_8888 by default unless a request sets its own
 * format. @GlideModule lets Glide's annotation processor find it.
 */
package com.zalrivia.util.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public final class MyGlideModule extends AppGlideModule {

    @Override
    public final void applyOptions(final Context context, final GlideBuilder builder) {
        // 기본 포맷을 ARGB_8888로 설정
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
    }

}
