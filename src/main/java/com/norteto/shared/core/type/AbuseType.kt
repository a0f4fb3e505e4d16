/*
 * Ten report reasons, each pairing a number from 1 to 10 with a view ID and title and detail
 * string resources. fromIdRes turns a selected view ID back into its reason. ReportTarget
 * describes what kind of item a report is about.
 */
package com.norteto.shared.core.type

import androidx.annotation.IdRes
import androidx.annotation.StringRes

enum class AbuseType(
        val reasonIndex: Int,
        @IdRes val idRes: Int,
        @StringRes val titleResId: Int,
        @StringRes val descriptionResId: Int) {
    REASON1(1, R.id.abuseReason1, R.string.abuse_reason_1, R.string.abuse_reason_1_detail),
    REASON2(2, R.id.abuseReason2, R.string.abuse_reason_2, R.string.abuse_reason_2_detail),
    REASON3(3, R.id.abuseReason3, R.string.abuse_reason_3, R.string.abuse_reason_3_detail),
    REASON4(4, R.id.abuseReason4, R.string.abuse_reason_4, R.string.abuse_reason_4_detail),
    REASON5(5, R.id.abuseReason5, R.string.abuse_reason_5, R.string.abuse_reason_5_detail),
    REASON6(6, R.id.abuseReason6, R.string.abuse_reason_6, R.string.abuse_reason_6_detail),
    REASON7(7, R.id.abuseReason7, R.string.abuse_reason_7, R.string.abuse_reason_7_detail),
    REASON8(8, R.id.abuseReason8, R.string.abuse_reason_8, R.string.abuse_reason_8_detail),
    REASON9(9, R.id.abuseReason9, R.string.abuse_reason_9, R.string.abuse_reason_9_detail),
    REASON10(10, R.id.abuseReason10, R.string.abuse_reason_10, R.string.abuse_reason_10_detail);

    companion object {
        /**
         * Each branch compares against that entry's idRes, so a new entry also needs its own
         * branch here. Any ID that matches none of the ten, including zero, yields null.
         */
        fun fromIdRes(resId: Int): AbuseType? {
            return when (resId) {
                REASON1.idRes -> REASON1
                REASON2.idRes -> REASON2
                REASON3.idRes -> REASON3
                REASON4.idRes -> REASON4
                REASON5.idRes -> REASON5
                REASON6.idRes -> REASON6
                REASON7.idRes -> REASON7
                REASON8.idRes -> REASON8
                REASON9.idRes -> REASON9
                REASON10.idRes -> REASON10
                else -> null
            }
        }
    }

    /**
     * Only the two article targets carry data: whether the reported item is anonymous. The other
     * two are data-free singletons.
     */
    sealed interface ReportTarget {
        data class Article(val isReportTargetAnonym: Boolean) :
                ReportTarget
        data class ArticleComment(val isReportTargetAnonym: Boolean) :
                ReportTarget
        object OtherReportTarget : ReportTarget
        object UnknownReportTarget : ReportTarget
    }
}
