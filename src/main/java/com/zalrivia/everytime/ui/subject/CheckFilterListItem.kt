/*
 * Models the rows of the checklist filter: a header, a footer, and check rows holding a name, a
 * numeric value and a checked flag. Each row carries the ordinal of its ViewType as its view type.
 * The two data classes narrow the value to Int or Float. copyItem lets callers change one field of
 * any CheckItem without knowing its concrete class.
 */
package com.zalrivia.everytime.ui.subject

abstract class CheckFilterListItem(
    val viewType: Int,
) {
    /**
     * A single shared instance, so every header row is the same object.
     */
    object Header : CheckFilterListItem(ViewType.HEADER.ordinal)

    abstract class CheckItem(
        open val name: String,
        open val value: Number,
        open val isChecked: Boolean,
    ) : CheckFilterListItem(ViewType.ITEM.ordinal) {
        /**
         * Each default keeps the current field, so copyItem(isChecked = false) changes only the
         * flag.
         */
        abstract fun copyItem(
            name: String = this.name,
            value: Number = this.value,
            isChecked: Boolean = this.isChecked,
        ): CheckItem
    }

    data class CheckFilterItemIntType(
        override val name: String,
        override val value: Int,
        override val isChecked: Boolean,
    ) : CheckItem(
        name = name,
        value = value,
        isChecked = isChecked,
    ) {
        /**
         * The value is cast back to Int. Passing another Number type, for example 1.5f, throws
         * ClassCastException.
         */
        override fun copyItem(name: String, value: Number, isChecked: Boolean): CheckItem =
            CheckFilterItemIntType(name, value as Int, isChecked)
    }

    data class CheckFilterItemFloatType(
        override val name: String,
        override val value: Float,
        override val isChecked: Boolean,
    ) : CheckItem(
        name = name,
        value = value,
        isChecked = isChecked,
    ) {
        /**
         * The value is cast back to Float, so an Int argument such as 3 throws rather than
         * converting.
         */
        override fun copyItem(name: String, value: Number, isChecked: Boolean): CheckItem =
            CheckFilterItemFloatType(name, value as Float, isChecked)
    }

    object Footer : CheckFilterListItem(ViewType.FOOTER.ordinal)

    /**
     * The order of the constants sets the view type numbers: HEADER 0, ITEM 1, FOOTER 2.
     * Reordering them changes those numbers.
     */
    enum class ViewType {
        HEADER,
        ITEM,
        FOOTER,
    }
}
