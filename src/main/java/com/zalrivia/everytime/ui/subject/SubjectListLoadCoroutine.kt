package com.zalrivia.everytime.ui.subject

import com.norteto.data.core.handle
import com.zalrivia.everytime.data.model.SubjectCampusSpec

internal suspend fun SubjectListFragment.subjectListLoadCoroutine(
    subjectCampusSpec: SubjectCampusSpec,
    isLoadMore: Boolean
) {
    // Asks for one page of 50 from selectedIndex; with no filter the sort id is 0 and every filter
    // goes as null.
    timetableRepository.getSubjectList(
        year = year,
        semester = semester,
        campusId = subjectCampusSpec.id,
        count = 50,
        start = selectedIndex,
        sortById = filter?.selectedCategory()?.id ?: 0,
        category = filter?.category,
        mandatoryType = filter?.mandatoryType,
        grade = filter?.grade,
        credit = filter?.credit,
        timetableStr = filter?.timetableStr,
        template = filter?.template
    ).handle(onSuccess = { specs ->
        subjectListSuccessHandler(specs, isLoadMore)
    }, onError = {
        subjectListErrorHandler()
    })
}
