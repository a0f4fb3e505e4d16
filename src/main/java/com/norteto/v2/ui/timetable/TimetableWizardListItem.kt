package com.norteto.v2.ui.timetable

import com.norteto.v2.data.model.TimetableWizard

/*
 * 시간표 위저드 목록에 표시되는 항목의 종류를 정의합니다.
 * 각 그룹의 색상은 groupCount 순번으로 colors 에서 고릅니다.
 */
sealed class TimetableWizardListItem(val viewType: Int) {
    /**
     * Only ten colours, so groupCount must be 0..9 or the lookups below throw
     * IndexOutOfBoundsException.
     */
    val colors = listOf("#f2e8e8", "#ffe9e9", "#eff9cc", "#dcf2e9", "#dee8f6", "#fff8cc", "#ffedda", "#dceef2", "#d6d6d6", "#ededed")

    /**
     * View types are ordinals, so reordering these entries changes every viewType.
     */
    enum class ViewType {
        DESCRIPTION, HEADER, ITEM, FOOTER, EMPTY, ADD_GROUP
    }

    object Description: TimetableWizardListItem(ViewType.DESCRIPTION.ordinal)

    data class Header(val groupCount: Int,
                      val isAddButtonShow: Boolean,
                      val isDeleteButtonShow: Boolean): TimetableWizardListItem(ViewType.HEADER.ordinal) {
        /**
         * The title is a colour string: groupCount 2 gives "#eff9cc".
         */
        val title = colors[groupCount]
    }

    data class Item(val groupCount: Int,
                    val subject: TimetableWizard.Group.Subject): TimetableWizardListItem(ViewType.ITEM.ordinal) {
        val label = colors[groupCount]
    }

    data class Footer(val groupCount: Int): TimetableWizardListItem(ViewType.FOOTER.ordinal) {
        val groupName = colors[groupCount]
    }

    data class Empty(val groupCount: Int): TimetableWizardListItem(ViewType.EMPTY.ordinal) {
        val groupName = colors[groupCount]
    }

    object AddGroup: TimetableWizardListItem(ViewType.ADD_GROUP.ordinal)
}
