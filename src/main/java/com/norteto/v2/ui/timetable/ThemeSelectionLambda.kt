/*
 * Moves the single theme selection from the stored index to the tapped position, then refreshes
 * the themes.
 */
package com.norteto.v2.ui.timetable

internal class ThemeSelectionLambda(private val fragment: TimetableThemeSettingFragment) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // This uses the old index, so it must run before the assignment below.
        fragment.themes[fragment.selectedThemeIndex].isSelected = false
        fragment.themes[position].isSelected = true
        fragment.selectedThemeIndex = position
        fragment.updateThemes()
    }
}
