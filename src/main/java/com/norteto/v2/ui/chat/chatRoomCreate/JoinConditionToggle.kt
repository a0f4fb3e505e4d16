/*
 * Defines the list items for two join-condition pickers, one for enter years and one for
 * departments, each a sealed hierarchy implementing ViewTypeItem so a list adapter can choose a
 * layout from viewType. Every item fixes its view-type enum value at construction. Selectable
 * entries carry an isSelected flag, and year entries also expose the EnterYears range they stand
 * for.
 */
package com.norteto.v2.ui.chat.chatRoomCreate

import com.norteto.data.chat.model.EnterYears
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

object JoinConditionToggle {
    sealed class EnterYear(
        open val enterYearViewType: EnterYearViewType
    ): ViewTypeItem {
        /**
         * viewType reads enterYearViewType on each call rather than storing it, so the value an
         * EnterYearEntry subclass passes in is what the adapter sees.
         */
        override val viewType: Enum<*>
            get() = enterYearViewType

        data class EnterYearEveryone(
            val isSelected: Boolean
        ): EnterYear(EnterYearViewType.EVERYONE)

        object EnterYearEdit: EnterYear(EnterYearViewType.EDIT)

        sealed class EnterYearEntry(
            override val enterYearViewType: EnterYearViewType
        ): EnterYear(enterYearViewType) {
            abstract val enterYears: EnterYears

            data class UserEnterYear(
                val isSelected: Boolean,
                val year: Int
            ): EnterYearEntry(EnterYearViewType.USER) {
                /**
                 * A user year becomes a one-year range; for example, year 2019 gives startFrom
                 * 2019 and until 2019.
                 */
                override val enterYears: EnterYears = EnterYears(startFrom = year, until = year)
            }

            data class OtherEnterYear(
                val startYear: Int?,
                val endYear: Int?
            ): EnterYearEntry(EnterYearViewType.OTHER) {
                /**
                 * Either bound may be null and is handed to EnterYears as is.
                 */
                override val enterYears: EnterYears = EnterYears(startFrom = startYear, until = endYear)
            }
        }

        enum class EnterYearViewType {
            EVERYONE,
            EDIT,
            USER,
            OTHER
        }
    }

    /**
     * Unlike EnterYear, Dept takes its view type directly as the viewType override.
     */
    sealed class Dept(
        override val viewType: DeptViewType
    ): ViewTypeItem {
        data class DeptEveryone(
            val isSelected: Boolean
        ): Dept(DeptViewType.EVERYONE)

        object DeptAdd: Dept(DeptViewType.ADD)

        data class UserDept(
            val id: Int,
            val isSelected: Boolean,
            val name: String
        ): Dept(DeptViewType.DEPT_USER)

        data class OtherDept(
            val id: Int,
            val name: String
        ): Dept(DeptViewType.DEPT_OTHER)

        object DeptInit: Dept(DeptViewType.DEPT_INIT)

        enum class DeptViewType {
            EVERYONE,
            ADD,
            DEPT_USER,
            DEPT_OTHER,
            DEPT_INIT
        }
    }
}
