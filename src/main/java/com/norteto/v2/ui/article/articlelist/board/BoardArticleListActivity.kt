/*
 * Shows one board's article list, taking the board id and an optional category id from the launch
 * extras and passing them to a view model built through an injected assisted factory. A coroutine
 * tied to the CREATED state watches the board. On each emission it rebuilds the options menu and
 * redraws the title and the write button. onCreateOptionsMenu then reads that same board to drop
 * the actions it does not allow. Menu taps log a click event and hand the work to the view model,
 * whose one-shot events go to BoardStateCollector for navigation, while received write and edit
 * events reload the list.
 */
package com.norteto.v2.ui.article.articlelist.board

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.norteto.R
import com.norteto.v2.data.model.BoardInfo
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListActivity
import com.norteto.v2.ui.article.articlelist.BaseCategoryArticleListFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalrivia.shared.ui.util.collectWithNull
import com.zalrivia.shared.ui.util.valueOrNull
import dagger.hilt.android.AndroidEntryPoint
import event.ArticleWriteEvent
import event.MoimEditEvent
import j6.h_2
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BoardArticleListActivity :
    BaseCategoryArticleListActivity<BoardArticleListViewModel>() {

    @Inject
    lateinit var assistedFactory: BoardArticleListViewModel.BoardArticleListViewModelAssistedFactory

    override val screen: AnalyticsScreen =
        AnalyticsScreen.ArticleScreenGroup.ArticleListScreen.BoardListScreen

    /**
     * A missing extra defaults to -1 and any negative value becomes null, so an intent from
     * createIntent without category_id means no initial category; lazy defers reading until the
     * intent is available.
     */
    override val initCategoryId: Long? by lazy {
        intent.getLongExtra("category_id", -1).let { if (it < 0) null else it }
    }

    /**
     * A missing board_id becomes -1; onCreateOptionsMenu treats a board whose id is below zero
     * like no board at all and hides every board action.
     */
    override val viewModel: BoardArticleListViewModel by viewModels {
        BoardArticleListViewModelFactory(
            assistedFactory,
            this.intent.getLongExtra("board_id", -1),
            initCategoryId,
        )
    }

    /**
     * A new fragment is built for each category, and a null id is still stored under category_id
     * in its arguments.
     */
    override val childFragment: (Long?) -> BaseCategoryArticleListFragment = { categoryId ->
        BoardArticleListFragment().apply {
            arguments = bundleOf("category_id" to categoryId)
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts;
     * BoardStateCollector launches the settings screen through it and SettingResultCallback
     * handles the result.
     */
    val settingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingResultCallback(this))

    override fun initObservers() {
        // Collection runs for the whole lifecycleScope rather than restarting per lifecycle state,
        // and every event goes to one BoardStateCollector.
        lifecycleScope.launch {
            viewModel.events.collect(BoardStateCollector(this@BoardArticleListActivity))
        }
    }

    override fun initViews() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each new board value first invalidates the menu so onCreateOptionsMenu re-runs
                // against that board's flags.
                viewModel.board.collectWithNull { board ->
                    invalidateOptionsMenu()

                    // With a non-empty community name the custom toolbar shows the board name over
                    // the community name; otherwise the custom title is hidden and the plain
                    // activity title carries the board name.
                    if (board.communityName?.value.isNullOrEmpty().not()) {
                        binding.mainTitle.text = board.name.value
                        binding.subTitle.text = board.communityName?.value
                    } else {
                        binding.toolbarCustomTitle.isVisible = false
                        title = board.name.value
                    }

                    binding.writeArticle.also {
                        // Auth-required boards also show the button so BoardStateCollector can
                        // offer the auth dialog; the listener is attached only when the button is
                        // visible.
                        it.isVisible = board.isWritable || board.isAuthRequiredToWrite
                        if (it.isVisible) {
                            it.setOnClickListener(BoardWriteClickListener(this@BoardArticleListActivity))
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is logged while no board is loaded; otherwise the action, the board id and the board
     * name go out as one bundle.
     */
    fun sendBoardClickEvent(action: String) {
        viewModel.board.valueOrNull()?.let {
            firebaseAnalytics.a(
                bundleOf(
                    FirebaseAnalytics.Param.ITEM_NAME to action,
                    FirebaseAnalytics.Param.ITEM_ID to it.id.toString(),
                    "page_name" to it.name.value,
                ),
                "board_btn_click",
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.board_article_list_menu, menu)

        // The full menu is inflated first and items are then removed, so every action the board
        // lacks must be removed explicitly here.
        viewModel.board.valueOrNull()?.takeIf { it.id >= 0 }?.let {
            if (!(it.isWritable || it.isAuthRequiredToWrite)) {
                menu.removeItem(R.id.action_write)
            }
            if (!it.isSearchable) {
                menu.removeItem(R.id.action_search)
            }
            // For a non-notice board with a known isQuick, only the opposite toggle stays: true
            // keeps remove, false keeps add. Notice boards or an unknown isQuick lose both.
            if (it.channel != BoardInfo.ChannelType.NOTICE && it.isQuick != null) {
                if (it.isQuick == true) {
                    menu.removeItem(R.id.action_add_quick)
                }
                if (it.isQuick == false) {
                    menu.removeItem(R.id.action_remove_quick)
                }
            } else {
                menu.removeItem(R.id.action_add_quick)
                menu.removeItem(R.id.action_remove_quick)
            }
            if (!it.isManageable) {
                menu.removeItem(R.id.action_setting)
            }
        } ?: run {
            // No valid board loaded yet: hide every board action
            menu.removeItem(R.id.action_write)
            menu.removeItem(R.id.action_search)
            menu.removeItem(R.id.action_add_quick)
            menu.removeItem(R.id.action_remove_quick)
            menu.removeItem(R.id.action_setting)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_write -> {
                sendBoardClickEvent("nav_write")
                val vm = viewModel
                // Navigation actions are suspend calls in the view model's scope; their results
                // come back as events handled by BoardStateCollector.
                vm.viewModelScope.launch { vm.openArticleWrite() }
                return true
            }
            R.id.action_setting -> {
                sendBoardClickEvent("nav_setting")
                val vm = viewModel
                vm.viewModelScope.launch { vm.openBoardSetting() }
                return true
            }
            R.id.action_refresh -> {
                sendBoardClickEvent("nav_more_refresh")
                viewModel.refresh()
                return true
            }
            R.id.action_search -> {
                sendBoardClickEvent("nav_search")
                val vm = viewModel
                vm.viewModelScope.launch { vm.openArticleSearch() }
                return true
            }
            R.id.action_add_quick -> {
                sendBoardClickEvent("nav_quick_on")
                val vm = viewModel
                // Quick toggles need a loaded board; without one the tap is still logged and
                // consumed but does nothing else.
                vm.board.valueOrNull()?.let { board ->
                    vm.viewModelScope.launch { vm.addQuick(board) }
                }
                return true
            }
            R.id.action_remove_quick -> {
                sendBoardClickEvent("nav_quick_off")
                val vm = viewModel
                vm.board.valueOrNull()?.let { board ->
                    vm.viewModelScope.launch { vm.removeQuick(board) }
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    @h_2
    fun onReceiveArticleWriteEvent(e: ArticleWriteEvent) {
        // The event payload is unused; any received write event just reloads the list.
        viewModel.refresh()
    }

    @h_2
    fun onReceiveMoimEditEvent(e: MoimEditEvent) {
        viewModel.refresh()
    }

    companion object {

        /**
         * category_id is written only when non-null, and initCategoryId then reads its absence
         * back as null.
         */
        fun createIntent(context: Context, boardId: Long, categoryId: Long?): Intent {
            return Intent(context, BoardArticleListActivity::class.java).apply {
                putExtra("board_id", boardId)
                categoryId?.let { putExtra("category_id", it) }
            }
        }

        fun start(context: Context, boardId: Long) {
            context.startActivity(createIntent(context, boardId, null))
        }
    }
}
