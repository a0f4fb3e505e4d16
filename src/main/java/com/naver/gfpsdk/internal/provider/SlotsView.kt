/*
 * Shows a list of resolved ad slots in a RecyclerView and fires each slot's 1px impression
 * trackers when slots become visible. bindSlots sets the layout for the slot type and starts an
 * impression tracker on the list. It then builds the adapter with a height computed over all slots
 * and submits the list. release empties the adapter and stops the tracker.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.TrackingHelper
import ads2.RichMediaConfig
import app.resources.LayoutIds
import app.resources.ViewIds
import com.naver.gfpsdk.internal.SlideLayout
import click.ClickHandler
import common.dpToPx

class SlotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val recyclerView: RecyclerView
    private var adapter: AdSlotAdapter? = null
    private var impressionTracker: ImpressionTracker? = null

    init {
        inflate(context, LayoutIds.gfp__ad__slots_view, this)
        recyclerView = findViewById(ViewIds.recycler_view)
    }

    fun bindSlots(
        slotsType: SlideLayout,
        slots: List<ResolvedAdForTemplate>,
        clickHandler: ClickHandler,
        nativeAdOptions: RichMediaConfig,
        callback: AdRenderer.RenderCallback
    ) {
        // Only SLIDE_HORIZONTAL_1 sets a layout manager and item spacing; other types leave the
        // RecyclerView's layout as it was.
        when (slotsType) {
            SlideLayout.SLIDE_HORIZONTAL_1 -> {
                recyclerView.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.addItemDecoration(
                    NativeItemSpacingDecoration(
                        context.dpToPx(slotsType.horizontalItemSpaceInDp).toInt(),
                        nativeAdOptions.richMediaPadding
                    )
                )
            }

            else -> {}
        }

        impressionTracker = ImpressionTracker(recyclerView).apply {
            addObserver(
                ChangedEntryObserver(
                    statusChangeListener = StatusChangeListener { _, newEntry ->
                        for (position in newEntry.getVisibleIndices()) {
                            val slot = slots[position]
                            // A slot without a slot_impression_1px resource, or without trackers
                            // on it, sends nothing.
                            slot.getTrackingResource("slot_impression_1px")
                                ?.trackers
                                ?.let { trackingList ->
                                    TrackingHelper.sendTrackers(trackingList)
                                }
                        }
                    }
                )
            )
            start()
        }

        adapter = AdSlotAdapter(
            clickHandler,
            nativeAdOptions,
            with(ResolvedAdForTemplate) { slots.getMaxHeight(context) },
            callback
        )
        recyclerView.adapter = adapter
        adapter?.submitList(slots)
    }

    fun release() {
        // Submitting null empties the list before the tracker stops and is dropped.
        adapter?.submitList(null)
        impressionTracker?.stop()
        impressionTracker = null
    }
}
