/*
 * Builds the subject list filter bar from a server filter spec and the cached filter for the
 * current year and semester, then loads the list. It first resolves the campus and campusSpec,
 * stores the spec's feature flags on the fragment, and then adds rows in a fixed order: campus,
 * category, keyword, sort, time, grade, type and credit. Each row gets a title, a summary of the
 * current selection, a flag saying whether that filter is set, and a click action. Multi-value
 * rows show at most two values and then one overflow label carrying the remaining count. Campus
 * resolution must come first, because the category and type rows read campusSpec.
 */
package com.norteto.v2.ui.subject

import com.norteto.v2.data.model.SubjectFilterSpec
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun applySubjectFilterSpec(fragment: SubjectListFragment, spec: SubjectFilterSpec) {
    // Walks typeList once and matches array ids in that order, so ids out of typeList order are
    // skipped. For example, with type ids 1, 2, 3, 4, array [1, 3, 4] and limit 2, ids 1 and 3 are
    // joined with a comma, and id 4 adds the overflow label with 3 - 2 = 1.
    fun thisTypeNames(array: JsonArray, limit: Int): CharSequence {
        // Reads campusSpec at call time and yields an empty name list when that spec or its type
        // list is null.
        val typeList = fragment.campusSpec?.types?.typeList ?: return ""
        return buildString {
            var cursor = 0
            outer@ for (type in typeList) {
                if (cursor >= array.size()) break
                if (type.id != array[cursor].asInt) continue@outer
                if (cursor >= limit) {
                    append(" ")
                    append(fragment.getString(R.string.label_time_more_select, (array.size() - limit).toString()))
                    // Past the limit only the overflow label is added; the cursor is not advanced.
                    continue@outer
                }
                if (cursor > 0) append(", ")
                append(type.name)
                cursor++
            }
        }
    }

    // The key includes year and semester, so each term keeps its own cached filter; with no stored
    // value, cached is null.
    val cached = fragment.appInfo.preferences.getSerializable(
        "cached_subject_list_filter_${fragment.year}_${fragment.semesterString}",
        SubjectListFilter::class.java
    )
    fragment.filter = cached
    // Runs when nothing is cached or the cached campus index is 0, and is passed the campusId held
    // before the cache overrides it below.
    if (fragment.filter == null || cached?.campusIndex == 0) {
        fragment.applyFilterSelection(fragment.campusId)
    }
    // A cached index, including 0, replaces campusId; only a missing cache keeps the current
    // value.
    fragment.campusId = cached?.campusIndex ?: fragment.campusId

    var customCampus = false
    // With one campus it is taken directly; an empty campus list throws here. With several
    // campuses, every name is registered in sortOptions, and campusSpec changes only when one id
    // matches campusId.
    if (spec.campuses.size < 2) {
        fragment.campusSpec = spec.campuses[0]
    } else {
        for (campus in spec.campuses) {
            fragment.sortOptions[campus.id] = campus.name
            if (fragment.campusId == campus.id) {
                customCampus = true
                fragment.campusSpec = campus
            }
        }
    }

    // These fields hold the spec's capability flags; the last three decide below whether the
    // grade, type and credit rows are added at all.
    fragment.isRefreshing = spec.hasCapacity()
    fragment.isVisibleToUser = spec.hasGrade()
    fragment.isInitialized = spec.hasType()
    fragment.isFilterApplied = spec.hasCredit()

    if (customCampus) {
        // The campus row appears only when several campuses exist and one matched, and the literal
        // suffix is stripped from its name.
        fragment.sortOptions[fragment.campusId]?.let { name ->
            fragment.addFilterRow(fragment.getString(R.string.campus), name.replace("캠퍼스", ""), SubjectListFilter.FilterType.CAMPUS, false) {
                fragment.reloadFilterSpec()
            }
        }
    }

    val campusSpec = fragment.campusSpec
    if (!campusSpec?.categories?.categoryList.isNullOrEmpty()) {
        // Category row: a last-category name longer than 10 characters shows its first 10 followed
        // by "...", so a 12-character name loses 2.
        fragment.addFilterRow(
            fragment.getString(R.string.subject_filter_category),
            fragment.filter?.getLastCategory()?.name?.let { if (it.length > 10) "${it.substring(0, 10)}..." else it }
                ?: fragment.getString(R.string.all),
            SubjectListFilter.FilterType.CATEGORY,
            fragment.filter?.getLastCategory() != null
        ) {
            fragment.notifyHostActivity()
        }
    }

    val filterKeyword = fragment.filter?.getKeyword() != null
    val keyword = fragment.filter?.getKeyword()
    val (keywordTitle, keywordValue) = if (keyword != null) {
        // The keyword type string is upper-cased before the enum lookup, so "name" maps to NAME; a
        // string matching no constant throws IllegalArgumentException.
        val keywordLabel = when (SubjectKeywordListItem.KeywordType.valueOf(keyword.first.uppercase(Locale.ROOT))) {
            SubjectKeywordListItem.KeywordType.NAME -> fragment.getString(R.string.subject_filter_keyword_name)
            SubjectKeywordListItem.KeywordType.PLACE -> fragment.getString(R.string.subject_filter_keyword_place)
            SubjectKeywordListItem.KeywordType.PROFESSOR -> fragment.getString(R.string.subject_filter_keyword_professor)
            SubjectKeywordListItem.KeywordType.CODE -> fragment.getString(R.string.subject_filter_keyword_code)
        }
        Pair(keywordLabel, keyword.second)
    } else {
        // With no keyword, the row falls back to the time-filter title and description strings.
        Pair(fragment.getString(R.string.label_filter_time_title), fragment.getString(R.string.label_filter_time_desc))
    }
    fragment.addFilterRow(
        keywordTitle,
        keywordValue,
        SubjectListFilter.FilterType.KEYWORD,
        filterKeyword
    ) {
        fragment.notifyHostActivity()
    }

    val sortOrder = fragment.filter?.sortOrder
    fragment.addFilterRow(
        fragment.getString(R.string.subject_filter_sortby),
        fragment.getSortLabel(sortOrder),
        SubjectListFilter.FilterType.ORDER,
        fragment.filter?.sortOrder != null
    ) {
        // The dialog receives the sort order read before the row was built.
        fragment.showSortOrderDialog(sortOrder)
    }

    fragment.addFilterRow(
        fragment.getString(R.string.subject_filter_time),
        buildString {
            val longArray = fragment.filter?.getGradeJson()
            if (longArray != null) {
                val simpleDateFormat = SimpleDateFormat("E", Locale.getDefault())
                // Each entry must be a JsonObject with day, start and end. With five entries, two
                // are listed and the label gets 5 - 2 = 3.
                for (i in 0 until longArray.size()) {
                    if (i >= 2) {
                        append(" ")
                        append(fragment.getString(R.string.label_time_more_select, (longArray.size() - 2).toString()))
                        break
                    } else {
                        if (i > 0) append(", ")
                        val key = longArray[i] as JsonObject
                        val instance = Calendar.getInstance()
                        // Filter days count from Monday = 0; Calendar's day of week counts from Sunday = 1.
                        instance.set(7, (key.get("day").asInt + 2) % 7)
                        append(
                            fragment.getString(R.string.label_time_1_select_2,
                                simpleDateFormat.format(instance.time),
                                (key.get("start").asInt / 12).toString(),
                                (key.get("end").asInt / 12).toString()
                            )
                        )
                    }
                }
            } else {
                append(fragment.getString(R.string.label_time_all_value))
            }
        },
        SubjectListFilter.FilterType.TIME,
        fragment.filter?.gradeJson != null
    ) {
        fragment.reloadFilterSpec()
    }

    if (fragment.isVisibleToUser) {
        fragment.addFilterRow(
            fragment.getString(R.string.subject_filter_grade),
            buildString {
                val longElement = fragment.filter?.getRateJson()
                if (longElement != null) {
                    val count = longElement.size()
                    for (i in 0 until count) {
                        if (i >= 2) {
                            append(" ")
                            append(fragment.getString(R.string.label_time_more_select, (longElement.size() - 2).toString()))
                            break
                        } else {
                            if (i > 0) append(", ")
                            val value = longElement[i].asInt
                            // The value 0 is shown as the literal label and any other value as its
                            // number.
                            if (value == 0) append("기타") else append(value)
                        }
                    }
                } else {
                    append(fragment.getString(R.string.label_time_all_value))
                }
            },
            SubjectListFilter.FilterType.GRADE,
            fragment.filter?.rateJson != null
        ) {
            fragment.notifyHostActivity()
        }
    }

    if (fragment.isInitialized) {
        fragment.addFilterRow(
            fragment.getString(R.string.subject_filter_type),
            buildString {
                val longElement = fragment.filter?.getProfessorJson()
                if (longElement != null) {
                    // This passes limit 2, matching the other rows, so at most two type names are
                    // shown before the overflow label.
                    append(thisTypeNames(longElement, 2))
                } else {
                    append(fragment.getString(R.string.label_time_all_value))
                }
            },
            SubjectListFilter.FilterType.TYPE,
            fragment.filter?.professorJson != null
        ) {
            fragment.notifyHostActivity()
        }
    }

    if (fragment.isFilterApplied) {
        fragment.addFilterRow(
            fragment.getString(R.string.subject_filter_credit),
            buildString {
                val decimalFormat = DecimalFormat("#.#")
                val longArray = fragment.filter?.getReviewJson()
                if (longArray != null) {
                    val size = longArray.size()
                    var i = 0
                    outer@ while (i < size) {
                        if (i >= 2) {
                            append(" ")
                            append(fragment.getString(R.string.label_time_more_select, (longArray.size() - 2).toString()))
                            break@outer
                        }
                        if (i > 0) append(", ")
                        val value = longArray[i].asFloat
                        // 4.0 shows as "4~"; other values use at most one decimal digit, so 3.0
                        // shows as "3" and 3.5 as "3.5".
                        if (value == 4.0f) append("4~") else append(decimalFormat.format(value))
                        i++
                    }
                } else {
                    append(fragment.getString(R.string.label_time_all_value))
                }
            },
            SubjectListFilter.FilterType.CREDIT,
            fragment.filter?.reviewJson != null
        ) {
            fragment.notifyHostActivity()
        }
    }

    // Runs only after every row is added, so the list loads with the resolved campus and filter.
    fragment.loadSubjectList(false)
}
