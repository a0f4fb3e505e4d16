/*
 * Re-runs TimetableList with the captured semester pairs and callback, and ignores the incoming
 * flags. changed gets its lowest bit set before ComposeUtils.updateChangedFlags, so 2 becomes 3.
 */
package com.norteto.v2.ui.timetable

import androidx.compose.runtime.Composer
import com.norteto.v2.data.model.Timetables.Timetable
import composeutils.ComposeUtils
import kotlin.jvm.internal.Lambda

internal class TimetableListRecompose(
    private val timetableTreeMap: List<Pair<String, List<Timetable>>>,
    private val finishWithResult: (Timetable) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
  override fun invoke(
      composer: Composer,
      flags: Int,
  ) {
    TimetableList(timetableTreeMap, finishWithResult, composer, ComposeUtils.updateChangedFlags(changed or 1))
  }
}
