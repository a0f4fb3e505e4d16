/*
 * Models the rows of a chat-room filter list as a sealed hierarchy of a delete row and filter
 * rows, each reporting a fixed view type for a RecyclerView-style adapter. Item holds one of a
 * school department, enter year or enrollment type and turns it into a label. Filter subclasses
 * are immutable chips whose id joins the class's simple name with a per-type key, and any change
 * of state comes back as a new copy through withState. Filter.getName reuses Item's label logic by
 * building a throwaway Item.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import android.content.Context
import com.norteto.R
import com.norteto.data.chat.model.SchoolDept
import com.norteto.data.core.EnrollmentType
import com.zalrivia.shared.ui.recyclerview.ViewTypeItem

/**
 * viewType is fixed per subclass: ITEM for every Item, DELETE for the single DeleteItem.
 */
sealed class ChatRoomFilterListItem(final override val viewType: ViewType) : ViewTypeItem {

    /**
     * DELETE is used only by DeleteItem; FILTER by Item and by every Filter subclass.
     */
    enum class ViewType {
        DELETE,
        FILTER
    }

    data class Item(
        val type: FilterType,
        val schoolDept: SchoolDept? = null,
        val enterYear: Int? = null,
        val enrollmentType: EnrollmentType? = null,
        val isSelected: Boolean = false
    ) : ChatRoomFilterListItem(ViewType.FILTER) {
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
                // An enterYear of 21 is passed as the text "21" into the EnterYear format string.
                this.enterYear != null -> context?.getString(R.string.EnterYear, enterYear.toString()) ?: ""
                this.enrollmentType != null -> {
                    val string = when (enrollmentType!!) {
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

        /**
         * Mixes the same five fields as equals with a multiplier of 31, counting a null as 0 and
         * isSelected as 1 or 0, so equal items always hash alike.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (schoolDept?.hashCode() ?: 0)
            result = 31 * result + (enterYear?.hashCode() ?: 0)
            result = 31 * result + (enrollmentType?.hashCode() ?: 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            return result
        }
    }

    /**
     * A single shared instance, so any two delete rows are the same object.
     */
    object DeleteItem : ChatRoomFilterListItem(ViewType.DELETE)

    /** A filter chip: isSelected is the chip's toggle state, isEnabled whether it can be tapped. */
    sealed class Filter : ChatRoomFilterListItem(ViewType.FILTER) {
        abstract val isSelected: Boolean
        abstract val isEnabled: Boolean
        /**
         * For example, an EnrollmentFilter for ENROLLED gives "EnrollmentFilter:ENROLLED" and any
         * ForeignerFilter gives "ForeignerFilter:null"; selection and enabled state are left out,
         * so the id stays the same across withState.
         */
        val id: String get() = javaClass.simpleName + ":" + key()
        protected abstract fun key(): Any?
        fun isDisabled(): Boolean = !isEnabled

        /**
         * The when covers every sealed subclass, so a new Filter type will not compile until it
         * gets a branch here; ForeignerFilter stores the selection in isForeigner because its
         * isSelected is derived.
         */
        fun withState(isSelected: Boolean, isEnabled: Boolean): Filter = when (this) {
            is ForeignerFilter -> copy(isForeigner = isSelected, isEnabled = isEnabled)
            is EnrollmentFilter -> copy(isSelected = isSelected, isEnabled = isEnabled)
            is EnterYearFilter -> copy(isSelected = isSelected, isEnabled = isEnabled)
            is DepartmentFilter -> copy(isSelected = isSelected, isEnabled = isEnabled)
        }

        /**
         * A null enrollment or enterYear builds an Item with every field null, so the name comes
         * back empty.
         */
        fun getName(context: Context): String = when (this) {
            is ForeignerFilter -> context.getString(R.string.foreigner)
            is EnrollmentFilter -> Item(Item.FilterType.ENROLLMENT, enrollmentType = enrollment).getDisplayName(context)
            is EnterYearFilter -> Item(Item.FilterType.ENTER_YEAR, enterYear = enterYear).getDisplayName(context)
            is DepartmentFilter -> name
        }

        data class ForeignerFilter(val isForeigner: Boolean, override val isEnabled: Boolean) : Filter() {
            /**
             * Selection is read from isForeigner, and a null key gives every ForeignerFilter the
             * same id.
             */
            override val isSelected: Boolean get() = isForeigner
            override fun key(): Any? = null
        }

        data class EnrollmentFilter(val enrollment: EnrollmentType?, override val isSelected: Boolean, override val isEnabled: Boolean) : Filter() {
            override fun key(): Any? = enrollment
        }

        data class EnterYearFilter(val enterYear: Int?, override val isSelected: Boolean, override val isEnabled: Boolean) : Filter() {
            override fun key(): Any? = enterYear
        }

        /**
         * Keyed by deptId alone, so two departments that share a deptId but differ in name get the
         * same id.
         */
        data class DepartmentFilter(val name: String, override val isSelected: Boolean, override val isEnabled: Boolean, val deptId: Int) : Filter() {
            override fun key(): Any? = deptId
        }
    }
}
