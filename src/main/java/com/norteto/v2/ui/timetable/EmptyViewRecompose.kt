/*
 * Re-runs EmptyView with the stored changed value, its lowest bit forced on (0 becomes 1, 6
 * becomes 7), and ignores the incoming flags.
 */
package com.norteto.v2.ui.timetable

import androidx.compose.runtime.Composer
import composeutils.ComposeUtils
import kotlin.jvm.internal.Lambda

internal class EmptyViewRecompose(private val changed: Int) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, flags: Int) {
    EmptyView(composer, ComposeUtils.updateChangedFlags(changed or 1))
  }
}
