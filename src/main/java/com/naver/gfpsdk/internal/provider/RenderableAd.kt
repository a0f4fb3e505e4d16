package com.naver.gfpsdk.internal.provider

import com.naver.gfpsdk.internal.NativeData

/**
 * An ad that carries the template link resolved for rendering.
 */
interface RenderableAd : Keyed {
    val resolvedTemplate: NativeData.Link2
}
