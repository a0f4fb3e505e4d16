/*
 * Returns a value for a department toggle: DeptUser and DeptOther give their id, and any other
 * variant gives its viewType.
 */
package com.norteto.v2.ui.chat.chatRoomCreate

private object DeptListAdapter1: Function1<JoinConditionToggle.Dept, Any?> {
    override fun invoke(p1: JoinConditionToggle.Dept): Any? {
        return when (p1) {
            is JoinConditionToggle.Dept.DeptUser -> {
                p1.id
            }
            is JoinConditionToggle.Dept.DeptOther -> {
                p1.id
            }
            else -> {
                p1.viewType
            }
        }
    }
}
