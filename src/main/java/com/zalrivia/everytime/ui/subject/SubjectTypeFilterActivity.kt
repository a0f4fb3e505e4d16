/*
 * Supplies the rows of the course-type filter screen: one check item per type from the
 * "campustypes" extra. An item is checked when the current filter's type list contains its id. The
 * constructor passes the base class an error string for an empty selection and FilterType.TYPE.
 */
package com.zalrivia.everytime.ui.subject

import app.res2.R
import com.google.gson.JsonArray
import com.zalrivia.everytime.data.model.SubjectCampusSpec
import com.zalrivia.everytime.ui.NavItem
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubjectTypeFilterActivity : Hilt_SubjectTypeFilterActivity(
    R.string.err_no_selected_type, SubjectListFilter.FilterType.TYPE
) {
    override val screen: NavItem =
        NavItem.TimetableRoute.CourseAddFilterRoute.DivisionFilterRoute

    /**
     * Lazy, so the intent is read only when the items are first built.
     */
    private val types: SubjectCampusSpec.Types? by lazy {
        intent.getParcelableExtra<SubjectCampusSpec.Types>(
            "campustypes"
        )
    }

    override fun buildFilterItems(): List<CheckFilterListItem.CheckItem> {
        val typeList: ArrayList<Int> = arrayListOf()
        val filter: SubjectListFilter? = subjectListFilter
        val typeArray: JsonArray? = filter?.typesJsonArray()
        typeArray?.let {
            for (typePiece in it) {
                typeList.add(typePiece.asInt)
            }
        }

        val filterItems: java.util.ArrayList<CheckFilterListItem.CheckItem> =
            java.util.ArrayList<CheckFilterListItem.CheckItem>()
        // Without the types extra, or with a null type list, this returns an empty list.
        types?.typeList?.let {
            for (type in it) {
                val typeFilter: CheckFilterListItem.CheckItem = CheckFilterListItem.CheckFilterItemIntType(
                    type.name,
                    type.id,
                    typeArray == null || typeList.contains(type.id)
                )
                filterItems.add(typeFilter)
            }
        }
        return filterItems
    }
}
