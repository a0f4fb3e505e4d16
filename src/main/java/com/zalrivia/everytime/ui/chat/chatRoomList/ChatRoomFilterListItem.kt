package com.zalrivia.everytime.ui.chat.chatRoomList

import android.content.Context
import com.norteto.R
import com.norteto.data.chat.model.SchoolDept
import com.norteto.shared.data.EnrollmentType
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem
import kotlin.text.n_2

/**
 * viewType is fixed per subclass: ITEM for every Item, DELETE for the single DeleteItem.
 */
sealed class ChatRoomFilterListItem(final override val viewType: ViewType) : ViewTypeItem<ViewType> {

    enum class ViewType {
        DELETE,
        ITEM
    }

    data class Item(
        val type: FilterType,
        val schoolDept: SchoolDept? = null,
        val enterYear: Int? = null,
        val enrollmentType: EnrollmentType? = null,
        val isSelected: Boolean = false
    ) : ChatRoomFilterListItem(ViewType.ITEM) {
        enum class FilterType {
            ENTER_YEAR,
            ENROLLMENT,
            SCHOOL_DEPT
        }

        /**
         * The first non-null field wins: school dept, then enter year, then enrollment type. With
         * a null context only the school-dept name comes back; the others give empty.
         */
        fun getDisplayName(context: Context?): String {
            return when {
                this.schoolDept != null -> schoolDept.name
                this.enterYear != null -> context?.getString(R.string.EnterYear, n_2.X(enterYear.toString())) ?: ""
                this.enrollmentType != null -> {
                    val string = when (enrollmentType) {
                        EnrollmentType.UNVERIFIED -> R.string.UnVerified
                        EnrollmentType.ADMITTED -> R.string.Admitted
                        EnrollmentType.ENROLLED -> R.string.Enrolled
                        EnrollmentType.GRADUATED -> R.string.Graduated
                    }
                    context?.getString(string) ?: ""
                }
                else -> ""
            }
        }

        /**
         * Every field counts, isSelected included, so toggling selection yields an unequal item;
         * hashCode below must use the same fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            if (type != other.type) return false
            if (schoolDept != other.schoolDept) return false
            if (enterYear != other.enterYear) return false
            if (enrollmentType != other.enrollmentType) return false
            if (isSelected != other.isSelected) return false
            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (schoolDept?.hashCode() ?: 0)
            result = 31 * result + (enterYear?.hashCode() ?: 0)
            result = 31 * result + (enrollmentType?.hashCode() ?: 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            return result
        }
    }

    object DeleteItem : ChatRoomFilterListItem(ViewType.DELETE)
}
