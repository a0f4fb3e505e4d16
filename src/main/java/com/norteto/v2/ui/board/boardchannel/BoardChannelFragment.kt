/*
 * Shows one board channel's home sections in a list. loadChannel shows a channel cached in the app
 * info's preferences, and onCacheExpired fetches the channel again from the home repository,
 * stores it under the same key and shows it. Both paths end in displayChannel, which flattens the
 * channel's sections into list items, submits them to the adapter, then asks the adapter to
 * schedule work for each visible holder. Pending adapter work and Rx subscriptions are dropped on
 * pause and when the view is destroyed, and visible items are scheduled again on resume.
 */
package com.norteto.v2.ui.board.boardchannel

import databinding.BoardChannelBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.model.Channel
import com.norteto.v2.data.repository.AdRepository
import com.norteto.v2.data.repository.HomeRepository
import com.norteto.v2.data.repository.TodoRepository
import com.norteto.v2.ui.adapter.HomeListAdapter
import com.norteto.v2.util.createHomeItems
import com.zalrivia.shared.ui.util.VisibleItemTracker

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.coroutines.launch

class BoardChannelFragment : DefaultBoardArticleListFragment() {

    @Inject lateinit var appInfo: EverytimeAppInfo
    @Inject lateinit var homeRepository: HomeRepository
    @Inject lateinit var todoRepository: TodoRepository
    @Inject lateinit var adRepository: AdRepository
    /**
     * Holds the subscriptions that submit items to the adapter. It is cleared on pause and when
     * the view is destroyed.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set while a fetch started by onCacheExpired is running, so further expiries do not start
     * another request. It is reset on both success and error.
     */
    private var isFetching = false

    // Fetches the channel again, caches it in the app info and shows it.
    override fun onCacheExpired() {
        if (channelName != null && !isFetching) {
            viewLifecycleOwner.lifecycleScope.launch {
                isFetching = true
                // On error nothing is cached or shown and only the flag is reset, so a later
                // expiry can try again. A channel name other than the three known ones is shown
                // but not cached.
                homeRepository.getChannel(channelName!!).handle(
                    callback = { channel ->
                        when (channelName) {
                            "organization" -> appInfo.preferences.putSerializable(
                                "org_channel",
                                channel
                            )
                            "info" -> appInfo.preferences.putSerializable("info_channel", channel)
                            "promotion" -> appInfo.preferences.putSerializable(
                                "promotion_channel",
                                channel
                            )
                        }
                        displayChannel(channel)
                        isFetching = false
                    },
                    errorCallback = { _: Throwable ->
                        isFetching = false
                    }
                )
            }
        }
    }

    /**
     * Read once, on first use. requireArguments throws if the fragment has no arguments, and a
     * missing key gives null, which turns off both loading paths.
     */
    private val channelName by lazy {
        requireArguments().getString("channelname")
    }

    /**
     * Cast on every access, so the list's layout manager must be a LinearLayoutManager and the
     * binding must already be set.
     */
    val layoutManager get() = binding.recyclerView.layoutManager as LinearLayoutManager

    lateinit var binding: BoardChannelBinding
    lateinit var homeListAdapter: HomeListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.board_channel, container, false)
        binding = BoardChannelBinding.bind(view)

        return view
    }

    /**
     * Clearing, not disposing: the fragment may create its view again, and a disposed
     * CompositeDisposable disposes anything added to it afterwards.
     */
    override fun onDestroyView() {
        homeListAdapter.clearPending()
        if (!disposables.isDisposed)
            disposables.clear()
        super.onDestroyView()
    }

    /**
     * Drops outstanding subscriptions and adapter work while the fragment is not in front.
     * onResume schedules the visible items again.
     */
    override fun onPause() {
        super.onPause()
        disposables.clear()
        homeListAdapter.clearPending()
    }

    override fun onResume() {
        super.onResume()
        refreshVisibleItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made each time the view is created, after onDestroyView has cleared the
        // previous adapter's pending work.
        homeListAdapter = HomeListAdapter(requireActivity(), todoRepository, adRepository, null, null)
        binding.recyclerView.adapter = homeListAdapter
    }

    // Shows the channel cached in the app info, if there is one.
    override fun loadChannel() {
        // Each known name maps to the preference key that onCacheExpired writes. Any other name
        // yields null, so displayChannel returns early and the progress bar stays visible.
        val channel: Channel? = when (channelName) {
            "organization" -> appInfo.preferences.getSerializable("org_channel", Channel::class.java)
            "info" -> appInfo.preferences.getSerializable("info_channel", Channel::class.java)
            "promotion" -> appInfo.preferences.getSerializable(
                "promotion_channel",
                Channel::class.java
            )
            else -> null
        }
        displayChannel(channel)
    }

    private fun displayChannel(channel: Channel?) {
        if (channel == null)
            return

        val items = mutableListOf<Any>()

        // Sections add their items in order, each with its index. A channel with two sections
        // gives the items of createHomeItems(first, 0) followed by those of
        // createHomeItems(second, 1). Null sections leave the list empty.
        channel.sections?.let {
            it.sectionList.forEachIndexed { index, section ->
                items.addAll(createHomeItems(section, index))
            }
        }

        // The submit runs on the main thread, and visible items are refreshed only after it
        // returns. With no items nothing is submitted, yet the progress bar is still hidden below.
        if (items.isNotEmpty()) {
            disposables.add(
                Completable.fromAction { homeListAdapter.submit(items) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe { refreshVisibleItems() }
            )
        }
        binding.progressBar.visibility = View.GONE
        binding.linearLayout.visibility = View.VISIBLE
    }

    private val visiblePositionListener: VisibleItemTracker by lazy {
        VisibleItemTracker(
            binding.recyclerView.layoutManager as LinearLayoutManager,
            binding.imageView,
            object : VisibleItemTracker.Callback {

                override fun onItemAppeared(position: Int) = refreshItem(position)

                override fun onItemChanged(position: Int) = refreshItem(position)

                override fun onSectionAttached(position: Int) =
                    homeListAdapter.cancelPendingForItem(position)

                override fun onSectionDetached(position: Int) =
                    homeListAdapter.cancelPendingForItem(position)

            },
        )
    }

    fun refreshVisibleItems() {
        // Both ends are checked because an empty or not yet laid out list reports NO_POSITION,
        // which would make a meaningless range.
        if (layoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION || layoutManager.findLastVisibleItemPosition() == RecyclerView.NO_POSITION)
            return

        // The range is inclusive. For example, first 3 and last 5 refreshes positions 3, 4 and 5.
        layoutManager.findFirstVisibleItemPosition().rangeTo(layoutManager.findLastVisibleItemPosition())
            .forEach { refreshItem(it) }
    }

    fun refreshItem(position: Int) {
        // A position without a bound holder gives null and is skipped. Otherwise the adapter
        // schedules its work for that holder.
        val holder = binding.recyclerView.findViewHolderForPosition(position)
        holder?.let {
            homeListAdapter.scheduleForPosition(position, holder)
        }
    }

}
