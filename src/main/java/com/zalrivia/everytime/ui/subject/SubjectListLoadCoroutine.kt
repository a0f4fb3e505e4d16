package com.zalrivia.everytime.ui.subject

import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.SubjectCampusSpec

internal suspend fun SubjectListFragment.subjectListLoadCoroutine(
    subjectCampusSpec: SubjectCampusSpec,
    isLoadMore: Boolean
) {
    // Asks for one page of 50 from selectedIndex; with no filter the category id is 0 and every
    // filter part goes as an empty string.
    timetableRepository.getSubjectList(
        year = year,
        semester = semester.orEmpty(),
        campusId = subjectCampusSpec.id,
        limitNum = 50,
        startNum = selectedIndex,
        categoryId = filter?.category()?.id ?: 0,
        keyword = filter?.keywordJson ?: "",
        order = filter?.sortKey ?: "",
        time = filter?.timesJson ?: "",
        grade = filter?.grade ?: "",
        type = filter?.type ?: "",
        credit = filter?.credit ?: ""
    ).handle(onSuccess = { specs ->
        subjectListSuccessHandler(specs, isLoadMore)
    }, onError = {
        subjectListErrorHandler()
    })
}
