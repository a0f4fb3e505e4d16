/*
 * A Runnable carrying an untyped adapter, a position and a kind. Kind 0 hands the adapter and
 * position to q5_2.a_2.a. Any other kind treats the adapter as a HomeListAdapter, clears its
 * pending entry for the position, and logs a home section view for the item at that position.
 */
package app.ui.task

import com.naver.ads.internal.video.q5_2
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.HomeEvent

/**
 * kind 값에 따라 광고 작업 또는 목록 아이템 분석 로그를 실행하는 Runnable.
 */
class ListItemTrackTask(
    val adapter: Any,
    val position: Int,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> q5_2.a_2.a(adapter as q5_2.a_2, position)
            else -> {
                val listAdapter = adapter as HomeListAdapter
                // The entry is removed before the lookup, so it is cleared even when the position
                // is out of range and nothing gets logged.
                listAdapter.delayedByPosition.remove(position)
                val item = listAdapter.currentList.getOrNull(position) ?: return
                // Index and TargetIndex both receive the same value. When item.position is null,
                // the adapter position is used instead: at position 3, both become 3.
                listAdapter.analyticsUtils.logEvent(
                    HomeEvent.HomeSectionViewEvent.HOME_SECTION_VIEW,
                    *arrayOf(
                        EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(item.key),
                        EverytimeAnalyticsUtils.EverytimeFAParam.Index(item.position ?: position),
                        EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(item.position ?: position),
                    ),
                )
            }
        }
    }
}
