package com.zalrivia.everytime.ui.adapter

import ads.XmlViewUtils
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.player.selection.TrackOverride
import com.google.android.exoplayer2.h0_2
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.gms.internal.measurement.X_2
import com.google.common.collect.ImmutableList
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.ui.CommonWebViewActivity
import media.MediaTrackGroup

/**
 * The meaning of data, extra and payload depends on kind, and each branch casts them. A mismatch
 * throws ClassCastException on click.
 */
class DailyCardActionClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val data: Any,
    val extra: Any,
    val payload: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Builds kind 1. The argument order differs from the primary constructor: card goes to data,
     * holder to extra and cardId to payload.
     */
    constructor(
        adapter: HomeListAdapter,
        cardId: String,
        card: Home.DailyCards.DailyCard,
        holder: HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
    ) : this(adapter, card, holder, cardId, 1)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = adapter as HomeListAdapter
                val card = data as Home.DailyCards.DailyCard
                val currentHolder = extra as HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
                val intro = payload as String
                // Without a view-tree lifecycle owner the refresh is skipped, but the click is
                // still logged.
                val owner = view.findViewTreeLifecycleOwner()
                if (owner != null) {
                    // The refresh block runs in the owner's lifecycle scope.
                    X_2.O(
                        coroutine.ViewBindings.getLifecycleScope(owner),
                        null,
                        null,
                        DailyCardRefreshBlock(adapter, intro, null),
                        3
                    )
                }
                HomeListAdapter.logDailyCardClick(adapter, card, currentHolder.bindingAdapterPosition, true)
            }
            1 -> {
                val adapter = adapter as HomeListAdapter
                val cardId = payload as String
                val card = data as Home.DailyCards.DailyCard
                val currentHolder = extra as HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder
                CommonWebViewActivity.WebViewLauncher.start(
                    adapter.activity,
                    XmlViewUtils.concatWithBuilder("https://campus.example/timetable/syllabus/", cardId)
                )
                HomeListAdapter.logDailyCardClick(adapter, card, currentHolder.bindingAdapterPosition, true)
            }
            else -> {
                val adapter = adapter as StyledPlayerControlView.k_2
                val header = data as h0_2
                val track = extra as MediaTrackGroup
                val item = payload as StyledPlayerControlView.j_2
                // Unless header.D(29) is true, nothing is applied and the dialog stays open.
                if (header.D(29)) {
                    header.y(
                        header.M()
                            .a()
                            .f(
                                TrackOverride(
                                    track,
                                    ImmutableList.of(item.b)
                                )
                            )
                            .g(item.a.O.P)
                            .a()
                    )
                    // The adapter is updated with item.c before the dialog is dismissed.
                    adapter.e(item.c)
                    adapter.`this$0`.a0.dismiss()
                }
            }
        }
    }
}
