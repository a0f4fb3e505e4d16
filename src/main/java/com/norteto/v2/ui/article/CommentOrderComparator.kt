/*
 * Sorts pairs by first.first in descending order, so 5 comes before 3, and equal keys compare as
 * equal.
 */
package com.norteto.v2.ui.article

import android.util.Pair

object CommentOrderComparator : Comparator<Pair<Pair<Int, Int>, Int>> {
    override fun compare(
        o1: Pair<Pair<Int, Int>, Int>,
        o2: Pair<Pair<Int, Int>, Int>,
    ) = o2.first.first.compareTo(o1.first.first)
}
