/*
 * Shows the article list of one board, with a child fragment per category, an options menu shaped
 * by the board's flags and a footer write button. The board comes from the view model's boardFlow.
 * Each successful emission updates the toolbar titles and footer visibility, and rebuilds the menu
 * through invalidateOptionsMenu. Menu taps log an analytics click and then ask the view model to
 * act. The view model answers through its events flow, which this activity turns into launches of
 * the write, board settings or search screens, while event bus notices about written articles or
 * edited boards trigger a refresh.
 */
package com.zalrivia.everytime.ui.article.articlelist.board

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.ActivityArticleListBinding
import app.res2.R
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.article.articlelist.BaseCategoryArticleListFragment
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity
import com.zalrivia.everytime.ui.board.BoardSettingActivity
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.UiClickEvent
import com.zalrivia.shared.ui.util.collectOnlySuccess
import com.zalrivia.shared.ui.util.getStateData
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.Subscribe
import event.ArticleWrittenEvent
import event.BoardEditedEvent as BoardEdittedEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BoardArticleListActivity : Hilt_BoardArticleListActivity() {

    /**
     * A missing or negative "category_id" extra becomes null. For example, createIntent without a
     * categoryId omits the extra, so getLongExtra returns the -1 default and this yields null.
     */
    override val initialCategoryId: Long? by lazy {
        val categoryId = intent.getLongExtra(
                "category_id",
                -1
        )
        if (categoryId < 0) null else categoryId
    }

    @Inject
    lateinit var assistedFactory: BoardArticleListViewModel.Factory

    /**
     * The factory gets the board id from the intent, or -1 when that extra is absent, plus the
     * initial category; the view model is built on first access.
     */
    override val viewModel: BoardArticleListViewModel by viewModels {
        BoardArticleListViewModelFactory(
                assistedFactory,
                intent.getLongExtra("board_id", -1),
                initialCategoryId
        )
    }

    // Closes this screen when the board settings screen reports success
    private val startLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Each child fragment receives its category id in its arguments bundle under the same
     * "category_id" key used by the intent.
     */
    override val childFragment: (Long) -> BaseCategoryArticleListFragment = {
        BoardArticleListFragment().apply {
            arguments = bundleOf("category_id" to it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.article_list, menu)
        // Until board data is available with a non-negative id, every board-specific item is
        // stripped, leaving only items such as refresh. The method returns true so the reduced
        // menu is still shown.
        val board = viewModel.boardFlow.getStateData()?.takeIf { it.id > -1 } ?: run {
            menu.removeItem(R.id.write)
            menu.removeItem(R.id.search)
            menu.removeItem(R.id.add_to_home)
            menu.removeItem(R.id.remove_from_home)
            menu.removeItem(R.id.board_setting)
            return true
        }
        // Write stays available when the board is writable or when writing only needs
        // authentication; the latter case ends in the auth dialog below.
        if (board.isWritable == false && board.isAuthRequiredToWrite == false) {
            menu.removeItem(R.id.write)
        }
        if (board.isSearchable == false) {
            menu.removeItem(R.id.search)
        }
        // A notice-channel board or an unknown quick state hides both home toggles. Otherwise only
        // the toggle matching the current state remains, so isQuick true leaves remove_from_home.
        if (board.channel == BoardInfo.ChannelType.NOTICE || board.isQuick == null) {
            menu.removeItem(R.id.add_to_home)
            menu.removeItem(R.id.remove_from_home)
        } else {
            if (board.isQuick == true) {
                menu.removeItem(R.id.add_to_home)
            }
            if (board.isQuick == false) {
                menu.removeItem(R.id.remove_from_home)
            }
        }
        if (board.isManageable == false) {
            menu.removeItem(R.id.board_setting)
        }
        return true
    }

    override fun setupListeners() {
        // Collection runs in lifecycleScope without repeatOnLifecycle, so events are handled until
        // the activity is destroyed, including while it is stopped.
        lifecycleScope.launch {
            viewModel.events.collect {
                when (it) {
                    is BoardArticleEvent.BoardWithCategories -> {
                        val board = it.board
                        val categories = it.categories
                        if (board.isWritable) {
                            // Copied into a local so the same value is used for the category
                            // choice below.
                            val selectedCategoryId = selectedCategoryId
                            val intent = Intent(
                                    this@BoardArticleListActivity,
                                    ArticleWriteActivity::class.java
                            ).putExtra("board", board)
                                    .putExtra(
                                            "article",
                                            null as Parcelable?
                                    ).putExtra("channel_description", board.channelDescription)
                            if (categories != null) {
                                // The writer preselects the currently selected category, falling
                                // back to the first category in the list when none is selected.
                                intent.putExtra("category_id", selectedCategoryId ?: categories[0].id)
                                        .putParcelableArrayListExtra(
                                                "categories",
                                                categories as ArrayList<BoardInfo.Category>
                                        )
                            }
                            startActivity(intent)
                        } else if (board.isAuthRequiredToWrite) {
                            // The positive button opens the "/auth" page through the shared web
                            // view; cancel just dismisses.
                            AlertDialog.Builder(this@BoardArticleListActivity)
                                    .setMessage(R.string.confirm_needauth_to_write)
                                    .setPositiveButton(
                                            R.string.ok,
                                            { _, _ -> CommonWebViewActivity.startRedirect(this@BoardArticleListActivity, "/auth") }
                                    )
                                    .setNegativeButton(
                                            R.string.cancel,
                                            null
                                    )
                                    .show()
                            return@collect
                        } else {
                            return@collect
                        }
                    }
                    is BoardArticleEvent.BoardChanged -> {
                        val board = it.board
                        // Launched for a result, so a RESULT_OK from settings closes this list
                        // through startLauncher. The hot-article flag is added only when the board
                        // reports it.
                        val boardSettingIntent = Intent(this@BoardArticleListActivity, BoardSettingActivity::class.java).apply {
                            putExtra("moimId", board.id)
                            putExtra("moimTitle", board.name.value)
                            putExtra("moimInfo", board.info.value)
                            board.isNotSelectedHotArticle?.let { isNotSelectedHotArticle ->
                                putExtra("isNotSelectedHotArticle", isNotSelectedHotArticle)
                            }
                        }
                        startLauncher.launch(boardSettingIntent)
                    }
                    is BoardArticleEvent.BoardSelected -> {
                        val searchBoard = it.board
                        // The search screen is scoped to this board by its id, name and channel
                        // description.
                        val searchIntent = Intent(this@BoardArticleListActivity, SearchArticleListActivity::class.java).apply {
                            putExtra("search_board_id", searchBoard.id)
                            putExtra("search_board_name", searchBoard.name.value)
                            putExtra("search_board_channel", searchBoard.channelDescription)
                        }
                        startActivity(searchIntent)
                    }
                }
            }
        }
    }

    override fun setupViews() {
        lifecycleScope.launch {
            // Collection starts once the activity is created and stops when it is destroyed; only
            // successful board states reach the block.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.boardFlow.collectOnlySuccess {
                    invalidateOptionsMenu()
                    with(binding as ActivityArticleListBinding) {
                        // With no community name, the custom title is hidden and the plain
                        // activity title shows the board name. Otherwise the board name and
                        // community name fill the title and subtitle views.
                        if (it.communityName?.value.isNullOrEmpty()) {
                            toolbarCustomTitle.isVisible = false
                            title = it.name.value
                        } else {
                            titleView.text = it.name.value
                            subtitleView.text = it.communityName?.value
                        }
                        // Visibility follows the same writable-or-auth rule as the write menu
                        // item, and the click listener is attached only when the footer shows.
                        footer.isVisible = it.isWritable || it.isAuthRequiredToWrite
                        if (footer.isVisible) {
                            footer.setOnClickListener(BoardWriteClickListener(this@BoardArticleListActivity))
                        }
                    }
                }
            }
        }
    }

    /**
     * Tags the click with the board's id and name. Nothing is logged while board data is still
     * unavailable.
     */
    fun logAnalyticsEvent(name: String) {
        viewModel.boardFlow.getStateData()?.let {
            firebaseAnalyticsUtils.logEvent(
                    UiClickEvent.BoardBtnClickEvent.BOARD_BTN_CLICK,
                    EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(name),
                    EverytimeAnalyticsUtils.EverytimeFAParam.ItemId(it.id.toString()),
                    EverytimeAnalyticsUtils.EverytimeFAParam.PageName(it.name.value)
            )
        }
    }

    /**
     * Every handled item logs its click first, then delegates to the view model. Suspending calls
     * run in lifecycleScope, so they are dropped if the activity is destroyed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.refresh -> {
                logAnalyticsEvent("nav_more_refresh")
                viewModel.refresh()
                true
            }
            R.id.search -> {
                logAnalyticsEvent("nav_search")
                lifecycleScope.launch { viewModel.openArticleSearch() }
                true
            }
            R.id.board_setting -> {
                logAnalyticsEvent("nav_setting")
                lifecycleScope.launch { viewModel.openBoardSetting() }
                true
            }
            R.id.add_to_home -> {
                logAnalyticsEvent("nav_quick_on")
                // The quick toggles act only when board data is present, yet still report the item
                // as handled.
                viewModel.boardFlow.getStateData()?.let { board -> lifecycleScope.launch { viewModel.addQuickRequest(board) } }
                true
            }
            R.id.remove_from_home -> {
                logAnalyticsEvent("nav_quick_off")
                viewModel.boardFlow.getStateData()?.let { board -> lifecycleScope.launch { viewModel.removeQuickRequest(board) } }
                true
            }
            R.id.write -> {
                logAnalyticsEvent("nav_write")
                lifecycleScope.launch { viewModel.openArticleWrite() }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A newly written article reloads the list so it appears without a manual refresh.
     */
    @Subscribe
    fun onReceiveArticleWriteEvent(e: ArticleWrittenEvent) {
        viewModel.refresh()
    }

    @Subscribe
    fun onReceiveMoimEditEvent(e: BoardEdittedEvent) {
        viewModel.refresh()
    }

    override val screen: NavItem = NavItem.BoardRoute.BoardListRoute.BoardListAllRoute

    companion object Starter {
        // Read by the shared no-op dialog listeners under com/norteto/campuspick.
        const val DEFAULT_FLAG = 0

        /**
         * Opens the board without a category, so the first screen uses the default category
         * handling.
         */
        fun start(
                context: Context,
                boardId: Long
        ) {
            context.startActivity(createIntent(context, boardId, null))
        }

        /**
         * "category_id" is written only for a non-null category, which keeps initialCategoryId
         * null otherwise. "content_type" is always written, even when null.
         */
        fun createIntent(
                context: Context,
                boardId: Long,
                categoryId: Long? = null,
                contentType: String? = null
        ): Intent {
            return Intent(context, BoardArticleListActivity::class.java).apply {
                putExtra("board_id", boardId)
                putExtra("content_type", contentType)
                categoryId?.let {
                    putExtra("category_id", it)
                }
            }
        }
    }
}
