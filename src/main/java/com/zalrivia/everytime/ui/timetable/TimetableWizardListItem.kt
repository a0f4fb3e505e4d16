/*
 * Models the wizard list rows as a sealed hierarchy, and each subtype passes the ordinal of its
 * ViewType as viewType. Rows tied to a group take their colour from colors by index.
 */
package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.data.model.TimetableWizard

/*
 * 시간표 위저드 목록에 표시되는 항목의 종류를 정의합니다.
 * 각 그룹의 색상은 groupCount 순번으로 colors 에서 고릅니다.
 */
sealed class TimetableWizardListItem(val viewType: Int) {
    /**
     * Ten entries, so valid indices are 0 to 9, and an index of 10 throws
     * IndexOutOfBoundsException when the row is built.
     */
    val colors = listOf("#f2e8e8", "#ffe9e9", "#eff9cc", "#dcf2e9", "#dee8f6", "#fff8cc", "#ffedda", "#dceef2", "#d6d6d6", "#ededed")

    /**
     * viewType values are these ordinals, from DESCRIPTION 0 to ADD_GROUP 5, so reordering the
     * entries changes them.
     */
    enum class ViewType {
        DESCRIPTION, HEADER, ITEM, FOOTER, EMPTY, ADD_GROUP
    }

    object Description: TimetableWizardListItem(ViewType.DESCRIPTION.ordinal)

    data class Section(val groupIndex: Int,
                      val showAddButton: Boolean,
                      val showDeleteButton: Boolean): TimetableWizardListItem(ViewType.HEADER.ordinal) {
        /**
         * The colour string of the group: groupIndex 2 gives "#eff9cc".
         */
        val color = colors[groupIndex]
        /**
         * index and position both return groupIndex unchanged.
         */
        val index get() = groupIndex
        val position get() = groupIndex
    }

    data class FriendItem(val groupIndex: Int,
                    val subject: TimetableWizard.Group.Subject): TimetableWizardListItem(ViewType.ITEM.ordinal) {
        val color = colors[groupIndex]
    }

    data class Slot(val position: Int): TimetableWizardListItem(ViewType.FOOTER.ordinal) {
        val color = colors[position]
    }

    data class Divider(val position: Int): TimetableWizardListItem(ViewType.EMPTY.ordinal) {
        val color = colors[position]
    }

    object AddGroup: TimetableWizardListItem(ViewType.ADD_GROUP.ordinal)
}
