/*
 * Kinds of personal lists; mode becomes the view model's board id.
 */
package com.zalrivia.everytime.ui.article.articlelist.my

enum class MyArticleType(val mode: String) {
    ARTICLE("myarticle"),
    COMMENT("mycommentarticle"),
    SCRAP("myscrap")
}
