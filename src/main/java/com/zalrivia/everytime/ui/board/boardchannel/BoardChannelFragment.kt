/*
 * Shows one board channel as a scrolling list of section items, picking the channel by the
 * "channelname" argument. The view is bound by hand in onCreateView, and the adapter and scroll
 * tracker are built in onViewCreated; showChannel reads both, so setUp and refreshContent must run
 * only after that. setUp draws the copy cached in preferences, and refreshContent fetches a fresh
 * one, caches it under the same key and draws it again. As rows scroll in or out, the tracker
 * schedules or cancels their actions in the adapter, and pause or view teardown cancels all of
 * them.
 */
package com.zalrivia.everytime.ui.board.boardchannel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TimetableCellBinding
import com.norteto.data.ad.AdRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Channel
import com.zalrivia.everytime.data.repository.HomeRepository
import com.zalrivia.everytime.data.repository.TodoRepository
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.util.toHomeListItems
import com.zalrivia.everytime.util.HomeListItem
import com.zalrivia.shared.ui.util.ScrollPositionTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import res.R

@AndroidEntryPoint
open class BoardChannelFragment : Hilt_BoardChannelFragment() {
    @Inject
    lateinit var homeRepository: HomeRepository

    @Inject
    lateinit var adRepository: AdRepository

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    @Inject
    lateinit var todoRepository: TodoRepository

    /**
     * Read once, on first use; requireArguments throws if the fragment has no arguments, and a
     * missing key gives null, which makes setUp show nothing and refreshContent do nothing.
     */
    private val channelName by lazy { requireArguments().getString("channelname") }

    // Guards against starting a second channel refresh while one is running.
    var cacheRefreshing = false

    /**
     * Re-read from the current binding on every call; the cast throws if the list has no
     * LinearLayoutManager.
     */
    private val layoutManager get() = (binding.tvCellSubject as RecyclerView).layoutManager as LinearLayoutManager

    /**
     * Built in onViewCreated so that binding is read from the current view. An item entering at
     * either edge gets its visible actions scheduled, and one leaving has them cancelled.
     */
    private lateinit var visiblePositionListener: ScrollPositionTracker

    /**
     * Entering rows are scheduled only if a view holder is laid out at that position (see
     * rebindItem), while exits cancel by position alone.
     */
    private fun createVisiblePositionListener(): ScrollPositionTracker {
        return ScrollPositionTracker(
            (binding.tvCellSubject as RecyclerView).layoutManager as LinearLayoutManager,
            binding.tvCellCustom as ImageView,
            object : ScrollPositionTracker.PositionListener {
                override fun onTopItemEntered(position: Int) {
                    rebindItem(position)
                }

                override fun onBottomItemEntered(position: Int) {
                    rebindItem(position)
                }

                override fun onTopItemExited(position: Int) {
                    homeListAdapter.cancelItemsAt(position)
                }

                override fun onBottomItemExited(position: Int) {
                    homeListAdapter.cancelItemsAt(position)
                }
            },
        )
    }

    lateinit var binding: TimetableCellBinding

    lateinit var homeListAdapter: HomeListAdapter

    /**
     * Maps the channel name to its preferences key, for example "info" to "info_channel"; any
     * other name gives null, and showChannel then returns without touching the views.
     */
    override fun setUp() {
        showChannel(
            when(channelName){
                "organization" -> appInfo.preferences.getSerializable("org_channel",
                    com.zalrivia.everytime.data.model.Channel::class.java)
                "info" -> appInfo.preferences.getSerializable("info_channel",
                    com.zalrivia.everytime.data.model.Channel::class.java)
                "promotion" -> appInfo.preferences.getSerializable("promotion_channel",
                    com.zalrivia.everytime.data.model.Channel::class.java)
                else -> null
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each required view is looked up in turn, and missingId always holds the ID being
        // searched. If the third lookup fails, for example, the exception names lv_home_community.
        val view = inflater.inflate(R.layout.fragment_board_channel, container, false)
        var missingId = R.id.iv_home_toolbar_elevation
        val toolbarElevation = view.findViewById<ImageView>(missingId)
        if (toolbarElevation != null) {
            missingId = R.id.layout_home_community_list
            val communityList = view.findViewById<RecyclerView>(missingId)
            if (communityList != null) {
                missingId = R.id.lv_home_community
                val communityContainer = view.findViewById<LinearLayout>(missingId)
                if (communityContainer != null) {
                    missingId = R.id.pb_loading
                    val loading = view.findViewById<ProgressBar>(missingId)
                    if (loading != null) {
                        // Argument order decides which view lands in each binding field; the rest
                        // of the class casts tvCellSubject to RecyclerView and tvCellCustom to
                        // ImageView, so those fields must keep receiving those view types.
                        binding = TimetableCellBinding(
                            view as FrameLayout,
                            toolbarElevation,
                            communityContainer,
                            loading,
                            communityList
                        )
                        return view
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The cache keys here match the ones setUp reads, so a successful fetch is what the next setUp
     * shows. A name with no key is not cached but is still shown.
     */
    override fun refreshContent() {
        channelName?.let {
            if (!cacheRefreshing) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // The flag is cleared on success, on error, and again by invokeOnCompletion,
                    // so a coroutine cancelled with the view lifecycle does not leave refreshes
                    // blocked.
                    cacheRefreshing = true

                    homeRepository.getChannel(it).handle(
                        onSuccess = { channel ->
                            when(it){
                                "organization" -> appInfo.preferences.putSerializable("org_channel", channel)
                                "info" -> appInfo.preferences.putSerializable("info_channel", channel)
                                "promotion" -> appInfo.preferences.putSerializable("promotion_channel", channel)
                            }

                            showChannel(channel)
                            cacheRefreshing = false
                        },
                        onError = {
                            cacheRefreshing = false
                        },
                    )
                }.invokeOnCompletion { cacheRefreshing = false }
            }
        }
    }

    override fun onDestroyView() {
        // Stops scheduled item actions before the views they refer to are torn down.
        homeListAdapter.cancelAll()

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Paired with onResume, which schedules the rows still visible again.
        homeListAdapter.cancelAll()
    }

    override fun onResume() {
        super.onResume()

        updateVisibleItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built for each created view and attached to the list before the tracker
        // is made from the same binding.
        homeListAdapter = HomeListAdapter(
            requireActivity(),
            todoRepository,
            adRepository,
            firebaseAnalyticsUtils,
            // Channel tabs show no user: an empty user flow.
            MutableStateFlow(null),
            {},
        )
        (binding.tvCellSubject as RecyclerView).adapter = homeListAdapter
        visiblePositionListener = createVisiblePositionListener()
    }

    /**
     * Each section is flattened into list items together with its index. If sections is null or
     * yields no items, the current list stays, but the loading view is still hidden and the root
     * is shown.
     */
    private fun showChannel(channel: Channel?) {
        if(channel == null) return

        val homeCommunityItems = mutableListOf<HomeListItem>()
        channel.sections?.let {
            it.sectionList.forEachIndexed { index, section ->
                homeCommunityItems += section.toHomeListItems(index)
            }
        }

        if (homeCommunityItems.isNotEmpty()) {
            (binding.tvCellSubject as RecyclerView).removeOnScrollListener(visiblePositionListener)
            (binding.tvCellSubject as RecyclerView).addOnScrollListener(visiblePositionListener)
            // Old schedules are cancelled before the new list arrives, because positions will
            // refer to different items.
            homeListAdapter.cancelAll()
            // The commit callback runs once the new list is applied, so visible rows are scheduled
            // against the new content.
            homeListAdapter.submitList(homeCommunityItems) { updateVisibleItems() }
        }

        (binding.tvCellTime as View).visibility = View.GONE
        binding.rootLayout.visibility = View.VISIBLE
    }

    private fun updateVisibleItems() {
        // -1 means no row is laid out, for example an empty list; with first 2 and last 5, rows 2
        // to 5 are scheduled.
        if (layoutManager.findFirstVisibleItemPosition() == -1 ||
            layoutManager.findLastVisibleItemPosition() == -1
        ) {
            return
        }
        for (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
            rebindItem(position)
        }
    }

    /**
     * Positions with no laid-out view holder are skipped.
     */
    private fun rebindItem(position: Int) {
        (binding.tvCellSubject as RecyclerView)
            .findViewHolderForLayoutPosition(position)
            ?.let { viewHolder -> homeListAdapter.scheduleItemsAt(viewHolder, position) }
    }
}
