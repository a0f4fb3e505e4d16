/*
 * Requests a 50-item page of subjects for one campus, using the fragment's term, paging offset and
 * optional filter, and routes the result to the success or failure handler.
 */
package com.norteto.v2.ui.subject

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.SubjectCampusSpec

class SubjectListLoadRequest(
    private val fragment: SubjectListFragment,
    private val spec: SubjectCampusSpec,
    private val isLoadMore: Boolean
) {
    suspend operator fun invoke() {
        // With no filter, the category falls back to 0 and every other filter argument is null.
        // selectedIndex is the offset, and the success handler advances it.
        fragment.timetableRepository.getSubjectList(
            year = fragment.year,
            semester = fragment.semesterString,
            campusIndex = spec.id,
            listSize = 50,
            randomIndex = fragment.selectedIndex,
            categoryIndex = fragment.filter?.lastCategory?.id ?: 0,
            keyword = fragment.filter?.keywordJson,
            orderBy = fragment.filter?.sortOrder,
            grade = fragment.filter?.gradeJson,
            level = fragment.filter?.rateJson,
            professor = fragment.filter?.professorJson,
            review = fragment.filter?.reviewJson
        ).handle(
            onSuccess = SubjectListLoadSuccess(fragment, isLoadMore)::invoke,
            onFailure = SubjectListLoadFailure(fragment)::invoke
        )
    }
}
