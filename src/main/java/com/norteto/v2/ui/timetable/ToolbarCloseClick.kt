/*
 * Click handler that calls onClickClose, with no arguments, each time it is invoked.
 */
package com.norteto.v2.ui.timetable

import kotlin.jvm.internal.Lambda

internal class ToolbarCloseClick(
  private val onClickClose: () -> Unit,
) : Lambda<Unit>(0),
  Function0<Unit> {
  override fun invoke() {
    onClickClose()
  }
}
