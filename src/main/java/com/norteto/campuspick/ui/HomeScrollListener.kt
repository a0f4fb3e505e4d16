package com.norteto.campuspick.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norteto.campuspick.databinding.CPFragmentListBinding

/**
 * 홈 카드 목록의 스크롤 리스너
 * - 스크롤 위치에 따라 툴바 그림자 뷰를 제어한다
 *   * 화면 상단에 도달한 상태 → GONE
 *   * 상단이 아닌 상태 → VISIBLE
 * - 아래로 스크롤 시 목록 끝에 가까워지면 마지막 카드 id 를 기준으로 이전 카드를 불러온다
 */
class HomeScrollListener(
    val binding: CPFragmentListBinding,
    val fragment: CPHomeFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(rv, dx, dy)

        // 상단에 도달 → GONE, 상단이 아님 → VISIBLE
        val isAtTop = !rv.canScrollVertically(-1)
        // This runs for scrolls in both directions, before the direction check.
        binding.ivHomeToolbarElevation.visibility = if (isAtTop) View.GONE else View.VISIBLE

        // 아래로 스크롤 할 때만 처리
        if (dy <= 0) return

        val layoutManager = fragment.layoutManager

        val itemCount = layoutManager.itemCount
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // Nothing is requested while a load is running, when the item count exceeds the last
        // visible position by more than 7, or when no card is loaded yet.
        if (fragment.isLoading) return
        if (itemCount > lastVisible + 7) return

        val lastCard = fragment.loadedCards.lastOrNull() ?: return

        fragment.loadBeforeID(lastCard.id)
    }
}
