package app.ui.task

import com.zalrivia.everytime.ui.adapter.HomeListAdapter

/**
 * kind 값에 따라 실행할 작업을 고르는 Runnable.
 */
class HomeAdapterTask(
    val owner: Any,
    val holder: Any,
    val index: Int,
    val kind: Int,
) : Runnable {
    /**
     * Every kind casts the owner to HomeListAdapter, so a mismatched pairing throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            1 -> {
                val adapter = owner as HomeListAdapter
                val itemViewHolder = holder as HomeListAdapter.HorizontalCardsetViewHolder
                HomeListAdapter.logListItemImpression(adapter, itemViewHolder.key ?: return, index)
            }
            else -> {
                val adapter = owner as HomeListAdapter
                val itemViewHolder = holder as HomeListAdapter.SlidesetViewHolder
                HomeListAdapter.logListItemImpression(adapter, itemViewHolder.key ?: return, index)
                // Only the slideset path clears its pending entry. The key is itemKey followed
                // directly by index, so "abc" and 3 give "abc3".
                adapter.delayedByKey.remove("${itemViewHolder.key}$index")
            }
        }
    }
}
