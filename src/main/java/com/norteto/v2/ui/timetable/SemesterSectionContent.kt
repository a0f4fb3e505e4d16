/*
 * Draws one semester section as a column with three parts: a header text showing sectionName, then
 * one TimetableListItem for each entry of timetableList in list order, then a spacer. The dirty
 * bits captured from the caller are shifted into the flags given to the header and to every row.
 * finishWithResult reaches each row unchanged. When changed masked with 11 equals 2 and
 * composer.p() returns true, only composer.t() runs and nothing is drawn.
 */
package com.norteto.v2.ui.timetable

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import colorutils.ColorUtils
import com.norteto.v2.data.model.Timetables.Timetable
import composeutils.ComposeUtils
import dimenutils.DimenUtils
import kotlin.jvm.internal.Lambda
import uiutils.UiUtils

internal class SemesterSectionContent(
    private val sectionName: String,
    private val dirty: Int,
    private val timetableList: List<Timetable>,
    private val finishWithResult: (Timetable) -> Unit,
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
  override fun invoke(
      composer: Composer,
      changed: Int,
  ) {
    // Example: changed 6 gives 6 and 11 = 2, so this branch depends on composer.p(). Changed 3
    // gives 3, so the section is always drawn.
    if ((changed and 11) == 2 && composer.p()) {
      composer.t()
    } else {
      val composerCallback = ComposerKt.a
      // Column layout written out inline: section header, one row per timetable, bottom spacer.
      composer.e(-483455358)
      val columnModifier = Modifier
      val verticalArrangement = androidx.compose.foundation.layout.c_2.a
      val columnMeasurePolicy = ColumnKt.a(androidx.compose.ui.a_2.a_3.e, composer)
      composer.e(-1323940314)
      val density = composer.E(CompositionLocalsKt.e)
      val layoutDirection = composer.E(CompositionLocalsKt.k)
      val viewConfiguration = composer.E(CompositionLocalsKt.p)
      val factory = ComposeUiNode.Companion.b
      val skippableContent = androidx.compose.ui.layout.o_2.a(columnModifier)
      // If composer.r() is not a c_2, UiUtils.invalidApplier is called and a NullPointerException
      // is thrown, so none of the drawing below runs.
      if (composer.r() !is androidx.compose.runtime.c_2) {
        UiUtils.invalidApplier()
        throw NullPointerException()
      }
      composer.o()
      if (composer.k()) {
        composer.w(factory)
      } else {
        composer.x()
      }
      composer.q()
      com.google.android.gms.internal.measurement.W_2.w(composer, columnMeasurePolicy, ComposeUiNode.Companion.e)
      com.google.android.gms.internal.measurement.W_2.w(composer, density, ComposeUiNode.Companion.d)
      com.google.android.gms.internal.measurement.W_2.w(composer, layoutDirection, ComposeUiNode.Companion.f)
      com.google.android.gms.internal.measurement.W_2.w(composer, viewConfiguration, ComposeUiNode.Companion.g)
      composer.g()
      skippableContent.invoke(androidx.compose.runtime.V_2(composer), composer, 0)
      composer.e(2058660585)
      // 12f is used twice: once as a header padding value and once as the value given to SizeKt.d
      // for the trailing spacer. Changing it moves both.
      val spacing = 12f
      val textModifier = UiUtils.paddingSymmetric(
          UiUtils.paddingSides(columnModifier, 0f, 24f, 0f, spacing, 5), 16f, 0f, 2)
      val fontSize = UiUtils.floatToSp(DimenUtils.dimensionResource(2131165882, composer))
      // Header flags keep only the low bits of dirty that fall under 14. For example, dirty 6
      // gives 6 or 0xc30030.
      TextKt.b(sectionName, textModifier, ColorUtils.colorResource(2131099823, composer), fontSize, null,
          androidx.compose.ui.text.font.n_2.f, null, UiUtils.intToSp(0), null, null, 0L, 0, false, 0, 0, null, null,
          composer, (dirty and 14) or 0xc30030, 0, 130896)
      composer.e(-2140424169)
      for (timetable in timetableList) {
        // Each row receives ((dirty shr 3) and 0x70) or 8. For example, dirty 896 gives 112 or 8 =
        // 120, and dirty 0 gives 8. An empty timetableList leaves the section with just the header
        // and the spacer.
        TimetableListItem(timetable, finishWithResult, composer, ((dirty shr 3) and 0x70) or 8)
      }
      composer.B()
      ComposeUtils.spacer(SizeKt.d(columnModifier, spacing), composer, 6)
      composer.B()
      composer.C()
      composer.B()
      composer.B()
      val composerCallbackEnd = ComposerKt.a
    }
  }
}
