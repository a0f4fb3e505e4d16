package com.naver.gfpsdk.internal.provider

import android.view.View

/** Rendering options of a native ad: the click handling plus the views that take clicks, by asset key. */
interface RenderingOptions2 : RenderingOptions {
    val clickableViews: Map<String, View>
}
