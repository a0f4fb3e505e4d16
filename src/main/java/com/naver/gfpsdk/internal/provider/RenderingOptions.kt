package com.naver.gfpsdk.internal.provider

import common.ClickHandler

/**
 * Defines the common options required for ad rendering.
 */
internal interface RenderingOptions {
    /**
     * May be null. MarkupRenderingOptions narrows it to non-null.
     */
    val clickHandler: ClickHandler?
}
