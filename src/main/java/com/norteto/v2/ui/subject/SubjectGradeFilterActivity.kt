/*
 * Builds the check items for the grade filter from a string array. Each label at index i gets
 * value i + 1, except the last, which gets 0; three labels give 1, 2, 0. An item starts checked
 * when no saved values exist or its value is among them.
 */
package com.norteto.v2.ui.subject

import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen

class SubjectGradeFilterActivity(
    analyticsScreen: AnalyticsScreen = AnalyticsScreen.SubjectGradeFilter
) : Hilt_SubjectGradeFilterActivity(SubjectListFilter.FilterType.GRADE) {

    override val screen: AnalyticsScreen = analyticsScreen

    override fun createFilterItems(): List<CheckFilterListItem.CheckFilterValueItem> {
        val grades = resources.getStringArray(R.array.subject_grade_type).toList()
        val filteredRate = subjectListFilter?.rateJson?.map { it.asInt }
        return grades.mapIndexed { index, grade ->
            val value = when (index) {
                grades.lastIndex -> 0
                else -> index + 1
            }
            CheckFilterListItem.CheckFilterIntItem(
                grade,
                value,
                filteredRate == null || filteredRate.contains(value)
            )
        }
    }
}
