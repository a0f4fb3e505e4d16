/*
 * Opens a single-choice dialog for a tapped option row, with the fragment's current choice for
 * that option type preselected, and hands the pick to OptionSelectedLambda.
 */
package com.norteto.v2.ui.timetable

import android.app.AlertDialog

internal class ThemeSettingClickLambda(private val fragment: TimetableThemeSettingFragment) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // A tap on any row that is not an Option returns without showing a dialog.
        val option = fragment.themeSettingListItems[position] as? TimetableThemeSettingListItem.Option ?: return
        val optionType = option.type
        val selectedIndex = fragment.findOptionIndex(optionType)
        val onOptionSelected = OptionSelectedLambda(fragment, option, position)

        AlertDialog.Builder(fragment.activity)
            .setSingleChoiceItems(
                optionType.arrayRes,
                selectedIndex
            ) { dialog, which ->
                onOptionSelected(which)
                // The dialog is dismissed right after a pick, so one tap both selects and closes
                // it.
                dialog.dismiss()
            }
            .show()
    }
}
