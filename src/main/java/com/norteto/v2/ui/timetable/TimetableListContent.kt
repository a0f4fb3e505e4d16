/*
 * Fills a LazyColumn scope with one entry per semester pair. The entry count is the size of the
 * list built from timetableTreeMap by s_2.C1. The per-index function built from NullContentType
 * returns null for every index. Each entry's content is a SemesterItemContent over that same list,
 * so the indices line up with the pairs.
 */
package com.norteto.v2.ui.timetable

import androidx.compose.foundation.lazy.LazyListScope
import com.norteto.v2.data.model.Timetables.Timetable
import kotlin.jvm.internal.Lambda

internal class TimetableListContent(
    private val timetableTreeMap: List<Pair<String, List<Timetable>>>,
    private val finishWithResult: (Timetable) -> Unit,
    private val dirty: Int,
) : Lambda<Unit>(1),
    Function1<LazyListScope, Unit> {
  override fun invoke(`$this$LazyColumn`: LazyListScope) {
    val items = kotlin.collections.s_2.C1(timetableTreeMap)
    val key = NullContentType
    `$this$LazyColumn`.a(
        items.size,
        ItemKeyAt(key, items),
        androidx.compose.runtime.internal.a_2.c(-632812321, SemesterItemContent(items, finishWithResult, dirty), true))
  }
}
