package com.naver.gfpsdk.internal.provider

import com.naver.gfpsdk.internal.NativeData

/**
 * Keyed ad exposing a link, with resolvedTemplate defaulting to it.
 */
interface RenderableAd : Keyed {
    val link: NativeData.Link?

    val resolvedTemplate: NativeData.Link?
        get() = link
}
