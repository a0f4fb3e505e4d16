/*
 * A single stateless instance that returns a nontime's id, passed by TimetableNontimeAdapter as
 * its first BaseListAdapter argument.
 */
package com.norteto.v2.ui.timetable

import com.norteto.v2.data.model.Timetables
import kotlin.jvm.internal.Lambda

internal object NontimeIdSelector : Lambda<Any?>(1),
  Function1<Timetables.Timetable.Nontime, Any?> {
  override fun invoke(it: Timetables.Timetable.Nontime): Any? =
    it.id
}
