/*
 * Content payload for native ads: an image string plus HTML fields, of which only caption may be
 * null.
 */
package com.norteto.v2.data.model

import com.norteto.v2.data.model.common.HtmlString

data class NativeAdContent(
    val image: String,
    val title: HtmlString,
    val text: HtmlString,
    val profileNickname: HtmlString,
    val badge: HtmlString,
    val caption: HtmlString?,
) : EverytimeAd.Content
