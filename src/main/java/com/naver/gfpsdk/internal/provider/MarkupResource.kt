/*
 * Holds a keyed markup string with its base URL and response size.
 */
package com.naver.gfpsdk.internal.provider

import adwebview.AdSize

data class MarkupResource(
    override val key: String,
    val markup: String,
    val baseUrl: String,
    val responseSize: AdSize,
) : Keyed
