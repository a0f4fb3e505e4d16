/*
 * Adapts a (Any?, Any?) -> Int function to java.util.Comparator, returning what comparisonFunction
 * gives for the pair.
 */
package com.zalrivia.everytime.ui.article.detail

import java.util.Comparator

class ArticleDetailComparator(
    val comparisonFunction: (Any?, Any?) -> Int,
    val mode: Int
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (mode) {
            0 -> comparisonFunction(a, b)
            else -> comparisonFunction(a, b)
        }
    }

}
