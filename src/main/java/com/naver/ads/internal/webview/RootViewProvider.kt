/*
 * Supplies the container view: the layout's decor view when it is a ViewGroup, otherwise the
 * layout itself, also for a null result.
 */
package com.naver.ads.internal.webview

import android.view.ViewGroup
import android.widget.FrameLayout
import util.ViewHelper

internal class RootViewProvider(private val layout: FrameLayout) : () -> ViewGroup {

    override fun invoke(): ViewGroup {
        return ViewHelper.getDecorView(layout).let { if (it is ViewGroup) it else layout }
    }
}
