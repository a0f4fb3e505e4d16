/*
 * Lists the two hot list modes, each with its mode string.
 */
package com.norteto.v2.ui.article.articlelist.hot

enum class HotArticleType(val mode: String) {
    HOT("hotarticle"),
    HOT_INFO("hotinfoarticle")
}
