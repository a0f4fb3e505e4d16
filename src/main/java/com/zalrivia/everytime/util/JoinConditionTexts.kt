package com.zalrivia.everytime.util

import android.content.Context
import res.R
import com.norteto.data.chat.model.EnterYears
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity

/* 가입 조건 목록을 문자열로 변환 */
fun formatJoinConditions(
    context: Context,
    conditions: List<BoardJoinCondition>?
): String {
    // A null list means no restriction and shows "everyone", but an empty list yields an empty
    // string.
    return conditions
        ?.joinToString(", ", transform = context.joinConditionToPresentation())
        ?: context.getString(R.StringResources.everyone)
}

fun formatJoinConditionsFromActivity(
    activity: ChatRoomSettingActivity,
    conditions: List<BoardJoinCondition>?
): String {
    return conditions
        ?.joinToString(", ", transform = activity.joinConditionToPresentation())
        ?: activity.getString(R.StringResources.everyone)
}

/* Joined years 를 문자열로 변환 */
fun formatEnterYears(years: EnterYears?, context: Context): String {
    // A null value or two null bounds both mean no limit and show "everyone".
    return years?.let { y ->
        when {
            y.startYear == null && y.endYear == null ->
                context.getString(R.StringResources.everyone)

            /* 시작=끝 → 단일 학번 */
            y.startYear == y.endYear ->
                context.getString(R.StringResources.enter_year_class, y.startYear.toString().Z())

            /* 범위 */
            else ->
                "${
                    y.startYear?.let { context.getString(R.StringResources.enter_year_class, it.toString().Z()) } ?: ""
                }~${
                    y.endYear?.let { context.getString(R.StringResources.enter_year_class, it.toString().Z()) } ?: ""
                }"
        }
    } ?: context.getString(R.StringResources.everyone)
}
