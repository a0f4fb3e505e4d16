/*
 * Builds display strings for chat-room join conditions: enrollment types and school departments
 * joined with ", ", and entry years shown as two-digit class labels. A null input always yields
 * the "everyone" string. `JoinConditionTexts` forwards to the top-level functions by fully
 * qualified name. Its members share those names, so an unqualified call inside the object would
 * resolve to the member and call itself.
 */
package com.zalrivia.everytime.util

import android.content.Context
import res.R
import com.norteto.data.chat.model.EnterYears
import com.norteto.data.chat.model.SchoolDept
import com.norteto.data.core.EnrollmentType
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity

/* 가입 조건 목록을 문자열로 변환 */
fun formatJoinConditions(
    context: Context,
    conditions: List<EnrollmentType>?
): String {
    // An empty list is not null, so it gives an empty string rather than "everyone".
    return conditions
        ?.joinToString(", ", transform = EnrollmentTypeTextMapper(context))
        ?: context.getString(R.string.everyone)
}

fun formatJoinConditionsFromActivity(
    activity: ChatRoomSettingActivity,
    conditions: List<SchoolDept>?
): String {
    return conditions
        ?.joinToString(", ", transform = SchoolDeptNameMapper)
        ?: activity.getString(R.string.everyone)
}

/* Joined years 를 문자열로 변환 */
fun formatEnterYears(years: EnterYears?, context: Context): String {
    return years?.let { y ->
        when {
            // When both years are null, the range is unrestricted. This check comes first, so the
            // equality branch below only sees equal non-null years.
            y.startYear == null && y.endYear == null ->
                context.getString(R.string.everyone)

            /* 시작=끝 → 단일 학번 */
            y.startYear == y.endYear ->
                context.getString(R.string.enter_year_class, y.startYear.toString().takeLast(2))

            /* 범위 */
            else ->
                "${
                    y.startYear?.let { context.getString(R.string.enter_year_class, it.toString().takeLast(2)) } ?: ""
                }~${
                    y.endYear?.let { context.getString(R.string.enter_year_class, it.toString().takeLast(2)) } ?: ""
                }"
        }
    } ?: context.getString(R.string.everyone)
}

object JoinConditionTexts {
    fun formatJoinConditions(context: Context, conditions: List<EnrollmentType>?): String =
        com.zalrivia.everytime.util.formatJoinConditions(context, conditions)

    fun formatJoinConditionsFromActivity(activity: ChatRoomSettingActivity, conditions: List<SchoolDept>?): String =
        com.zalrivia.everytime.util.formatJoinConditionsFromActivity(activity, conditions)

    fun formatEnterYears(years: EnterYears?, context: Context): String =
        com.zalrivia.everytime.util.formatEnterYears(years, context)
}
