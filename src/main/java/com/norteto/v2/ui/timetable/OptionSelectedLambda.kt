/*
 * Applies a choice made in an option dialog by recording the chosen index in the fragment for that
 * option type, then updating the row.
 */
package com.norteto.v2.ui.timetable

internal class OptionSelectedLambda(private val fragment: TimetableThemeSettingFragment, private val clickedOption: TimetableThemeSettingListItem.Option, private val clickedPosition: Int) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.optionSelections[clickedOption.type] = which
        // The text is read after the index is stored, so it shows the new choice.
        clickedOption.selectedValue = fragment.optionValueText(clickedOption.type)
        fragment.timetableThemeSettingAdapter.i(clickedPosition)
    }
}
