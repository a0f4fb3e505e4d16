/*
 * Re-runs SemesterSection with the name, timetables and callback it captured, and ignores the
 * incoming flags. The stored changed value has its lowest bit forced on before
 * ComposeUtils.updateChangedFlags, so changed 4 is passed on as 5.
 */
package com.norteto.v2.ui.timetable

import androidx.compose.runtime.Composer
import com.norteto.v2.data.model.Timetables.Timetable
import composeutils.ComposeUtils
import kotlin.jvm.internal.Lambda

internal class SemesterSectionRecompose(
    private val sectionName: String,
    private val timetableList: List<Timetable>,
    private val finishWithResult: (Timetable) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
  override fun invoke(
      composer: Composer,
      flags: Int,
  ) {
    SemesterSection(
        sectionName,
        timetableList,
        finishWithResult,
        composer,
        ComposeUtils.updateChangedFlags(changed or 1))
  }
}
