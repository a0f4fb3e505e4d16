/*
 * Orders spans by their start index, the first value of indexPair; every element must be an
 * ArticleDetailBodyViewHolder.Span, or the cast throws.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import app.keyinput.Preconditions

class SpanPositionComparator<T> : Comparator<T> {
    override fun compare(span1: T, span2: T): Int =
        Preconditions.compareValues((span1 as ArticleDetailBodyViewHolder.Span).indexPair.first, (span2 as ArticleDetailBodyViewHolder.Span).indexPair.first)
}
