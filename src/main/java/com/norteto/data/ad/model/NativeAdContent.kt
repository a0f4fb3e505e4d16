/*
 * Native ad content of an image string plus HtmlString fields, where only caption may be null.
 */
package com.norteto.data.ad.model

import com.norteto.data.core.model.HtmlString

data class NativeAdContent(
    val image: String,
    val title: HtmlString,
    val text: HtmlString,
    val profileNickname: HtmlString,
    val badge: HtmlString,
    val caption: HtmlString?,
) : EverytimeAd.Content
