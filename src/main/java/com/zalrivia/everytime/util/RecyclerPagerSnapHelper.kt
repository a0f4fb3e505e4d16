package com.zalrivia.everytime.util

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Helper class for snapping one item at a time.
 * */
class RecyclerPagerSnapHelper : LinearSnapHelper() {

    /**
     * Each axis helper is created on first use and cached, so it is built at most once per axis.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
    }

    /**
     * Returns [horizontal, vertical]; an axis for which the manager reports false gets 0.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {

        // 스크롤해서 스냅된 relative 뷰의 거리를 두 방향으로 계산해서 결과를 반환합니다.
        return intArrayOf(
            // Horizontal distance calculation
            if (layoutManager.canScrollHorizontally())
                (horizontalHelper ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }).let {
                    it.getDecoratedStart(targetView) - layoutManager.paddingLeft
                }
            else 0,

            // Vertical distance calculation
            if (layoutManager.canScrollVertically())
                (verticalHelper ?: OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }).let {
                    it.getDecoratedStart(targetView) - layoutManager.paddingTop
                }
            else 0
        )
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Managers other than LinearLayoutManager fall back to the base helper's snap choice.
        if(layoutManager !is LinearLayoutManager) return super.findSnapView(layoutManager)

        // LayoutManager 방향에 따라 알맞은 도우미 객체를 설정해줍니다. 그 외의 방향은 해원해야 할 일이 아니므로 넘어갑니다.
        val helper = when{
            // y() is checked before x(), so a manager reporting both axes always uses the vertical
            // helper, here and in findTargetSnapPosition.
            layoutManager.canScrollVertically() -> verticalHelper ?: OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
            layoutManager.canScrollHorizontally() -> horizontalHelper ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
            else -> null
        }

        val manager = layoutManager as LinearLayoutManager
        val firstVisibleItemIndex = manager.findFirstVisibleItemPosition()

        // 마지막 아이템 위치인지 여부
        val lastItem = manager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1

        // 세 가지 경우로 나눕니다
        return when {

            // 1. LinearLayoutManager의 가시 범위 내 첫 번째 포지션이 정해지지 않았거나 도우미 객체가 없는 상태
            firstVisibleItemIndex == RecyclerView.NO_POSITION || helper == null -> null

            // 2. 마지막 아이템일 때
            lastItem -> {
                // When findLastCompletelyVisibleItemPosition() matches the final adapter index, the final item is always the snap
                // view, whatever the first visible item is.
                layoutManager.findViewByPosition(layoutManager.itemCount - 1)
            }

            // 3. 일반적인 경우
            else -> {

                // 직전 아이템
                val anchorView = layoutManager.findViewByPosition(firstVisibleItemIndex)

                // The first visible item is kept only when b() is positive and at least half of
                // c() (integer division). For example, with c() = 401 the limit is 200: b() = 200
                // keeps it, b() = 199 moves to the next item.
                if(helper.getDecoratedEnd(anchorView) >= helper.getDecoratedMeasurement(anchorView)/2
                    && helper.getDecoratedEnd(anchorView) > 0){
                    anchorView

                } else {
                    // 다음 아이템
                    layoutManager.findViewByPosition(firstVisibleItemIndex+1)
                }
            }
        }
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int): Int {
        val itemCount = layoutManager.itemCount
        // An empty adapter has nothing to snap to.
        if(itemCount == 0) return RecyclerView.NO_POSITION

        // LayoutManager 방향에 따라 알맞은 도우미 객체를 설정해줍니다. 그 외의 방향은 해원해야 할 일이 아니므로 넘어갑니다.
        val helper = when{
            layoutManager.canScrollVertically() -> verticalHelper ?: OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
            layoutManager.canScrollHorizontally() -> horizontalHelper ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }
            else -> return RecyclerView.NO_POSITION
        }

        // Zero velocity counts as backward.
        fun isForward(): Boolean {
            return if(layoutManager.canScrollHorizontally()) velocityX > 0 else velocityY > 0
        }

        val childCount = layoutManager.childCount
        var closestChildBeforeCenter: View? = null
        // These sentinels mean no child has matched yet. A child at distance exactly 0 passes both
        // checks below and can be nearest on both sides.
        var closestDistanceToCenterBeforeCenter = Integer.MIN_VALUE // -∞
        var closestChildAfterCenter: View? = null
        var closestDistanceToCenterAfterCenter = Integer.MAX_VALUE // +∞
        for (i in 0 until childCount) {

            val child = layoutManager.getChildAt(i) ?: continue
            val distanceFromCenter = helper.getDecoratedStart(child) - helper.startAfterPadding
            if (distanceFromCenter < 1 && distanceFromCenter > closestDistanceToCenterBeforeCenter) {

                closestDistanceToCenterBeforeCenter = distanceFromCenter
                closestChildBeforeCenter = child

            }
            if (distanceFromCenter >= 0 && distanceFromCenter < closestDistanceToCenterAfterCenter) {

                closestDistanceToCenterAfterCenter = distanceFromCenter
                closestChildAfterCenter = child
            }
        }

        // SCROLLING_FORWARD이며 스크롤 중간 이후 뷰가 있을 때
        if (isForward() && closestChildAfterCenter != null)
            return layoutManager.getPosition(closestChildAfterCenter)

        // SCROLLING_BACKWARD이며 스크롤 중간 이전 뷰가 있을 때
        if(!isForward() && closestChildBeforeCenter != null)
            return layoutManager.getPosition(closestChildBeforeCenter)

        // There is no child on the fling side, so start from the nearest child on the other side
        // and step one position.
        return when(isForward()){
            true -> closestChildBeforeCenter
            else -> closestChildAfterCenter
        }?.let {
            val swipeForward = isForward()

            val visited = layoutManager.getPosition(it)

            val itemCountForLayoutManager = layoutManager.itemCount
            // The layout counts as reversed when the scroll vector toward the last position points
            // negative on either axis. A manager that is not a ScrollVectorProvider counts as not
            // reversed.
            val reverseLayout = (layoutManager as? RecyclerView.SmoothScroller.ScrollVectorProvider)?.let { provider ->
                provider.computeScrollVectorForPosition(itemCountForLayoutManager-1)?.let { vector ->
                    vector.x < 0 || vector.y < 0
                } ?: false
            } ?: false

            // A forward fling steps +1 in a normal layout and -1 in a reversed one. A backward
            // fling does the opposite.
            val movesToPrior = reverseLayout == swipeForward
            val destination = visited + (if (movesToPrior) -1 else 1)

            // A destination outside 0 until itemCount becomes NO_POSITION, so no snap happens.
            destination
        }?.let {
            // 아이템 카운트 범위 밖이면 스냅 안하게 만들어줍니다.
            if(it in 0 until itemCount) it else RecyclerView.NO_POSITION
        } ?: RecyclerView.NO_POSITION
    }
}
