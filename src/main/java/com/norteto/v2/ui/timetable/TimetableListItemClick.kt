/*
 * Click handler that hands its captured timetable to finishWithResult, so each row reports exactly
 * its own timetable.
 */
package com.norteto.v2.ui.timetable

import com.norteto.v2.data.model.Timetables
import kotlin.jvm.internal.Lambda

internal class TimetableListItemClick(
  private val finishWithResult: (Timetables.Timetable) -> Unit,
  private val timetable: Timetables.Timetable,
) : Lambda<Unit>(0),
  Function0<Unit> {
  override fun invoke() {
    finishWithResult(timetable)
  }
}
