/*
 * The two hot list kinds, each with the mode string used as its board id.
 */
package com.zalrivia.everytime.ui.article.articlelist.hot

enum class HotArticleType(val mode: String) {
    HOT("hotarticle"),
    HOT_INFO("hotinfoarticle"),
}
