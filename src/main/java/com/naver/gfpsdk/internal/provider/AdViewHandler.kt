/*
 * Declares how HTML markup is loaded with a context and how a view is bound to a renderable ad.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.view.View

interface AdViewHandler {

    fun loadHtmlContent(context: Context, html: String)

    fun attachAdView(view: View, renderableAd: RenderableAd)
}
