/*
 * Handles dialog clicks, and what owner and payload mean depends on kind. For 0, it shows a
 * loading dialog and runs runSetPrivTimetable with the clicked button index inside the fragment's
 * view lifecycle scope. Any other kind passes the checked list row to a callback, applies the
 * theme, then dismisses. Mismatched types fail at the casts.
 */
package com.zalrivia.everytime.ui.timetable

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.zalrivia.everytime.data.model.Timetables
import kotlinx.coroutines.launch
import res.R

/**
 * =공개 범위 설정 0
 * =테마 설정 (그 외)
 */
class TimetableDialogListener(val kind: Int, val owner: Any, val payload: Any) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, whichButton: Int) {
        when(kind) {
            0 -> {
                val fragment = owner as TimetableFragment
                val timetable = payload as Timetables.Timetable
                fragment.showProgressDialog(R.string.loading)
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.runSetPrivTimetable(timetable, whichButton, dialog)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val listener = owner as (Int) -> Unit
                val fragment = payload as TimetableThemeSettingFragment
                // The callback runs before applyToTimetable, so the chosen row is recorded before
                // it is applied. The position is -1 when no row is checked.
                listener((dialog as AlertDialog).listView.checkedItemPosition)
                fragment.applyToTimetable()
                dialog.dismiss()
            }
        }
    }
}
