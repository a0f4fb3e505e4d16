/*
 * Names the three kinds of a user's own lists, each with a mode string.
 */
package com.norteto.v2.ui.article.articlelist.my

enum class MyArticleType(val mode: String) {
    ARTICLE("myarticle"),
    COMMENT("mycommentarticle"),
    SCRAP("myscrap")
}
