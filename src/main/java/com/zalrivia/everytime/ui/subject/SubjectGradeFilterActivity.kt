/*
 * Turns the grade names from a string array resource into checkable items for the grade filter
 * screen, marking as checked each item whose numeric value appears in the incoming filter's JSON
 * array. The error string and the GRADE filter type go to the superclass through its constructor.
 */
package com.zalrivia.everytime.ui.subject

import app.res2.R
import com.google.gson.JsonArray
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubjectGradeFilterActivity : Hilt_SubjectGradeFilterActivity(
    R.string.err_no_selected_grade,
    SubjectListFilter.FilterType.GRADE,
) {
    override val screen: NavItem = NavItem.TimetableRoute.CourseAddFilterRoute.YearFilterRoute
    
    override fun buildFilterItems(): List<CheckFilterListItem.CheckItem> {
        val list = resources.getStringArray(R.array.subject_grade_type).asList()
        val values = mutableListOf<Int>()
        val jsonArray: JsonArray? = subjectListFilter?.values()
        jsonArray?.let {
            for (jsonElement in it) {
                values.add(jsonElement.asInt)
            }
        }
        
        // For example, with four names the first three get values 1, 2 and 3 and the last gets 0.
        // A filter array of [0, 2] then checks the second and fourth items.
        return list.mapIndexed { i, item ->
            // The last entry gets value 0, the others their 1-based position
            val index = if (i == list.lastIndex) 0 else i + 1
            CheckFilterListItem.CheckFilterItemIntType(
                name = item,
                value = index,
                // Without a grade filter every entry is checked
                isChecked = jsonArray == null || values.contains(index)
            )
        }
    }
}
