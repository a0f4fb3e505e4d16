/*
 * Builds the row of filter chips on the subject list screen from a campus filter spec and the
 * filter cached for the current year and semester, then reloads the list. applySubjectFilterSpec
 * loads or creates the SubjectListFilter, picks the campus, sets the four spec flags, and then
 * adds one chip per filter kind. Each chip's click opens a filter screen through
 * openSubjectFilter, or the campus dialog through showCampusDialog. The fragment's filter,
 * campusId, selectedCampus and sortOptions are shared by all three functions. Changing campus
 * resets and saves the filter before the chips are refreshed.
 */
package com.zalrivia.everytime.ui.subject

import android.app.AlertDialog
import android.content.Intent
import app.ui.click.ClickRouter2
import com.google.gson.JsonObject
import com.zalrivia.everytime.data.model.SubjectFilterSpec
import res.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The spec must hold at least one campus, because the single-campus branch reads spec.campuses[0].
 * Chips are added in a fixed order: campus, category, keyword, sort, time, then grade, type and
 * credit when their flags allow.
 */
fun SubjectListFragment.applySubjectFilterSpec(spec: SubjectFilterSpec) {
        filter = appInfo.preferences.getSerializable(
            "cached_subject_list_filter_" + year + "_" + semester,
            SubjectListFilter::class.java
        )
        // A missing cached filter, or one whose campusId is 0, is replaced by a fresh filter for
        // the fragment's campus and saved at once, so later steps see a filter with a campus.
        if (filter == null || filter!!.campusId == 0) {
            filter = SubjectListFilter().apply { this.campusId = this@applySubjectFilterSpec.campusId }
            appInfo.saveSubjectListFilter(year.toString(), semester, filter)
        }
        // From here on, the campus comes from the filter rather than from the fragment's earlier
        // value.
        campusId = filter?.campusId ?: campusId

        var campusSelected = false
        // sortOptions is filled only when there are two or more campuses, so the campus chip and
        // dialog appear only when there is a choice and the filter's campus is among them.
        if (spec.campuses.size >= 2) {
            for (campus in spec.campuses) {
                sortOptions[campus.id] = campus.name
                if (campusId == campus.id) {
                    selectedCampus = campus
                    campusSelected = true
                }
            }
        } else {
            selectedCampus = spec.campuses[0]
        }

        showCompetitionSort = spec.hasCapacity()
        isNotUpdatedShown = spec.hasGrade()
        isRefreshing = spec.hasType()
        isSearchEmpty = spec.hasCredit()

        if (campusSelected) {
            sortOptions[campusId]?.let {
                // The literal campus word is stripped from the stored name so the chip shows only
                // the short name.
                val campusName = it.replace("캠퍼스", "")
                addFilterChip(getString(R.string.campus), campusName, SubjectListFilter.FilterType.CAMPUS, false) { showCampusDialog() }
            }
        }

        with(selectedCampus?.categories) {
            if (this?.categoryList?.isNotEmpty() == true) {
                addFilterChip(
                    getString(R.string.subject_filter_category),
                    filter?.category()?.let {
                        // Category names longer than 10 characters are cut to their first 10
                        // characters plus "...", so a 14-character name shows 10 characters and
                        // the ellipsis.
                        if (it.name.length > 10) {
                            it.name.substring(0, 10) + "..."
                        } else {
                            it.name
                        }
                    } ?: getString(R.string.all),
                    SubjectListFilter.FilterType.CATEGORY,
                    filter?.category() != null
                ) { openSubjectFilter(SubjectListFilter.FilterType.CATEGORY) }
            }
        }

        val keywordSelected = filter?.keyword() != null

        filter?.keyword()?.let {
            // The stored keyword kind is upper-cased and must match a KeywordType name exactly,
            // because valueOf throws IllegalArgumentException for any other text.
            val keywordType = SubjectKeywordListItem.KeywordType.valueOf(it.first.uppercase())
            val keyword = when (keywordType) {
                SubjectKeywordListItem.KeywordType.CODE -> Pair(getString(R.string.subject_filter_keyword_code), it.second)
                SubjectKeywordListItem.KeywordType.NAME -> Pair(getString(R.string.subject_filter_keyword_name), it.second)
                SubjectKeywordListItem.KeywordType.PLACE -> Pair(getString(R.string.subject_filter_keyword_place), it.second)
                SubjectKeywordListItem.KeywordType.PROFESSOR -> Pair(getString(R.string.subject_filter_keyword_professor), it.second)
            }
            addFilterChip(keyword.first, keyword.second, SubjectListFilter.FilterType.KEYWORD, keywordSelected) { openSubjectFilter(SubjectListFilter.FilterType.KEYWORD) }
        } ?: run {
            addFilterChip(getString(R.string.subject_filter_keyword), getString(R.string.subject_filter_none), SubjectListFilter.FilterType.KEYWORD, keywordSelected) { openSubjectFilter(SubjectListFilter.FilterType.KEYWORD) }
        }

        val sortByStr = filter?.sortKey

        // Unlike the other chips, the sort chip gets a ClickRouter2 built with the current sort
        // key instead of a lambda.
        addFilterChip(getString(R.string.subject_filter_sortby), getSortLabel(sortByStr), SubjectListFilter.FilterType.ORDER, filter?.sortKey != null, ClickRouter2(22, this, sortByStr))

        val timeLabel = StringBuilder()

        filter?.time()?.let { timeArray ->
            val fmt = SimpleDateFormat("E", Locale.getDefault())
            // Only the first two time slots are written out. With five slots, the label shows two
            // slots and then the others text with "3", and the loop stops.
            for (idx in 0 until timeArray.size()) {
                if (idx >= 2) {
                    timeLabel.append(" ${getString(R.string.subject_filter_others, (timeArray.size() - 2).toString())}")
                    break
                }

                if (idx > 0) {
                    timeLabel.append(", ")
                }

                val timeObject = timeArray[idx] as JsonObject
                val cal = Calendar.getInstance()
                // shift the stored day index to Calendar's DAY_OF_WEEK numbering
                cal.set(Calendar.DAY_OF_WEEK, (timeObject["day"].asInt + 2) % 7)
                timeLabel.append(
                    getString(
                        R.string.subject_filter_time_abbr,
                        fmt.format(cal.time),
                        (timeObject["start"].asInt / 12).toString(),
                        (timeObject["end"].asInt / 12).toString()
                    )
                )
            }
        } ?: timeLabel.append(getString(R.string.subject_filter_all))

        addFilterChip(getString(R.string.subject_filter_time), timeLabel.toString(), SubjectListFilter.FilterType.TIME, filter?.timeFilter != null) {
            openSubjectFilter(SubjectListFilter.FilterType.TIME)
        }

        if (isNotUpdatedShown) {
            val gradeLabel = StringBuilder()
            filter?.grade()?.let { gradeArray ->
                for (idx in 0 until gradeArray.size()) {
                    if (idx >= 2) {
                        gradeLabel.append(" ${getString(R.string.subject_filter_others, (gradeArray.size() - 2).toString())}")
                        break
                    }

                    if (idx > 0) {
                        gradeLabel.append(", ")
                    }

                    val g = gradeArray[idx].asInt
                    // A grade of 0 is shown as the literal text instead of the number. Other
                    // grades are appended as their integer value.
                    if (g == 0) {
                        gradeLabel.append("기타")
                    } else {
                        gradeLabel.append(g)
                    }
                }
            } ?: gradeLabel.append(getString(R.string.subject_filter_all))

            addFilterChip(getString(R.string.subject_filter_grade), gradeLabel.toString(), SubjectListFilter.FilterType.GRADE, filter?.gradeFilter != null) {
                openSubjectFilter(SubjectListFilter.FilterType.GRADE)
            }
        }

        if (isRefreshing) {
            val typeLabel = StringBuilder()
            val typeArray = filter?.type()
            if (typeArray != null) {
                // The campus type list is walked in its own order, and count advances only when an
                // item's id equals the next selected id. With selected ids [3, 7] and campus ids
                // 1, 3, 5, 7, the label is the names of 3 and 7.
                selectedCampus?.types?.typeList?.let {
                    var count = 0
                    it.forEach { item ->
                        if (count >= typeArray.size() || item.id != typeArray[count].asInt) {
                            return@forEach
                        }

                        if (count >= 2) {
                            typeLabel.append(" ${getString(R.string.subject_filter_others, (typeArray.size() - 2).toString())}")
                            return@forEach
                        }

                        if (count > 0) {
                            typeLabel.append(", ")
                        }
                        typeLabel.append(item.name)
                        count++
                    }
                }
            } else {
                typeLabel.append(getString(R.string.subject_filter_all))
            }

            addFilterChip(getString(R.string.subject_filter_type), typeLabel.toString(), SubjectListFilter.FilterType.TYPE, filter?.typeFilter != null) {
                openSubjectFilter(SubjectListFilter.FilterType.TYPE)
            }
        }

        // Credits use the same two-items-then-others rule as time and grade.
        if (isSearchEmpty) {
            val creditLabel = StringBuilder()
            val creditFormat = DecimalFormat("#.#")

            filter?.credit()?.let { creditArray ->
                for (idx in 0 until creditArray.size()) {
                    if (idx >= 2) {
                        creditLabel.append(" ${getString(R.string.subject_filter_others, (creditArray.size() - 2).toString())}")
                        break
                    }

                    if (idx > 0) {
                        creditLabel.append(", ")
                    }

                    val c = creditArray[idx].asFloat
                    // A credit of exactly 4 is shown as "4~". Any other credit is formatted with
                    // "#.#", so 1.5 shows as "1.5" and 3.0 shows as "3".
                    if (c == 4f) {
                        creditLabel.append("4~")
                    } else {
                        creditLabel.append(creditFormat.format(c.toDouble()))
                    }
                }
            } ?: creditLabel.append(getString(R.string.subject_filter_all))

            addFilterChip(getString(R.string.subject_filter_credit), creditLabel.toString(), SubjectListFilter.FilterType.CREDIT, filter?.creditFilter != null) {
                openSubjectFilter(SubjectListFilter.FilterType.CREDIT)
            }
        }

        // The list is fetched only after every chip has been added from the final filter state.
        getSubjectListWithFilter(false)
    }

/**
 * Opens the filter screen of [type] with the current filter (and the campus' categories or types);
 * its result comes back to onActivityResult under request code 1501.
 */
internal fun SubjectListFragment.openSubjectFilter(type: SubjectListFilter.FilterType) {
    // Only the six listed filter types have a screen. ORDER, CAMPUS or any other type returns
    // without starting anything.
    val screen = when (type) {
        SubjectListFilter.FilterType.CATEGORY -> SubjectCategoryFilterActivity::class.java
        SubjectListFilter.FilterType.KEYWORD -> SubjectKeywordFilterActivity::class.java
        SubjectListFilter.FilterType.TIME -> SubjectTimeFilterActivity::class.java
        SubjectListFilter.FilterType.GRADE -> SubjectGradeFilterActivity::class.java
        SubjectListFilter.FilterType.TYPE -> SubjectTypeFilterActivity::class.java
        SubjectListFilter.FilterType.CREDIT -> SubjectCreditFilterActivity::class.java
        else -> return
    }
    // When no filter exists yet, the screen receives a new filter holding only the current
    // campusId. The categories and types extras may be null when no campus is selected.
    val intent = Intent(requireContext(), screen)
        .putExtra("subjectfilter", filter ?: SubjectListFilter().apply { campusId = this@openSubjectFilter.campusId })
        .putExtra("campuscategories", selectedCampus?.categories)
        .putExtra("campustypes", selectedCampus?.types)
    // The annotation silences the deprecation warning for startActivityForResult, which is still
    // used here.
    @Suppress("DEPRECATION")
    startActivityForResult(intent, 1501)
}

/** Lets the user pick another campus (sortOptions holds id -> name) and reloads the list. */
internal fun SubjectListFragment.showCampusDialog() {
    // ids keeps the same order as sortOptions.values, so the dialog's index which maps back to the
    // right campus id. If campusId is not a key, indexOf gives -1 and no item starts checked.
    val ids = sortOptions.keys.toList()
    AlertDialog.Builder(requireContext())
        .setSingleChoiceItems(sortOptions.values.toTypedArray(), ids.indexOf(campusId)) { dialog, which ->
            dialog.dismiss()
            campusId = ids[which]
            // Another campus has other categories and types, so the filter starts over.
            filter = SubjectListFilter().apply { campusId = ids[which] }
            // The reset filter is saved for this year and semester before the chips are rebuilt.
            appInfo.saveSubjectListFilter(year.toString(), semester, filter)
            refreshSubjectFilters()
        }
        .show()
}
