package com.naver.gfpsdk.internal.provider

import click.ClickHandler

/**
 * Defines the common options required for ad rendering.
 */
interface RenderingOptions {
    /**
     * May be null. MarkupRenderingOptions narrows it to non-null.
     */
    val clickHandler: ClickHandler?
}
