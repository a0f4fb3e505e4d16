/*
 * Renders one lazy-list row by looking up the pair at the row index in items and handing its
 * semester name and timetables to SemesterSection, together with the shared finishWithResult
 * callback. Before choosing between rendering and composer.t(), it ORs the incoming flags with
 * bits taken from D on the scope and h on the index.
 */
package com.norteto.v2.ui.timetable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import com.norteto.v2.data.model.Timetables.Timetable
import kotlin.jvm.internal.Lambda

class SemesterItemContent(
    private val items: List<Pair<String, List<Timetable>>>,
    private val finishWithResult: (Timetable) -> Unit,
    private val dirty: Int,
) : Lambda<Unit>(4),
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override fun invoke(
      `$this$item`: LazyItemScope,
      index: Int,
      composer: Composer,
      flags: Int,
  ) {
    // Skips the row when neither the item scope nor the index has changed.
    var changedFlags = flags
    if ((flags and 14) == 0) {
      changedFlags = changedFlags or if (composer.D(`$this$item`)) 4 else 2
    }
    if ((flags and 112) == 0) {
      changedFlags = changedFlags or if (composer.h(index)) 32 else 16
    }
    if ((changedFlags and 731) != 146 || !composer.p()) {
      val composerCallback = ComposerKt.a
      val (semesterName, semestersList) = items[index]
      // Example: dirty 64 gives (512 and 896) or 64 = 576, while dirty 2 gives (16 and 896) or 64
      // = 64.
      SemesterSection(semesterName, semestersList, finishWithResult, composer, ((dirty shl 3) and 896) or 64)
    } else {
      composer.t()
    }
  }
}
