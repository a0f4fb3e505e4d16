/*
 * Base for views that render a whole resolved ad, built per Context by a Factory.
 */
package com.naver.ads.video.player

import android.content.Context
import com.naver.ads.video.vast.ResolvedAd

internal abstract class ResolvedAdViewGroup(context: Context) : UiElementViewGroup<ResolvedAd>(context) {

    internal interface Factory {

        fun create(context: Context): ResolvedAdViewGroup
    }
}
