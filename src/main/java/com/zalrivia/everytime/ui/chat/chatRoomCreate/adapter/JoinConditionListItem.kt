package com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter

import android.content.Context
import androidx.annotation.StringRes
import com.norteto.data.chat.model.EnterYears
import com.norteto.data.core.EnrollmentType
import com.zalrivia.shared.ui.recyclerview.TypedListItem
import res.R

/**
 * Rows of the join-condition list (written from its callers: ChatRoomEditViewModel builds them,
 * JoinConditionListAdapter shows them, EditRoomJoinConditionFragment edits them).
 */
sealed interface JoinConditionListItem : TypedListItem {

    /** Identity of the row across list updates. */
    fun key(): Any

    override fun getItemType(): ViewType

    enum class ViewType {
        USER_DEPT, OTHER_DEPT, USER_ENTER_YEAR, OTHER_ENTER_YEAR, OTHER_ENROLLMENT, EVERYONE,
        USER_ENROLLMENT, TITLE, HEADER, EDIT, DEPT_INIT
    }

    /** Section title (enrollment, enter year, dept). */
    data class TitleItem(@StringRes val title: Int) : JoinConditionListItem {
        override fun key(): Any = "title$title"
        override fun getItemType() = ViewType.HEADER
    }

    /** Divider above the sections (room creation only). */
    object DividerItem : JoinConditionListItem {
        override fun key(): Any = "divider"
        override fun getItemType() = ViewType.TITLE
    }

    sealed interface Chip : JoinConditionListItem {

        sealed interface EnrollmentChip : Chip {
            fun isSelected(): Boolean
            fun enrollmentType(): EnrollmentType
            override fun key(): Any = "enrollment" + enrollmentType().name

            /** A selectable enrollment type. */
            data class Item(val selected: Boolean, val enrollmentType: EnrollmentType) : EnrollmentChip {
                override fun isSelected() = selected
                override fun enrollmentType() = enrollmentType
                override fun getItemType() = ViewType.OTHER_ENROLLMENT
            }

            /** The user's own enrollment type, always selected. */
            data class Selected(val enrollmentType: EnrollmentType) : EnrollmentChip {
                override fun isSelected() = true
                override fun enrollmentType() = enrollmentType
                override fun getItemType() = ViewType.USER_ENROLLMENT
            }

            fun text(context: Context): String = context.getString(
                when (enrollmentType()) {
                    EnrollmentType.UNVERIFIED -> R.string.unverified
                    EnrollmentType.ADMITTED -> R.string.admitted
                    EnrollmentType.ENROLLED -> R.string.enrolled
                    EnrollmentType.GRADUATED -> R.string.graduated
                }
            )
        }

        sealed interface EnterYearChip : Chip {
            fun isSelected(): Boolean
            /** The condition this chip stands for; Unspecified is no condition. */
            fun enterYears(): EnterYears

            /** No enter-year condition ("everyone"). */
            data class Unspecified(val selected: Boolean) : EnterYearChip {
                override fun isSelected() = selected
                override fun enterYears() = EnterYears(startYear = null, endYear = null)
                override fun key(): Any = "enterYearUnspecified"
                override fun getItemType() = ViewType.EVERYONE
            }

            /** The user's own enter year. */
            data class Year(val selected: Boolean, val enterYear: Int) : EnterYearChip {
                override fun isSelected() = selected
                override fun enterYears() = EnterYears(startYear = enterYear, endYear = enterYear)
                override fun key(): Any = "enterYear"
                override fun getItemType() = ViewType.USER_ENTER_YEAR
            }

            /** A range picked in the enter-year sheet; always selected. */
            data class Range(val startYear: Int?, val endYear: Int?) : EnterYearChip {
                override fun isSelected() = true
                override fun enterYears() = EnterYears(startYear = startYear, endYear = endYear)
                override fun key(): Any = "enterYearRange"
                override fun getItemType() = ViewType.OTHER_ENTER_YEAR
            }
        }

        sealed interface DeptChip : Chip {
            /** No dept condition. */
            data class AllDeptChip(val selected: Boolean) : DeptChip {
                override fun key(): Any = "allDept"
                override fun getItemType() = ViewType.EVERYONE
            }

            /** One of the user's own depts. */
            data class SelectableDeptChip(val id: Int, val name: String, val selected: Boolean) : DeptChip {
                override fun key(): Any = "dept$id"
                override fun getItemType() = ViewType.USER_DEPT
            }

            /** A dept picked on the dept web page that is not the user's own; always selected. */
            data class SchoolDeptItemChip(val id: Int, val name: String) : DeptChip {
                override fun key(): Any = "schoolDept$id"
                override fun getItemType() = ViewType.OTHER_DEPT
            }
        }

        /** The user has no dept: opens the dept registration. */
        object EmptyDeptChip : Chip {
            override fun key(): Any = "emptyDept"
            override fun getItemType() = ViewType.DEPT_INIT
        }

        sealed interface ConditionChip : Chip {
            /** Edit chip of the enter-year section: opens the enter-year sheet. */
            object ConditionItemChip : ConditionChip {
                override fun key(): Any = "enterYearEdit"
                override fun getItemType() = ViewType.EDIT
            }

            /** Edit chip of the dept section: opens the dept web page. */
            object ConditionDivider : ConditionChip {
                override fun key(): Any = "deptEdit"
                override fun getItemType() = ViewType.EDIT
            }
        }
    }
}
