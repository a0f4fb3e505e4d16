/*
 * Lists the campus types passed in the intent as checkable items for the type filter, pre-checking
 * those already chosen in the current subject filter. The chosen ids are read from the filter's
 * professorJson array; when that array is null, every type starts checked.
 */
package com.norteto.v2.ui.subject

import com.norteto.v2.data.model.SubjectCampusSpec
import com.norteto.v2.ui.AnalyticsScreen
import java.util.ArrayList

class SubjectTypeFilterActivity : Hilt_SubjectTypeFilterActivity(SubjectListFilter.FilterType.TYPE) {
    override val screen: AnalyticsScreen = AnalyticsScreen.Subject.Filter.SubjectTypeFilter

    private val types by lazy { intent.getParcelableExtra<SubjectCampusSpec.Types>("campustypes") }

    override fun createFilterItems() : List<CheckFilterListItem.CheckFilterValueItem> {
        val filterArray = ArrayList<Int>()
        // With ids [3, 5], only types 3 and 5 start checked; an empty array leaves every type
        // unchecked.
        val professorJson = subjectListFilter.value?.professorJson
        professorJson?.forEach {
            filterArray.add(it.asInt)
        }
        val listItems = ArrayList<CheckFilterListItem.CheckFilterValueItem>()
        types?.typeList?.forEach {
            listItems.add(
                CheckFilterListItem.CheckFilterIntItem(
                    it.name,
                    it.id,
                    professorJson == null || filterArray.contains(it.id)
                )
            )
        }
        return listItems
    }
}
