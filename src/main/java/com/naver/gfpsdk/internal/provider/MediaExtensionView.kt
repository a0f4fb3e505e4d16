/*
 * Gives the provider the view it attaches, plus a slot for the badge image.
 */
package com.naver.gfpsdk.internal.provider

import android.view.View
import android.widget.ImageView

interface MediaExtensionView {

    val view: View

    var imageView: ImageView?
}
