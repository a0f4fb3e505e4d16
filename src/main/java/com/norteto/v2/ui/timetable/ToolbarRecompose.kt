/*
 * Re-runs Toolbar with the captured close and create callbacks, and ignores the incoming flags.
 * changed gets its lowest bit set first, so 0 becomes 1.
 */
package com.norteto.v2.ui.timetable

import androidx.compose.runtime.Composer
import composeutils.ComposeUtils
import kotlin.jvm.internal.Lambda

internal class ToolbarRecompose(
  private val onClickClose: () -> Unit,
  private val navigateToCreate: () -> Unit,
  private val changed: Int,
) : Lambda<Unit>(2),
  Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    flags: Int,
  ) {
    Toolbar(
      onClickClose,
      navigateToCreate,
      composer,
      ComposeUtils.updateChangedFlags(changed or 1),
    )
  }
}
