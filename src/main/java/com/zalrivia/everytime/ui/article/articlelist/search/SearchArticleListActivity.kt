/*
 * Runs an article search screen, scoped to one board when the intent names one and otherwise
 * searching everything, and shows the results together with search ads. The options menu owns the
 * search field: submitting a query of two or more characters sets the keyword on the view model
 * and loads articles. While the screen is started, onCreate collects three view model streams:
 * refresh signals trigger reloads, uiState feeds the list adapter, and stateFlow drives the
 * empty-result panel with keyword ads or a muted HLS video ad. The activity and its nested player
 * listener share adPlayer, adJob and two tracking flags. releaseAdPlayer tears the video down on
 * pause or when the keyboard appears.
 */
package com.zalrivia.everytime.ui.article.articlelist.search

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivia.everytime.util.AppSchemeUtil
import com.bumptech.glide.Glide
import android.content.Intent
import android.net.Uri
import com.norteto.data.ad.model.EverytimeKeywordAd
import com.norteto.data.ad.model.NaverKeywordAdResult
import com.norteto.data.ad.model.SearchAd
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.zalrivia.everytime.R
import com.zalrivia.everytime.databinding.ActivityArticleListSearchBinding
import app.databinding.KeywordAdBinding
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.adapter.MixedActionClickListener
import com.zalrivia.everytime.ui.article.articlelist.AdArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType
import com.zalrivia.everytime.util.VideoAdEvent
import com.zalrivia.shared.ui.util.MediaUtils
import com.zalrivia.shared.ui.util.UiState
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.text.TextPatterns
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class SearchArticleListActivity : AdArticleListActivity<ActivityArticleListSearchBinding, SearchArticleListViewModel>() {

    override val screen: NavItem = NavItem.BoardRoute.BoardListRoute.PostSearchRoute
    /**
     * A missing extra falls back to -1, and any negative value becomes null, which marks a search
     * across all boards. For example, 42L gives 42 and an absent extra gives null; the Long is
     * narrowed with toInt.
     */
    override val boardId: Int? by lazy { intent.getLongExtra("search_board_id", -1L).takeUnless { it < 0L }?.toInt() }
    /**
     * With no board this is a fixed label; otherwise it is the name extra, which may itself be
     * null. Analytics events use it as the page name.
     */
    internal val boardName: String? by lazy { if (boardId == null) "통합 글 검색" else intent.getStringExtra("search_board_name") }
    /**
     * Both listeners take this activity, so clicks in list rows and ad rows are routed back to it.
     */
    private val adapter = ArticleListAdapter(SearchArticleClickListener(this), SearchAdClickListener(this))
    override val viewModel: SearchArticleListViewModel by viewModels()
    /**
     * Kept in a field so releaseAdPlayer and the ten-second polling loop can reach the current
     * player.
     */
    private var adPlayer: ExoPlayer? = null
    private var adJob: Job? = null
    /**
     * Nothing here sets either flag back to false, so the load event and the ten-second event are
     * each sent at most once per activity instance.
     */
    private var adStartTracked = false
    private var adTenSecondsReached = false

    /**
     * Called on every query text change and whenever the keyboard appears while resumed, so stale
     * results and the spinner never outlive an edit.
     */
    private fun resetLoadingState() {
        viewModel.clearSearchState()

        binding.pbLoading.isVisible = false
        binding.emptyContainer.isVisible = false
    }

    private fun sendAdAnalytics(searchAdInfo: SearchAd.Advertisement, isPlayed: Boolean) {
        // An identifier of "abc" gives "android-everytime-abc"; a null identifier gives
        // "android-everytime".
        val identifier = "android-everytime" + (if (searchAdInfo.identifier == null) "" else "-${searchAdInfo.identifier}")
        // true is the ten-second played event sent by the polling loop; false is the load event
        // sent when playback first becomes ready.
        if (isPlayed) {
            viewModel.onAdPlayed(identifier)
        } else {
            // The creative name is the last path segment of the stream URL, so ".../v/clip.m3u8"
            // yields "clip.m3u8".
            viewModel.onAdLoaded(AdSourceType.EVERYTIME, "search", identifier, searchAdInfo.hlsUrl.split("/").last(), isDarkMode)
        }
    }

    /**
     * Always hides the ad area, but it only stops and releases the player and cancels polling
     * while the view still holds a player. A second call therefore finds the view's player null
     * and does nothing more.
     */
    fun releaseAdPlayer() {
        binding.adContainer.visibility = View.GONE
        if (binding.adPlayerView.player != null) {
            binding.adPlayerView.setPlayer(null)

            adPlayer?.let {
                it.playWhenReady = false
                it.release()
            }

            adJob?.cancel(null)
        }
    }

    /**
     * Assumes the RecyclerView uses a LinearLayoutManager. With no items, the result is
     * RecyclerView.NO_POSITION, which is -1.
     */
    fun getFirstVisiblePosition(): Int? = (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    override fun inflateBinding(inflater: LayoutInflater): ActivityArticleListSearchBinding = ActivityArticleListSearchBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupBackButton()
        setTitle(null)

        // The hint text depends on the same board scope as boardName.
        binding.tvSearchDescriptionLabel.setText(if (boardId == null) R.string.search_all_description else R.string.search_description)
        binding.recyclerView.adapter = adapter

        lifecycleScope.launch {
            // The collectors are cancelled when the screen stops and relaunched when it starts
            // again, so views are only touched while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each refresh emission reloads using whatever keyword the view model
                    // currently holds.
                    viewModel.refreshEmitter.collect {
                        viewModel.loadArticles()
                    }
                }

                launch {
                    viewModel.uiState(null).collect { uiState ->
                        when (uiState) {
                            is UiState.Error -> {
                                binding.pbLoading.isVisible = false
                            }

                            // Clearing the list on Loading keeps results from the previous query
                            // off screen while the new ones load.
                            UiState.Loading -> adapter.submitList(null)

                            is UiState.Success -> {
                                val data = uiState.data
                                // Only the second component, the article list, is used.
                                val (_, list) = data
                                adapter.submitList(list)

                                binding.pbLoading.isVisible = false
                            }
                        }
                    }
                }

                launch {
                    viewModel.stateFlow.collect { state ->
                        when (state) {
                            SearchViewState.IdleState -> {
                                binding.emptyContainer.visibility = View.GONE
                            }

                            is SearchViewState.EmptyResult -> {
                                val keywordAdList = state.keywordAdList
                                binding.apply {
                                    emptyContainer.visibility = View.VISIBLE
                                    // The ad area is shown only when the list is non-null and has
                                    // at least one entry.
                                    llEmptyAdContainer.isVisible = !keywordAdList.isNullOrEmpty()

                                    // Old rows are removed first, so a repeated EmptyResult does
                                    // not stack duplicate ad rows.
                                    llEmptyAdGroup.removeAllViews()
                                    keywordAdList?.forEach { ad ->
                                        val adBinding = KeywordAdBinding.inflate(layoutInflater, llEmptyAdGroup, true)
                                        val root = adBinding.root
                                        val thumbnailView = adBinding.thumbnailView
                                        val headlineView = adBinding.headlineView
                                        val descriptionView = adBinding.descriptionView
                                        val urlView = adBinding.urlView
                                        val captionView = adBinding.captionView
                                        val badgeView = adBinding.badgeView
                                        when (ad) {
                                            is NaverKeywordAdResult.Ad -> {
                                                // A null clickUrl makes the tap do nothing;
                                                // otherwise the URL opens through ACTION_VIEW.
                                                root.setOnClickListener { ad.clickUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }
                                                headlineView.text = ad.headline
                                                descriptionView.text = ad.description
                                                urlView.text = ad.displayUrl
                                                val placeHolderId = R.drawable.icn_e_noimage_square
                                                // The placeholder stays when the ad has no image
                                                // extension; Glide replaces it when one exists.
                                                thumbnailView.setImageDrawable(ResourcesCompat.getDrawable(resources, placeHolderId, null))
                                                ad.imageExtension?.let { imageExtension ->
                                                    Glide.with(this@SearchArticleListActivity).load(imageExtension.imageUrl).placeholder(placeHolderId).into(thumbnailView)
                                                }

                                                // One load event is logged per keyword ad row as it
                                                // is bound.
                                                viewModel.onAdLoaded(AdSourceType.NAVER_SEARCH, "et_search_keyword", "android-naver-NAVER_AD_CHANNEL_ID", null, isDarkMode)
                                            }

                                            is EverytimeKeywordAd -> {
                                                // The click is handed to the view model with the
                                                // ad's action rather than opened here.
                                                root.setOnClickListener { viewModel.openEverytimeAd(ad.action) }

                                                ad.content.run {
                                                    headlineView.text = title.value
                                                    descriptionView.text = text.value
                                                    urlView.text = profileNickname.value
                                                    badgeView.text = badge.value
                                                    val captionValue = caption?.value
                                                    captionView.run {
                                                        // A null or empty caption hides the caption view
                                                        // entirely.
                                                        isVisible = !captionValue.isNullOrEmpty()
                                                        text = captionValue
                                                    }
                                                    Glide.with(this@SearchArticleListActivity).load(image)
                                                        .placeholder(R.drawable.icn_e_noimage_square)
                                                        .into(thumbnailView)
                                                }

                                                // Like sendAdAnalytics, this uses the last path
                                                // segment of the image URL as the creative name.
                                                viewModel.onAdLoaded(AdSourceType.EVERYTIME, "et_search_keyword", "android-everytime-${ad.identifier}", ad.content.image.split("/").last(), isDarkMode)
                                            }

                                            else -> Unit
                                        }
                                    }
                                }
                            }

                            is SearchViewState.MediaAdResult -> {
                                // Each MediaAdResult emission builds and stores a fresh player.
                                val ad = state.ad
                                binding.apply {
                                    // a player builder may only be built once
                                    val player = ExoPlayer.Builder(this@SearchArticleListActivity).build()
                                    player.setMediaSource(MediaUtils.createHlsMediaSource(this@SearchArticleListActivity, ad.hlsUrl))
                                    player.seekTo(0)
                                    player.playWhenReady = true
                                    // Playback starts muted, so the first tap on the sound button
                                    // turns sound on.
                                    player.volume = 0f
                                    // The listener added below logs the load and starts polling
                                    // once preparation reaches the ready state.
                                    player.prepare()
                                    player.playWhenReady = true

                                    // The listener holds the activity so it can read and set the
                                    // shared tracking flags and adJob.
                                    val playerListener = MediaAdPlayerListener(binding, this@SearchArticleListActivity, player, ad)
                                    player.addListener(playerListener)

                                    adPlayer = player

                                    adPlayerView.setPlayer(player)
                                    adContainer.visibility = View.VISIBLE

                                    // Line-break markup in the button label is stripped before
                                    // display.
                                    tvButton.text = TextPatterns.stripHtmlBreaks(ad.button)

                                    btnSound.setOnClickListener {
                                        // Logged before toggling; playback time is in whole seconds.
                                        firebaseAnalyticsUtils.logEvent(
                                            VideoAdEvent.VideoAdVolumeClickEvent.ARTICLESEARCH_VIDEOAD_VOLUME_CLICK,
                                            EverytimeAnalyticsUtils.EverytimeFAParam.PageName(boardName),
                                            EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(ad.identifier),
                                            EverytimeAnalyticsUtils.EverytimeFAParam.PlaybackTime((player.currentPosition / 1000L).toInt())
                                        )
                                        // Any positive volume counts as sound on and drops to 0; unmuting sets 1.
                                        val mute = player.volume > 0f
                                        // At volume 0.5, mute is true, so the volume drops to 0
                                        // and the sound-off icon appears; at 0 it becomes 1 with
                                        // the sound-on icon.
                                        player.volume = if (mute) 0f else 1f
                                        btnSound.setImageResource(if (mute) R.drawable.icn_e_videoad_sound_off else R.drawable.icn_e_videoad_sound_on)
                                    }
                                    btnCloseAd.setOnClickListener(
                                        MixedActionClickListener(this@SearchArticleListActivity, 1, ad, player)
                                    )
                                    // Tapping the ad area shows or hides the play/pause control.
                                    btnAdContainer.setOnClickListener { ivAdController.isVisible = !ivAdController.isVisible }
                                    // Each click flips playback.
                                    ivAdController.setOnClickListener { player.playWhenReady = !player.isPlaying }
                                    btnLanding.setOnClickListener {
                                        // The impression is logged before the link opens, whether or not the open succeeds.
                                        viewModel.logAdImpression(AdSourceType.EVERYTIME, "search", ad.hlsUrl.split("/").last(), isDarkMode)
                                        // The intent URL and package are tried with ad.url as the
                                        // fallback. An AdErrorHandler built from the ad and its
                                        // URL is passed along.
                                        AppSchemeUtil.openDeepLink(
                                            this@SearchArticleListActivity, ad.intentUrl, ad.intentPackageName, ad.url, true,
                                            AdErrorHandler(ad, ad.url, this@SearchArticleListActivity)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        binding.layoutKeyboardDetect.setOnKeyboardDetectListener(object : KeyboardDetectLayout.KeyboardListener {
            override fun onKeyboardShown() {
                // Keyboard callbacks that arrive before the screen is resumed or after it pauses
                // are ignored, so the ad and results survive them.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    releaseAdPlayer()
                    resetLoadingState()
                }
            }

            override fun onKeyboardHidden() = Unit
        })
    }

    /**
     * Builds and wires the search field. If the intent carries a keyword, it also starts the first
     * search from here.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.article_search, menu)

        val item = menu.findItem(R.id.article_search)
        val searchView = item.actionView as SearchView
        // Any failure while swapping the search icon is swallowed, so a missing view or a
        // different view type cannot stop menu creation.
        try {
            searchView.findViewById<View>(R.id.search_button).apply {
                (this as ImageView).setImageResource(R.drawable.icon_search_white_24dp)
            }
        } catch (e: Exception) {
        }

        searchView.queryHint = searchView.resources.getString(R.string.hint_article_search)
        searchView.setOnQueryTextFocusChangeListener(SearchFocusListener(searchView))

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // Every text change resets, including clearing the field, so results never belong
                // to text that is no longer shown.
                resetLoadingState()
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // "a" shows the error dialog, while "ab" runs the search.
                return if (query.length < 2) {
                    AlertDialog.Builder(this@SearchArticleListActivity)
                        .setMessage(R.string.err_less_than_two_characters)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                    // Returning false leaves the submit to SearchView's default handling.
                    false
                } else {
                    viewModel.run {
                        // The old search state is cleared before the keyword changes, so the load
                        // starts from scratch.
                        clearSearchState()
                        keyword = query
                        loadArticles()
                    }

                    binding.rlSearchDescriptionContainer.isVisible = false
                    binding.pbLoading.isVisible = true
                    // Dropping focus lets the keyboard close after a search.
                    searchView.clearFocus()
                    true
                }
            }
        })
        // Closing the search field closes the whole screen.
        searchView.setOnCloseListener { finish(); true }
        searchView.setMaxWidth(Int.MAX_VALUE)
        searchView.setIconifiedByDefault(false)

        (intent.getStringExtra("search_keyword")).let { keyword ->
            if (keyword.isNullOrEmpty()) {
                searchView.requestFocus()
            } else {
                // Passing true submits at once through onQueryTextSubmit, so a one-character
                // keyword extra shows the length dialog.
                searchView.setQuery(keyword, true)
            }
        }

        return true
    }

    override fun onPause() {
        super.onPause()
        // After a pause, the video stays gone until a new MediaAdResult is emitted.
        releaseAdPlayer()
    }

    private class MediaAdPlayerListener(val binding: ActivityArticleListSearchBinding, val activity: SearchArticleListActivity, val player: ExoPlayer, val advertisement: SearchAd.Advertisement) : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // The control icon mirrors playback: pause while playing, play otherwise.
            binding.ivAdController.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    if (isPlaying) R.drawable.icn_e_videoad_pause else R.drawable.icn_e_videoad_play
                )
            )
        }

        override fun onPlaybackStateChanged(state: Int) {
            // 3: the player is ready to play
            if (player.playWhenReady && state == 3) {
                // Only the first ready state reached with playWhenReady set logs the load; later
                // buffering cycles skip this block.
                if (!activity.adStartTracked) {
                    activity.adStartTracked = true
                    activity.sendAdAnalytics(advertisement, false)

                    activity.firebaseAnalyticsUtils.logEvent(
                        VideoAdEvent.VideoAdLoadEvent.ARTICLESEARCH_VIDEOAD_LOAD,
                        EverytimeAnalyticsUtils.EverytimeFAParam.PageName(activity.boardName),
                        EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(advertisement.identifier)
                    )

                    if (!activity.adTenSecondsReached) {
                        activity.lifecycleScope.launch {
                            // If the screen stops and starts again, the loop relaunches and adJob
                            // points at the new job.
                            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                                // polls the playback position once a second until ten seconds were played
                                activity.adJob = launch {
                                    while (true) {
                                        // The loop reads the activity's current adPlayer, not the
                                        // listener's own player, and a null player just waits for
                                        // the next tick.
                                        val currentPosition = activity.adPlayer?.currentPosition

                                        // The threshold is 10,000 ms and must be strictly
                                        // exceeded. With one-second polling, a tick at 10,500 ms
                                        // fires the event, so detection can lag by up to about a
                                        // second.
                                        if (currentPosition != null && currentPosition > TimeUnit.SECONDS.toMillis(10)) {
                                            if (!activity.adTenSecondsReached) {
                                                activity.adTenSecondsReached = true

                                                activity.sendAdAnalytics(advertisement, true)

                                                // Cancelling and breaking both end the loop, so the
                                                // played event is sent once.
                                                cancel()
                                                break
                                            }
                                        }

                                        delay(TimeUnit.SECONDS.toMillis(1))
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 4: playback has ended, rewind to the start and pause
            if (state == 4) {
                // Seeks to the start of the current item rather than resetting the playlist.
                player.seekTo(player.currentMediaItemIndex, 0L)
                player.playWhenReady = false
                // The control is shown so the user can replay: tapping it sets playWhenReady to
                // true because the player is no longer playing.
                binding.ivAdController.visibility = View.VISIBLE
            }
        }
    }
}
