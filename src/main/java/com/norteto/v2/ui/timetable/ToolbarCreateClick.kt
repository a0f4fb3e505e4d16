/*
 * Click handler that calls navigateToCreate, with no arguments, each time it is invoked.
 */
package com.norteto.v2.ui.timetable

import kotlin.jvm.internal.Lambda

internal class ToolbarCreateClick(
  private val navigateToCreate: () -> Unit,
) : Lambda<Unit>(0),
  Function0<Unit> {
  override fun invoke() {
    navigateToCreate()
  }
}
