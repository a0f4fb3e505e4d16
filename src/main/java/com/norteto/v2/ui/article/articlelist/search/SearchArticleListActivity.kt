/*
 * Shows article search results, either across all boards or inside one board chosen through intent
 * extras, and places a search ad next to them. onCreate starts three collectors that run only
 * while the activity is at least STARTED. Refresh events reload the list. uiState drives the
 * adapter and the progress bar. listFlow picks between no ad, a set of inflated keyword ad rows,
 * and a muted, autoplaying video ad. The SearchView built in onCreateOptionsMenu sets the keyword
 * and starts loads, and results come back through those flows. The video player, its progress
 * subscription and two one-shot logging flags are activity state, which releasePlayer tears down
 * on pause or when the keyboard appears.
 */
package com.norteto.v2.ui.article.articlelist.search

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.EditText
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.norteto.campuspick.ui.article.ClickListener2
import com.norteto.v2.data.model.KeywordAdInfo
import com.norteto.v2.data.model.NaverKeywordAdResult
import com.norteto.v2.data.model.SearchAd
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.DialogClickListener
import com.norteto.v2.ui.article.articlelist.ArticleListAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.zalrivia.shared.ui.util.UiState
import com.zalrivia.shared.ui.util.createMediaSourceFromMedia
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout

import dagger.hilt.android.AndroidEntryPoint

import databinding.ActivitySearchArticleListBinding
import databinding.ItemKeywordAdBinding

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.launch

import listener.ArticleListener
import listener.ArticleListener3
import listener.TimeRowClickListener
import listener.VolumeToggleListener

import util.format

/**
 * 게시글 검색 화면. 게시판 id 가 없으면 통합 글 검색, 있으면 해당 게시판 안에서 검색한다.
 *
 * 호출 측은 [start] 로 화면을 연다.
 */
@AndroidEntryPoint
class SearchArticleListActivity :
    Hilt_SearchArticleListActivity<ActivitySearchArticleListBinding, SearchArticleListViewModel>() {

    /**
     * Screen identity this activity reports for analytics.
     */
    override val analyticsScreen: AnalyticsScreen =
        AnalyticsScreen.ArticleScreenGroup.ArticleListScreen.SearchArticleScreen

    /**
     * Read once, on first access. A missing extra falls back to -1, and any negative id becomes
     * null, which the rest of the screen treats as the all-boards search.
     */
    private val boardId by lazy {
        val id = intent.getLongExtra("search_board_id", -1)
        if (id >= 0) id else null
    }

    /**
     * For the all-boards search this is the fixed label. Otherwise it is the caller's name extra,
     * which may be null. It is only used as page_name in analytics bundles.
     */
    private val boardName by lazy {
        if (boardId == null) {
            "통합 글 검색"
        } else {
            intent.getStringExtra("search_board_name")
        }
    }

    companion object {
        /**
         * The extra keys written here must match those read by boardId, boardName and
         * onCreateOptionsMenu. A keyword passed here is submitted automatically once the search
         * menu is built.
         */
        fun start(
            context: Context,
            boardId: Long? = null,
            boardName: String? = null,
            keyword: String? = null,
        ) {
            val intent = Intent(context, SearchArticleListActivity::class.java)
            intent.putExtra("search_board_id", boardId)
            intent.putExtra("search_board_name", boardName)
            intent.putExtra("search_keyword", keyword)
            context.startActivity(intent)
        }
    }

    /**
     * Used lazily by the viewModels factory below, so the view model must not be touched before
     * injection has run in super.onCreate.
     */
    @Inject
    lateinit var assistedFactory: SearchArticleListViewModel.SearchArticleListViewModelFactory

    /**
     * Created with the activity instance, and its click listeners hold this activity.
     */
    private val adapter = ArticleListAdapter(ArticleItemClickListener(this), AdItemClickListener(this))

    /**
     * Passes the board id (null for the all-boards search) into the view model through the
     * assisted factory.
     */
    override val viewModel: SearchArticleListViewModel by viewModels {
        SearchArticleListViewModelProviderFactory(assistedFactory, boardId)
    }

    /**
     * The current video ad player, set when a Media state arrives and released in releasePlayer.
     */
    private var player: ExoPlayer? = null

    /**
     * Subscription to the per-second playback position. It is created the first time the ad is
     * both READY and playing, and disposed in releasePlayer.
     */
    private var adDisposable: Disposable? = null

    // 비디오 광고 로드 로그를 한 번만 남기기 위한 플래그
    private var hasLoggedVideoLoad = false

    // 10초 이상 재생 로그를 한 번만 남기기 위한 플래그
    private var hasLoggedAdPlayback = false

    // 1초마다 현재 광고 재생 위치를 내보낸다.
    private val playbackProgressObservable =
        Observable.interval(1, 1, TimeUnit.SECONDS, H6.a_2.a)
            .observeOn(AndroidSchedulers.mainThread())
            .map { player?.currentPosition }

    /**
     * Casts the layout manager to LinearLayoutManager, so the recycler view must keep that layout
     * manager type.
     */
    override val scrollPosition: Int?
        get() = (binding.recyclerView.layoutManager as LinearLayoutManager).g1()

    /**
     * Binding factory the base class uses to inflate this screen's layout.
     */
    override fun layoutInflater(inflater: LayoutInflater) =
        ActivitySearchArticleListBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first, because the binding and the Hilt injection used below are only ready
        // after it.
        super.onCreate(savedInstanceState)
        setupNavigation()
        // Clears the toolbar title. The visible heading is titleText, which gets the generic or
        // board-specific search string depending on boardId.
        setTitle(null)
        binding.titleText.setText(
            if (boardId == null) {
                R.string.StaticString_search
            } else {
                R.string.StaticString_search_board
            },
        )
        // Attached before the collectors start, so the first emitted state has an adapter to fill.
        binding.recyclerView.adapter = adapter

        lifecycleScope.launch {
            // When the activity drops below STARTED, all three child collectors are cancelled.
            // They are relaunched when it returns, so each flow is collected again from that
            // point.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 재시도 이벤트가 오면 목록을 다시 불러온다.
                launch {
                    // Every refresh event triggers the same load(null) call that a submitted
                    // keyword uses.
                    viewModel.refreshEvents.collect {
                        viewModel.load(null)
                    }
                }

                launch {
                    // The Error branch only hides the progress bar. Loading clears the list.
                    // Success logs and then replaces the items.
                    viewModel.uiState(null)
                        .collect { uiState ->
                            when (uiState) {
                                is UiState.Error -> {
                                    // 오류 상태에서는 목록을 그대로 둔다.
                                    binding.pbLoading.visibility = GONE
                                }

                                UiState.Loading -> {
                                    // Clears the current results so old results are not shown
                                    // while the new ones load.
                                    adapter.updateItems(null)
                                }

                                is UiState.Success -> {
                                    val itemsList = uiState.data.second

                                    // Read before updateItems runs, so the logged index is the
                                    // article count from before this page. For example, with 20
                                    // articles shown, the event reports index 20.
                                    val index = adapter.articleCount
                                    firebaseAnalytics.a(
                                        bundleOf(
                                            "search_term" to viewModel.searchKeyword,
                                            "index" to index,
                                            "page_name" to boardName,
                                        ),
                                        "articlesearch_load",
                                    )

                                    // Only the second element of the success pair is shown. The
                                    // first element is not used in this screen.
                                    adapter.updateItems(itemsList)

                                    binding.pbLoading.visibility = GONE
                                }
                            }
                        }
                }

                // 검색 광고(키워드 또는 비디오 광고) 상태 관찰
                launch {
                    viewModel.listFlow.collect { searchAdState ->
                        when (searchAdState) {
                            SearchAdState.None -> {
                                // The empty container also hosts the keyword ads, so hiding it
                                // removes any ad rows from view.
                                binding.emptyContainer.visibility = GONE
                            }

                            is SearchAdState.Keywords -> {
                                val ads = searchAdState.ads
                                with(binding) {
                                    // The container is shown for any Keywords state, even with
                                    // null ads. Only the ad section inside it hides when the list
                                    // is null or empty.
                                    emptyContainer.visibility = VISIBLE
                                    llEmptyAdContainer.visibility =
                                        if (ads.isNullOrEmpty()) GONE else VISIBLE
                                    // Clears rows from an earlier emission, so a repeated Keywords
                                    // state does not stack duplicate ads.
                                    adContainer.removeAllViews()
                                    // Each row is inflated and attached to adContainer before the
                                    // type check, so the branches below only fill in the row and
                                    // set its click handler.
                                    ads?.forEach { item ->
                                        val itemBinding = ItemKeywordAdBinding.inflate(
                                            layoutInflater,
                                            adContainer,
                                            true,
                                        )
                                        when (item) {
                                            is NaverKeywordAdResult.Ad -> {
                                                // Clicking the row forwards the ad item to
                                                // ArticleListener along with this activity.
                                                with(itemBinding.root) {
                                                    setOnClickListener(
                                                        ArticleListener(
                                                            4,
                                                            item,
                                                            this@SearchArticleListActivity,
                                                        ),
                                                    )
                                                }
                                                with(itemBinding) {
                                                    titleText.text = item.headline
                                                    bodyText.text = item.description
                                                    subText.text = item.displayUrl
                                                    // The border drawable is set first, so an ad without
                                                    // an image extension still shows the border. The
                                                    // same drawable is Glide's placeholder while a
                                                    // remote image loads.
                                                    val defaultResId = R.drawable.imageview_border
                                                    thumbImage.setImageDrawable(
                                                        ResourcesCompat.getDrawable(
                                                            resources,
                                                            defaultResId,
                                                            null,
                                                        ),
                                                    )
                                                    // The remote thumbnail is requested only when the ad
                                                    // carries an image extension.
                                                    item.imageExtension?.let { imageExtension ->
                                                        Glide.with(this@SearchArticleListActivity)
                                                            .load(imageExtension.imageUrl)
                                                            .placeholder(defaultResId)
                                                            .into(thumbImage)
                                                    }
                                                }
                                                // Reports one load for each keyword ad row that is
                                                // displayed, using fixed placement and source
                                                // strings.
                                                viewModel.onAdLoaded(
                                                    "et_search_keyword",
                                                    "android-naver-m_everytimekr.ch1",
                                                )
                                            }

                                            is KeywordAdInfo.EverytimeKeywordAd -> {
                                                // Clicking the row hands the ad item to
                                                // TimeRowClickListener.
                                                with(itemBinding.root) {
                                                    setOnClickListener(
                                                        TimeRowClickListener(
                                                            3,
                                                            this@SearchArticleListActivity,
                                                            item,
                                                        ),
                                                    )
                                                }
                                                val content = item.content
                                                with(itemBinding) {
                                                    // Each content field is a wrapper, and its value is
                                                    // what gets displayed.
                                                    titleText.text = content.title.value
                                                    bodyText.text = content.text.value
                                                    val profileNickname =
                                                        content.profileNickname.value
                                                    subText.text = profileNickname
                                                    badgeText.text = content.badge.value
                                                    val captionText = content.caption?.value
                                                    with(tvCaption) {
                                                        // The caption view is hidden when the caption is
                                                        // null or empty. Its text is still assigned in both
                                                        // cases.
                                                        visibility =
                                                            if (captionText.isNullOrEmpty()) {
                                                                GONE
                                                            } else {
                                                                VISIBLE
                                                            }
                                                        text = captionText
                                                    }
                                                    Glide.with(this@SearchArticleListActivity)
                                                        .load(content.image)
                                                        .placeholder(R.drawable.imageview_border)
                                                        .into(thumbImage)
                                                }
                                                // The ad type sent for this kind of ad ends with the
                                                // item's identifier.
                                                viewModel.onAdLoaded(
                                                    "et_search_keyword",
                                                    "android-everytime-${item.identifier}",
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            is SearchAdState.Media -> {
                                val advertisement = searchAdState.advertisement

                                with(binding) {
                                    // A new player is built for each Media state. The previous one
                                    // is only released through releasePlayer.
                                    val adPlayer = ExoPlayer.Builder(this@SearchArticleListActivity).build().apply {
                                        val mediaSource = createMediaSourceFromMedia(
                                            this@SearchArticleListActivity,
                                            advertisement.hlsUrl,
                                        )
                                        setMediaSource(mediaSource)
                                        repeatMode = Player.REPEAT_MODE_OFF
                                        playWhenReady = true
                                        // Starts muted with autoplay on. The volume button and
                                        // volume icon listeners below change this.
                                        volume = 0F
                                        prepare()
                                        playWhenReady = true
                                        // 재생 상태 리스너 추가
                                        addListener(
                                            object : Player.Listener {
                                                // Handles both logging and the end-of-playback
                                                // reset.
                                                override fun onPlaybackStateChanged(playbackState: Int) {
                                                    // STATE_READY: 비디오를 재생할 준비가 되었으며,
                                                    // 버퍼링을 해소하고 재생을 시작할 수 있음을 의미합니다.
                                                    if (isPlaying && playbackState == Player.STATE_READY) {
                                                        // The flag lives on the activity and is never reset,
                                                        // so the load event and its progress subscription
                                                        // happen at most once per activity instance.
                                                        if (!hasLoggedVideoLoad) {
                                                            hasLoggedVideoLoad = true

                                                            // 서버에 비디오 광고 로드 이벤트 전송
                                                            sendAdEvent(this@SearchArticleListActivity, advertisement, false)

                                                            logAdAnalytics(advertisement, "articlesearch_videoad_load")

                                                            // Each second the position in milliseconds is
                                                            // checked. Once it passes 10000 (10 seconds), the
                                                            // played event is sent, once. For example, positions
                                                            // 9000 and 10000 are ignored, and 11000 triggers the
                                                            // event.
                                                            adDisposable = playbackProgressObservable
                                                                .observeOn(H6.a_2.b)
                                                                .subscribe { actualPlaybackTime ->
                                                                    if (actualPlaybackTime != null && actualPlaybackTime > 10000F) { // 10초 (절대 시간 기준)
                                                                        if (!hasLoggedAdPlayback) {
                                                                            hasLoggedAdPlayback = true

                                                                            // 10초 이상 재생되었음을 서버에 전송
                                                                            sendAdEvent(this@SearchArticleListActivity, advertisement, true)
                                                                        }
                                                                    }
                                                                }
                                                        }
                                                    }

                                                    // When the ad finishes it is rewound to the start
                                                    // and stopped, and the volume icon is made visible.
                                                    if (playbackState == Player.STATE_ENDED) {
                                                        seekTo(0)
                                                        playWhenReady = false
                                                        volumeIcon.visibility = VISIBLE
                                                    }
                                                }

                                                // Shows ico_advol while playing and ico_advol_mute
                                                // otherwise, so the icon follows play state rather
                                                // than the volume level.
                                                override fun onIsPlayingChanged(isPlaying: Boolean) {
                                                    val volumeIconId = if (isPlaying) R.drawable.ico_advol else R.drawable.ico_advol_mute
                                                    volumeIcon.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            this@SearchArticleListActivity,
                                                            volumeIconId,
                                                        ),
                                                    )
                                                }
                                            },
                                        )
                                    }
                                    // Stored both in the field and on the view. releasePlayer
                                    // checks the view's player to decide whether anything needs
                                    // releasing.
                                    player = adPlayer
                                    adPlayerView.player = adPlayer
                                    adPlayerContainer.visibility = VISIBLE

                                    // The button label comes from the ad's button data through
                                    // format().
                                    adButtonText.text = advertisement.button.format()
                                    // Every ad control below receives the same player instance, so
                                    // they all act on the ad that is currently shown.
                                    adClickArea.setOnClickListener(
                                        AdButtonClickListener(
                                            advertisement,
                                            binding,
                                            this@SearchArticleListActivity,
                                            adPlayer,
                                        ),
                                    )
                                    adButtonContainer.setOnClickListener(
                                        ClickListener2(
                                            this@SearchArticleListActivity,
                                            3,
                                            advertisement,
                                            adPlayer,
                                        ),
                                    )
                                    volumeButton.setOnClickListener(
                                        VolumeToggleListener(
                                            3,
                                            binding,
                                            adPlayer,
                                        ),
                                    )
                                    volumeIcon.setOnClickListener(
                                        ArticleListener3(
                                            adPlayer,
                                            2,
                                        ),
                                    )
                                    skipButton.setOnClickListener(
                                        AdSkipClickListener(
                                            this@SearchArticleListActivity,
                                            advertisement,
                                            adPlayer,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        binding.keyboardDetectLayout.setOnKeyboardDetectListener(
            object : KeyboardDetectLayout.OnKeyboardDetectListener {
                // The keyboard appearing means the user is editing the query, so the video ad is
                // torn down and any loading or empty state is hidden.
                override fun onKeyboardShown() {
                    // 안전 장치: 액티비티가 RESUMED 상태일 때만 실행
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        return
                    }
                    // Runs only after the RESUMED check above, so keyboard events before resume or
                    // after pause do nothing here.
                    releasePlayer()
                    hideLoaded(this@SearchArticleListActivity)
                }

                override fun onKeyboardHidden() {
                    // 키보드가 내려갈 때는 처리하지 않는다.
                }
            },
        )
    }

    /**
     * position defaults to null, so a call without it puts a null playback_time into the bundle.
     */
    private fun logAdAnalytics(
        ad: SearchAd.Advertisement,
        eventName: String,
        position: Int? = null,
    ) {
        // page_name is boardName, which is the fixed label for the all-boards search.
        firebaseAnalytics.a(
            bundleOf(
                "page_name" to boardName,
                "item_name" to ad.identifier,
                "playback_time" to position,
            ),
            eventName,
        )
    }

    /**
     * Called from onPause and when the keyboard appears. It can run many times.
     */
    private fun releasePlayer() {
        // 광고 컨테이너를 먼저 숨긴다.
        binding.adPlayerContainer.visibility = GONE

        // After the first release the view's player is null, so later calls skip the release and
        // disposal. The player field itself is not cleared.
        if (binding.adPlayerView.player != null) {
            binding.adPlayerView.player = null
            player?.playWhenReady = false
            player?.release()

            // Disposes the progress subscription only if it exists and is still active, which
            // stops the 10-second check.
            adDisposable?.takeUnless { it.isDisposed }?.dispose()
        }
    }

    /**
     * 검색 메뉴와 SearchView 를 구성한다.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // 메뉴 XML를 메뉴 객체로 불어오기
        menuInflater.inflate(R.menu.menu_search, menu)
        // 검색화면 구성
        val searchView = menu.findItem(R.id.menu_search).actionView as SearchView

        // Looks up the close button inside SearchView by the AppCompat id. If the lookup or icon
        // change throws, the exception is swallowed and the default icon stays.
        try {
            val searchCloseIcon =
                searchView.findViewById<ImageView>(
                    androidx.appcompat.R.id.search_close_btn,
                )
            searchCloseIcon.setImageResource(R.drawable.shape_search_ico)
        } catch (e: Exception) {
            // 닫기 아이콘을 바꾸지 못하면 기본 아이콘을 유지한다.
        }
        // Searchview의 hint값 리소스 대입
        searchView.queryHint = searchView.resources.getString(R.string.StaticString_search_hint)
        // Only gaining focus is handled: it shows the cursor and sets the malgungothic font on the
        // query field. Losing focus changes nothing.
        searchView.setOnQueryTextFocusChangeListener { v, hasFocus ->
            // SearchView가 열려있을 때
            if (true == hasFocus) {
                // EditText를 얻어온다.
                val searchEditText =
                    searchView.findViewById<EditText>(
                        androidx.appcompat.R.id.search_src_text,
                    )
                searchEditText.isCursorVisible = true
                val searchfont = ResourcesCompat.getFont(searchView.context, R.font.malgungothic)
                searchEditText.typeface = searchfont
            }
        }
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // 검색어가 바뀌면 진행 중인 로딩과 빈 화면을 숨긴다.
                override fun onQueryTextChange(s: String): Boolean {
                    // Every text change, including clearing the query, cancels pending loads and
                    // hides the progress bar and the empty or keyword ad container.
                    hideLoaded(this@SearchArticleListActivity)
                    return true
                }

                // 검색어를 입력후 엔터 키를 입력 시 수행할 이벤트
                override fun onQueryTextSubmit(keyword: String): Boolean {
                    // Keywords shorter than 2 characters are rejected. For example, "a" opens the
                    // dialog, and returning false leaves the submit to SearchView's default
                    // handling.
                    if (keyword.length < 2) {
                        AlertDialog.Builder(this@SearchArticleListActivity)
                            .setMessage(R.string.StaticString_keyword_understaffed)
                            .setPositiveButton(
                                R.string.StaticString_yes,
                                DialogClickListener(2),
                            )
                            .show()
                        return false
                    } else {
                        // Pending loads for the old keyword are cancelled before the new keyword
                        // is stored and the first page is requested.
                        viewModel.cancelSearchLoads()
                        viewModel.searchKeyword = keyword
                        viewModel.load(null)
                        // The progress bar shown here is hidden again by the Error or Success
                        // branch of the uiState collector.
                        binding.rlSearchDescriptionContainer.visibility = GONE
                        binding.pbLoading.visibility = VISIBLE
                        // Takes focus off the query field after a successful submit.
                        searchView.clearFocus()
                    }

                    return true
                }
            },
        )
        // Closing the search view finishes the whole activity.
        searchView.setOnCloseListener {
            finish()
            true
        }

        // Lets the SearchView fill the toolbar width and keep it expanded, not collapsed to an
        // icon.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.isIconifiedByDefault = false
        // Passing true to setQuery runs onQueryTextSubmit. So a keyword from start goes through
        // the same length check, and a one-character keyword also opens the dialog. With no
        // keyword, the field just takes focus.
        val keyword = intent.getStringExtra("search_keyword")
        if (keyword.isNullOrEmpty().not()) {
            searchView.setQuery(keyword, true)
        } else {
            searchView.requestFocus()
        }
        return true
    }

    /**
     * Shared by the keyboard and text-change handlers. It cancels loads in the view model, then
     * hides the progress bar and the empty container.
     */
    private fun hideLoaded(activity: SearchArticleListActivity) {
        activity.viewModel.cancelSearchLoads()
        activity.binding.pbLoading.visibility = GONE
        activity.binding.emptyContainer.visibility = GONE
    }

    private fun sendAdEvent(
        activity: SearchArticleListActivity,
        ad: SearchAd.Advertisement,
        confirmed: Boolean,
    ) {
        // Builds the ad type from the fixed prefix plus "-" and the identifier when there is one.
        // An identifier of 42 gives the prefix followed by "-42", and a null identifier gives the
        // prefix alone.
        val adType = "android-everytime" + if (ad.identifier == null) "" else "-${ad.identifier}"

        // true means 10 seconds have been watched and is sent through onAdPlayed. false means the
        // ad was loaded and shown, and is sent through onAdLoaded with the "search" placement.
        if (confirmed) {
            // confirmed = true 일 때 (10초 시청 후)
            activity.viewModel.onAdPlayed(adType)
        } else {
            // confirmed = false 일 때 (단순 로드/노출)
            activity.viewModel.onAdLoaded("search", adType)
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases the video ad on every pause, so it does not keep playing while the activity is
        // in the background.
        releasePlayer()
    }
}
