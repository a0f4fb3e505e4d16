package com.norteto.v2.ui.article.detail

import android.util.Pair

// Orders span ranges by descending start index.
internal object SpanPairOrder : (Pair<Int, Int>, Pair<Int, Int>) -> Int {
    /**
     * A larger start sorts first: starts 3 and 10 order as 10, 3.
     */
    override fun invoke(lhs: Pair<Int, Int>, rhs: Pair<Int, Int>) =
        if (lhs.first < rhs.first) 1 else -1
}
