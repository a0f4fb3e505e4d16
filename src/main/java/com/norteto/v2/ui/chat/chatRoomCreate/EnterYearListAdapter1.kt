/*
 * Returns a value for an enter-year toggle: EnterYearEntry gives its enterYears, and any other
 * variant gives its enterYearViewType.
 */
package com.norteto.v2.ui.chat.chatRoomCreate

private object EnterYearListAdapter1: Function1<JoinConditionToggle.EnterYear, Any?> {
    override fun invoke(p1: JoinConditionToggle.EnterYear): Any? {
        return when (p1) {
            is JoinConditionToggle.EnterYear.EnterYearEntry -> {
                p1.enterYears
            }
            else -> {
                p1.enterYearViewType
            }
        }
    }
}
