/*
 * Defines ten abuse report reasons, each pairing a 1-based index with a view id and a title and
 * detail string resource. UsedFrom describes where a report starts, and listReasonsFor drops the
 * reasons that do not fit there. It returns the remaining reasons in random order, so a reason is
 * identified by reasonIndex rather than by its list position.
 */
package com.norteto.core.type

import coreresources.R

/**
 * reasonIndex is always the ordinal plus one in declaration order, so REASON1 has ordinal 0 and
 * index 1.
 */
enum class AbuseType(
    val reasonIndex: Int,
    val idRes: Int,
    val titleResId: Int,
    val descriptionResId: Int
) {
    REASON1(
        1,
        R.id.abuseReason1,
        R.string.abuse_reason_1,
        R.string.abuse_reason_1_detail
    ),
    REASON2(
        2,
        R.id.abuseReason2,
        R.string.abuse_reason_2,
        R.string.abuse_reason_2_detail
    ),
    REASON3(
        3,
        R.id.abuseReason3,
        R.string.abuse_reason_3,
        R.string.abuse_reason_3_detail
    ),
    REASON4(
        4,
        R.id.abuseReason4,
        R.string.abuse_reason_4,
        R.string.abuse_reason_4_detail
    ),
    REASON5(
        5,
        R.id.abuseReason5,
        R.string.abuse_reason_5,
        R.string.abuse_reason_5_detail
    ),
    REASON6(
        6,
        R.id.abuseReason6,
        R.string.abuse_reason_6,
        R.string.abuse_reason_6_detail
    ),
    REASON7(
        7,
        R.id.abuseReason7,
        R.string.abuse_reason_7,
        R.string.abuse_reason_7_detail
    ),
    REASON8(
        8,
        R.id.abuseReason8,
        R.string.abuse_reason_8,
        R.string.abuse_reason_8_detail
    ),
    REASON9(
        9,
        R.id.abuseReason9,
        R.string.abuse_reason_9,
        R.string.abuse_reason_9_detail
    ),
    REASON10(
        10,
        R.id.abuseReason10,
        R.string.abuse_reason_10,
        R.string.abuse_reason_10_detail
    ),
    ;

    /**
     * UsedFrom is not sealed, so any other implementation reaches the else branch and loses only
     * REASON9.
     */
    interface UsedFrom {
        data class ArticleUsage(
            val reportTargetAnonym: Boolean
        ) : UsedFrom {
            /**
             * The hash depends only on the flag, so ArticleUsage(true) and
             * ArticleCommentUsage(true) hash alike. The generated equals still tells the two
             * classes apart.
             */
            override fun hashCode(): Int = if (reportTargetAnonym) 1 else 0

            override fun toString(): String = "Article(isReportTargetAnonym=${reportTargetAnonym})"
        }

        data class ArticleCommentUsage(
            val reportTargetAnonym: Boolean
        ) : UsedFrom {
            override fun hashCode(): Int = if (reportTargetAnonym) 1 else 0

            override fun toString(): String =
                "ArticleComment(isReportTargetAnonym=${reportTargetAnonym})"
        }

        object Unspecified : UsedFrom
    }

    companion object {
        fun listReasonsFor(usedFrom: UsedFrom): List<AbuseType> =
            entries.toMutableList().apply {
                // For example, ArticleUsage(true) keeps 8 of 10 reasons, ArticleCommentUsage(true)
                // keeps 7, Unspecified keeps 8 and any other UsedFrom keeps 9.
                when (usedFrom) {
                    is UsedFrom.ArticleUsage -> {
                        remove(REASON9)
                        if (usedFrom.reportTargetAnonym) {
                            remove(REASON8)
                        }
                    }

                    is UsedFrom.ArticleCommentUsage -> {
                        remove(REASON9)
                        remove(REASON10)
                        if (usedFrom.reportTargetAnonym) {
                            remove(REASON8)
                        }
                    }

                    UsedFrom.Unspecified -> {
                        remove(REASON1)
                        remove(REASON10)
                    }

                    else -> {
                        remove(REASON9)
                    }
                }
            }
                // 순서를 순차적이지 않게 섞기
                .shuffled()
    }
}
