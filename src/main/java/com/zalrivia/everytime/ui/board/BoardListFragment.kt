/*
 * Builds the board-list screen as one flat list of BoardListItem rows and feeds it to
 * BoardListAdapter. setUp draws the Boards cached in preferences, while refreshContent and
 * BoardQuickStatusChangeEvent both call updateAndDrawScreen, which fetches from
 * CommunityRepository, redraws and rewrites that cache. Adapter callbacks open activities, web
 * views or a deep link and log analytics events. Channel taps expand or collapse a channel by
 * editing a copy of the current list and saving its open state under preference keys that
 * renderBoards reads back. Pin taps toggle quick status through MoimRepository and post the event
 * this fragment subscribes to, which reloads the list; renderBoards needs binding and adapter,
 * which are assigned in onCreateView and onViewCreated.
 */
package com.zalrivia.everytime.ui.board

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.norteto.data.core.handle
import com.zalrivia.everytime.R
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.model.Boards
import com.zalrivia.everytime.data.repository.CommunityRepository
import com.zalrivia.everytime.data.repository.MoimRepository
import com.zalrivia.everytime.data.repository.UserRepository
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.adapter.CommunityBoardAdViewHolder
import com.zalrivia.everytime.ui.article.articlelist.best.BestArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.hot.HotArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.hot.HotArticleType
import com.zalrivia.everytime.ui.article.articlelist.my.MyArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.my.MyArticleType
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.SnackbarUtils
import app.text.TextPatterns
import com.google.firebase.analytics.FirebaseAnalytics
import navigation.RequestCallback
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentBoardListBinding
import databinding.ItemBoardAdBinding
import event.BoardQuickStatusChangeEvent
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt injects the repositories, app info and ad factory fields; the click handlers and
 * renderBoards read them only after the fragment is created.
 */
@AndroidEntryPoint
class BoardListFragment : Hilt_BoardListFragment() {
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Assigned in onViewCreated; renderBoards replaces its whole list, while onChannelClick reads
     * its currentList and submits an edited copy.
     */
    lateinit var adapter: BoardListAdapter
    /**
     * Guards updateAndDrawScreen so a second call is ignored while a getBoards request is in
     * flight.
     */
    var isUpdating: Boolean = false

    /**
     * Set in onCreateView and read by the scroll listener, snackbars and renderBoards.
     */
    lateinit var binding: FragmentBoardListBinding

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    @Inject
    lateinit var communityRepository: CommunityRepository

    @Inject
    lateinit var moimRepository: MoimRepository

    /**
     * Factory only; onViewCreated shadows this name with a local provider created for the board
     * placement.
     */
    @Inject
    lateinit var adManager: EverytimeAdManager.AdProviderFactory

    companion object {
        /**
         * Appends a channel header and, only when it is open, one CustomItem per board directly
         * after it. An open channel with 3 boards adds 4 rows, while a closed one adds just the
         * header. onChannelClick depends on this layout when it inserts or removes boardList.size
         * rows after the header position.
         */
        private fun ArrayList<BoardListItem>.addChannelItems(item: BoardListItem.Channel) {
            add(item)
            if (item.isOpen) {
                item.boardList.forEach { board ->
                    add(BoardListItem.CustomItem(board, board.isQuick))
                }
            }
        }
    }

    /**
     * Null name or id is left out of the bundle, not stored as null, and every call logs under the
     * same event name.
     */
    private fun logBoardClick(
        contentType: String,
        itemName: String?,
        itemId: String?,
    ) {
        val bundle =
            Bundle().apply {
                putString("content_type", contentType)
                if (itemName != null) putString("item_name", itemName)
                if (itemId != null) putString("item_id", itemId)
            }
        FirebaseAnalytics.getInstance(requireContext()).logEvent("boardlist_click", bundle)
    }

    /**
     * Any quick status change, including the one this fragment posts after a pin toggle, reloads
     * the full board list from the server.
     */
    @Subscribe
    fun onBoardQuickStatusChangeEvent(e: BoardQuickStatusChangeEvent) {
        updateAndDrawScreen()
    }

    override fun refreshContent() {
        updateAndDrawScreen()
    }

    /**
     * When a cached Boards exists, it is drawn at once so the list appears before the network
     * reply. With no cache, nothing is drawn and the progress bar stays until updateAndDrawScreen
     * renders.
     */
    override fun setUp() {
        val cacheBoards = appInfo.preferences.getSerializable(
            "boards",
            Boards::class.java
        )
        if (cacheBoards != null) renderBoards(cacheBoards)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBoardListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments passed unchanged to AppSchemeUtil.openDeepLink by the study-info menu row;
        // emptyCallback ignores both success and error.
        val scheme = "campuspickScheme://studyinfo?campus=true"
        val market = "com.example.campuspick"
        val option = ""
        val emptyCallback = BoardListEmptyCallback()

        val inflater = LayoutInflater.from(requireActivity())
        // Inflated with the RecyclerView as parent only for layout params and not attached; the ad
        // view holder takes ownership of it.
        val adItem = ItemBoardAdBinding.inflate(inflater, binding.recyclerView, false)

        val adManager = adManager.create("et_board", "YOUR_AD_UNIT_ID", "")
        // The item supplier given to the holder always returns an empty list.
        val adViewHolder = CommunityBoardAdViewHolder<BoardListItem>(adItem, adManager) { emptyList() }

        adapter = BoardListAdapter(adViewHolder, object : BoardListAdapter.BoardListListener {
            override fun onDefaultItemClick(item: BoardListItem.MenuItem) {
                // Dispatches on the menu row's string resource id, so an id not listed here does
                // nothing. In-app list screens log content_type "board" with a fixed item_id,
                // while web and deep-link entries log "menu" with no id.
                when (item.title) {
                    R.string.board_best -> {
                        requireContext().apply {
                            startActivity(Intent(this, BestArticleListActivity::class.java))
                        }
                        logBoardClick("board", getString(R.string.board_best), "-14")
                    }
                    R.string.board_popular -> {
                        HotArticleListActivity.start(requireContext(), HotArticleType.HOT)
                        logBoardClick("board", getString(R.string.board_popular), "-13")
                    }
                    R.string.menu_my_article -> {
                        MyArticleListActivity.Starter.start(requireContext(), MyArticleType.ARTICLE)
                        logBoardClick("board", getString(R.string.menu_my_article), "-10")
                    }
                    R.string.menu_my_comment_article -> {
                        MyArticleListActivity.Starter.start(requireContext(), MyArticleType.COMMENT)
                        logBoardClick("board", getString(R.string.menu_my_comment_article), "-11")
                    }
                    R.string.menu_my_scrap_article -> {
                        MyArticleListActivity.Starter.start(requireContext(), MyArticleType.SCRAP)
                        logBoardClick("board", getString(R.string.menu_my_scrap_article), "-12")
                    }
                    R.string.menu_open_book -> {
                        CommonWebViewActivity.open(
                            activity,
                            Uri.encode("/app/bookstore?redirect=%2F%3Futm_source%3Deverytime%26utm_medium%3Dboard%26campus%3D") +
                                    userRepository.user?.campusId
                        )
                        logBoardClick("menu", getString(R.string.menu_open_book), null)
                    }
                    R.string.menu_language_lecture -> {
                        CommonWebViewActivity.open(activity, "/lecture")
                        logBoardClick("menu", getString(R.string.menu_language_lecture), null)
                    }
                    R.string.menu_cafeteria -> {
                        CommonWebViewActivity.open(activity, "/haksik")
                        logBoardClick("menu", getString(R.string.menu_cafeteria), null)
                    }
                    R.string.menu_next_semester_study_info -> {
                        // requireActivity throws if the fragment is detached, unlike the nullable
                        // activity property passed to the web-view branches.
                        val activity = requireActivity()
                        AppSchemeUtil.openDeepLink(
                            activity,
                            scheme,
                            market,
                            option,
                            false,
                            emptyCallback
                        )
                        logBoardClick("menu", getString(R.string.menu_next_semester_study_info), null)
                    }
                }
            }

            override fun onHeaderClick() {
                logBoardClick("search", null, null)

                val intent = Intent(requireActivity(), BoardSearchActivity::class.java)
                startActivity(intent)
            }

            // Opens the board by id and logs its name after TextPatterns.stripHtmlBreaks.
            override fun onBoardClick(board: Boards.BoardList.Board) {
                val item = board
                BoardArticleListActivity.start(requireContext(), item.id)
                logBoardClick("board", TextPatterns.stripHtmlBreaks(item.name), item.id.toString())
            }

            // Copies the current list, inserts or removes the channel's board rows after position,
            // swaps in a header with the flipped isOpen, saves the state and submits the copy.
            // This is correct only if position is the header's index and its board rows follow it,
            // as addChannelItems lays them out.
            override fun onChannelClick(channel: BoardListItem.Channel, position: Int) {
                val channelItem = channel

                val updatedList = ArrayList(adapter.currentList)
                val boardList = channelItem.boardList
                val title = channelItem.title
                val open = channelItem.isOpen

                // Rows are inserted in board order just after the header; for a header at 20 with
                // 3 boards, they land at 21, 22 and 23.
                if (!open) {
                    var itemCount = 0

                    boardList.forEach { board ->
                        updatedList.add(
                            itemCount + position + 1,
                            BoardListItem.CustomItem(board, board.isQuick)
                        )
                        itemCount++
                    }

                    logBoardClick("header_on", title, null)
                } else {
                    // Each removeAt(position + 1) shifts the next board row into that index, so
                    // one call per board removes exactly boardList.size rows after the header.
                    boardList.forEach { _ ->
                        updatedList.removeAt(position + 1)
                    }

                    logBoardClick("header_off", title, null)
                }

                // The header is replaced by a new Channel object with the flipped state rather
                // than changed in place, and the list handed to submitList is a new ArrayList, not
                // adapter.currentList.
                updatedList[position] = BoardListItem.Channel(
                    title,
                    boardList,
                    !open
                )

                // The match is by localized title, and the keys are the same ones renderBoards
                // reads, so the state survives a reload. A channel with any other title toggles on
                // screen but is not saved.
                when (title) {
                    getString(R.string.board_channel_info) -> {
                        appInfo.preferences.putBoolean(
                            "info_channel_state",
                            !open
                        )
                    }
                    getString(R.string.board_channel_promotion) -> {
                        appInfo.preferences.putBoolean(
                            "promo_channel_state",
                            !open
                        )
                    }
                    getString(R.string.board_channel_organization) -> {
                        appInfo.preferences.putBoolean(
                            "org_channel_state",
                            !open
                        )
                    }
                    getString(R.string.board_channel_dept) -> {
                        appInfo.preferences.putBoolean(
                            "dept_channel_state",
                            !open
                        )
                    }
                }

                adapter.submitList(updatedList)
            }

            // status names the action about to happen, so a board that is already quick logs
            // "quick_off" and takes the removeQuick path.
            override fun onBoardPinClick(board: BoardListItem.CustomItem) {
                val item = board
                val status = if (item.isQuick) "quick_off" else "quick_on"
                val boardId = item.board.id.toString()

                FirebaseAnalytics.getInstance(requireContext()).logEvent("boardlist_btn_click", bundleOf("item_name" to status, "item_id" to boardId))

                // The dialog is shown before the request and dismissed in both handle branches,
                // then again on completion so it also closes if the view lifecycle cancels the
                // coroutine.
                val progressDialog = ProgressDialog(activity).apply {
                    setMessage(getString(R.string.loading))
                    show()
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    val result = if (!item.isQuick) {
                        moimRepository.addQuick(item.board.id)
                    } else {
                        moimRepository.removeQuick(item.board.id)
                    }

                    // The success value is numeric, and zero or less is shown as an HTTP error
                    // snackbar. A positive value posts BoardQuickStatusChangeEvent, which reaches
                    // onBoardQuickStatusChangeEvent and reloads the list.
                    handle(result, {
                        progressDialog.dismiss()
                        if (it <= 0) {
                            SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.error_http, false)
                        } else {
                            val changeEvent = BoardQuickStatusChangeEvent()
                            bus.post(changeEvent)
                        }
                    }, {
                        progressDialog.dismiss()

                        SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.error_http, false)
                    })
                }.invokeOnCompletion { progressDialog.dismiss() }
            }

        })

        with(binding) {
            with(recyclerView) {
                addOnScrollListener(BoardListScrollListener(binding))
                adapter = this@BoardListFragment.adapter
                // With no item animator, rows inserted or removed by a channel toggle appear
                // without animation.
                itemAnimator = null
            }
        }
    }

    /**
     * canScrollVertically(-1) is true when the list can still scroll toward its top, so the
     * toolbar elevation view shows only once the user has scrolled down.
     */
    private class BoardListScrollListener(private val binding: FragmentBoardListBinding) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val canScrollVertically = binding.recyclerView.canScrollVertically(-1)

            binding.ivBoardToolbarElevation.isVisible = canScrollVertically
        }
    }

    /**
     * Both results of the deep-link request are ignored.
     */
    private class BoardListEmptyCallback : RequestCallback {
        override fun onSuccess() {
        }

        override fun onError() {
        }
    }

    /**
     * Rebuilds the whole list in a fixed section order: search header and shortcut menus, frequent
     * boards, extra menus, the four channels, then normal boards. A section whose boards are null
     * is skipped along with its Space and Divider rows. Cafeteria and lecture rows depend on
     * hasHaksik and hasLecture, while study info and open book are always added.
     */
    fun renderBoards(boards: Boards) {
        val updatedList: ArrayList<BoardListItem> = arrayListOf()

        // -- 단축 메뉴
        updatedList.add(BoardListItem.SearchHeader)
        updatedList.add(BoardListItem.Divider)
        updatedList.add(BoardListItem.MenuItem(
            R.drawable.ic_board_menu_my_article,
            R.string.menu_my_article
        ))
        updatedList.add(BoardListItem.MenuItem(
            R.drawable.ic_board_menu_my_comment_article,
            R.string.menu_my_comment_article
        ))
        updatedList.add(BoardListItem.MenuItem(
            R.drawable.ic_board_menu_my_scrap_article,
            R.string.menu_my_scrap_article
        ))
        updatedList.add(BoardListItem.MenuItem(
            R.drawable.ic_board_menu_hot, R.string.board_popular
        ))
        updatedList.add(BoardListItem.MenuItem(
            R.drawable.ic_board_menu_best, R.string.board_best
        ))
        updatedList.add(BoardListItem.Divider)
        // -- 자주 가는 게시판
        boards.primary?.boards?.let {
            updatedList.add(BoardListItem.Space)
            updatedList.add(BoardListItem.Divider)

            updatedList.addAll(
                it.map { board ->
                    BoardListItem.CustomItem(board, board.isQuick)
                },
            )
            updatedList.add(BoardListItem.Divider)
        }
        updatedList.add(BoardListItem.Space)
        updatedList.add(BoardListItem.Divider)
        // -- 기타 메뉴
        if (boards.hasHaksik())
            updatedList.add(
                BoardListItem.MenuItem(
                    R.drawable.ic_board_menu_cafeteria,
                    R.string.menu_cafeteria
                )
            )

        if (boards.hasLecture())
            updatedList.add(
                BoardListItem.MenuItem(
                    R.drawable.ic_board_menu_language_lecture,
                    R.string.menu_language_lecture
                )
            )

        updatedList.add(
            BoardListItem.MenuItem(
                R.drawable.ic_board_menu_study_info,
                R.string.menu_next_semester_study_info
            )
        )
        updatedList.add(
            BoardListItem.MenuItem(
                R.drawable.ic_board_menu_open_book,
                R.string.menu_open_book
            )
        )
        updatedList.add(BoardListItem.Divider)
        // -- 정보
        boards.info?.boards?.let {
            updatedList.add(BoardListItem.Space)
            updatedList.add(BoardListItem.Divider)

            // Channel open state is read from preferences and defaults to false, so a channel
            // starts collapsed until the user opens it.
            updatedList.addChannelItems(
                BoardListItem.Channel(
                    getString(R.string.board_channel_info),
                    it,
                    appInfo.preferences.getBoolean("info_channel_state", false)
                )
            )
            updatedList.add(BoardListItem.Divider)
        }
        // -- 광고채널
        boards.promotion?.boards?.let {
            updatedList.add(BoardListItem.Space)
            updatedList.add(BoardListItem.Divider)

            updatedList.addChannelItems(
                BoardListItem.Channel(
                    getString(R.string.board_channel_promotion),
                    it,
                    appInfo.preferences.getBoolean("promo_channel_state", false)
                )
            )
            updatedList.add(BoardListItem.Divider)
        }
        // -- 동아리/소모임
        boards.organization?.boards?.let {
            updatedList.add(BoardListItem.Space)
            updatedList.add(BoardListItem.Divider)

            updatedList.addChannelItems(
                BoardListItem.Channel(
                    getString(R.string.board_channel_organization),
                    it,
                    appInfo.preferences.getBoolean("org_channel_state", false)
                )
            )
            updatedList.add(BoardListItem.Divider)
        }
        // -- 학과
        boards.dept?.boards?.let {
            updatedList.add(BoardListItem.Space)
            updatedList.add(BoardListItem.Divider)

            updatedList.addChannelItems(
                BoardListItem.Channel(
                    getString(R.string.board_channel_dept),
                    it,
                    appInfo.preferences.getBoolean("dept_channel_state", false)
                )
            )
            updatedList.add(BoardListItem.Divider)
        }
        // -- 일반
        updatedList.add(BoardListItem.Space)
        updatedList.add(BoardListItem.Divider)
        updatedList.add(BoardListItem.NormalHeader)
        updatedList.add(BoardListItem.Divider)

        boards.normal?.boards?.let {
            updatedList.addAll(
                it.map { board ->
                    BoardListItem.CustomItem(board, board.isQuick)
                },
            )
            updatedList.add(BoardListItem.Divider)
        }

        // The adapter gets a new list each time, and any expanded channel's boards are already
        // included by addChannelItems.
        adapter.submitList(updatedList)

        // Hides the loading indicator only once rows exist, so it stays visible when no cache was
        // found and no fetch has finished yet.
        binding.progressBar.visibility = View.GONE
        binding.layoutContent.visibility = View.VISIBLE

    }

    /**
     * Returns at once while a fetch is running, so repeated refreshes or events while one is in
     * flight add no request.
     */
    fun updateAndDrawScreen() {
        if (isUpdating) return
        isUpdating = true

        viewLifecycleOwner.lifecycleScope.launch {
            // On success the list is redrawn and the result cached for the next setUp. On failure
            // only the flag is cleared, which leaves the current, possibly cached, list on screen
            // with no message.
            handle(communityRepository.getBoards(), {
                renderBoards(it)

                appInfo.preferences.putSerializable("boards", it)

                isUpdating = false
            }, {
                isUpdating = false
            })
        }.invokeOnCompletion { isUpdating = false }
    }
}
