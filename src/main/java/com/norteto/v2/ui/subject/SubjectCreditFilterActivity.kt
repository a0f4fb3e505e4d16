/*
 * Builds the check items for the credit filter from fixed values. MutableList(8) yields index / 2,
 * so 0, 0.5, ... 3.5, and a separately labelled 4 is appended, nine items in all.
 * DecimalFormat("#.#") drops a zero fraction, so 1.0 shows as "1" and 1.5 as "1.5". An item starts
 * checked when no saved values exist or its value is among them.
 */
package com.norteto.v2.ui.subject

import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import java.text.DecimalFormat

class SubjectCreditFilterActivity(
    analyticsScreen: AnalyticsScreen = AnalyticsScreen.SubjectCreditFilter
) : Hilt_SubjectCreditFilterActivity(SubjectListFilter.FilterType.CREDIT) {

    override val screen: AnalyticsScreen = analyticsScreen

    override fun createFilterItems(): List<CheckFilterListItem.CheckFilterValueItem> {
        val filteredRate = subjectListFilter?.reviewJson?.map { it.asFloat }
        val formatter = DecimalFormat("#.#")
        return MutableList(8) { index ->
            val value = index.toFloat() / 2
            CheckFilterListItem.CheckFilterFloatItem(
                getString(R.string.subject_option_filter_credit_value, formatter.format(value)),
                value,
                filteredRate == null || filteredRate.contains(value)
            )
        } + listOf(CheckFilterListItem.CheckFilterFloatItem(
            getString(R.string.subject_filter_credit_item_4),
            4f,
            filteredRate == null || filteredRate.contains(4f)
        ))
    }

}
