package com.zalrivia.everytime.ui.article.detail

import android.util.Pair

/**
 * 시작 위치가 큰 쪽이 앞에 오도록 비교한다.
 */
internal class SpanStartComparator: (Pair<Int, Int>, Pair<Int, Int>) -> Int {
    /**
     * Larger start sorts first, e.g. starts 7 and 3 put (7, …) before (3, …).
     */
    override fun invoke(
        lhs: Pair<Int, Int>,
        rhs: Pair<Int, Int>,
    ): Int = if (lhs.first < rhs.first) 1
    else if (lhs.first > rhs.first) -1
    else 0
}
