/*
 * Re-runs TimetableListItem with the captured timetable and callback, and ignores the incoming
 * flags. changed gets its lowest bit set before ComposeUtils.updateChangedFlags, so 8 becomes 9.
 */
package com.norteto.v2.ui.timetable

import androidx.compose.runtime.Composer
import com.norteto.v2.data.model.Timetables
import composeutils.ComposeUtils
import kotlin.jvm.internal.Lambda

internal class TimetableListItemRecompose(
  private val timetable: Timetables.Timetable,
  private val finishWithResult: Function1<Timetables.Timetable, Unit>,
  private val changed: Int,
) : Lambda<Unit>(2),
  Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    flags: Int,
  ) {
    TimetableListItem(
      timetable,
      finishWithResult,
      composer,
      ComposeUtils.updateChangedFlags(changed or 1),
    )
  }
}
