/*
 * Models the rows of the timetable list, where each subtype fixes its Int viewType from an ordinal
 * of ViewType.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.data.model.Calculator

/**
 * viewType follows the declaration order of ViewType, so FOOTER is 2 and reordering the enum
 * changes these numbers.
 */
sealed class TimetableFragmentListItem(val viewType: Int) {
    enum class ViewType { HEADER, CALCULATOR_BODY, FOOTER, NO_FRIEND, MARGIN_8DP }

    data class Header(val headerType: HeaderType) : TimetableFragmentListItem(ViewType.HEADER.ordinal)
    enum class HeaderType { CALCULATOR }

    data class CalculatorBody(val calculator: Calculator) : TimetableFragmentListItem(ViewType.CALCULATOR_BODY.ordinal)

    /**
     * Footer, NoFriend and Margin carry no data, so each one is a single shared object.
     */
    object Footer : TimetableFragmentListItem(ViewType.FOOTER.ordinal)

    object NoFriend : TimetableFragmentListItem(ViewType.NO_FRIEND.ordinal)

    object Margin : TimetableFragmentListItem(ViewType.MARGIN_8DP.ordinal)
}
