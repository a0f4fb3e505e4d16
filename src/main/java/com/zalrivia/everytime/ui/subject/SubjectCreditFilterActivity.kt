/*
 * Supplies the credit filter's checkbox items: eight half-step credits from 0 to 3.5 plus a
 * separate 4 entry, all checked unless the caller's filter already lists credits.
 */
package com.zalrivia.everytime.ui.subject

import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.NavItem
import java.text.DecimalFormat

class SubjectCreditFilterActivity : Hilt_SubjectCreditFilterActivity(
    R.string.err_no_selected_credit, SubjectListFilter.FilterType.CREDIT,
) {
    override val screen: NavItem =
        NavItem.TimetableRoute.CourseAddFilterRoute.CreditFilterRoute

    override fun buildFilterItems(): List<CheckFilterListItem.CheckItem> {
        val prevCheckedCredits = arrayListOf<Float>()
        // applied is true whenever the filter carries a credit list, even an empty one, and in
        // that case nothing starts checked.
        val applied = subjectListFilter?.credits?.also {
            it.forEach {
                prevCheckedCredits.add(it.asFloat)
            }
        } != null

        val formats = DecimalFormat("#.#")

        val creditItems = ArrayList<CheckFilterListItem.CheckItem>()
        for (i in 0..7) {
            // i / 2F gives 0, 0.5 up to 3.5; "#.#" prints 1.0 as "1" and 1.5 as "1.5".
            val credit = i / 2F
            creditItems.add(CheckFilterListItem.CheckFilterItemFloatType(
                getString(R.string.subject_filter_credit_item, formats.format(credit)),
                credit,
                applied.not() || prevCheckedCredits.contains(credit)
            ))
        }

        creditItems.add(CheckFilterListItem.CheckFilterItemFloatType(
            getString(R.string.subject_filter_credit_item_4),
            4F,
            applied.not() ||
                prevCheckedCredits.contains(4F)
        ))

        return creditItems.toList()
    }
}
