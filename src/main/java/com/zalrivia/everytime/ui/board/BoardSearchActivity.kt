/*
 * Searches boards by keyword. A query submitted in the toolbar SearchView cancels any running
 * search, logs an analytics event, asks CommunityRepository for matches and hands the boards to
 * BoardAdapter with EmptyStateUpdater as the commit callback. The adapter diffs lists with
 * BoardDiffCallback and binds each board's name, description and new badge. searchJob is the only
 * state carried between searches. On entry the activity slides in while the previous screen zooms
 * out, and finish plays the reverse pair.
 */
package com.zalrivia.everytime.ui.board

import app.text.TextPatterns
import android.content.Intent
import com.zalrivia.everytime.ui.memo.MoimCreateActivity

import com.norteto.data.core.handle
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.BoardResult
import com.zalrivia.everytime.data.repository.CommunityRepository
import app.ui.binding.ActivityBoardSearchBinding
import com.zalrivia.everytime.databinding.ListItemSearchBoardBinding
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.AppEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BoardSearchActivity : Hilt_BoardSearchActivity() {
    @Inject
    lateinit var communityRepository: CommunityRepository

    lateinit var binding: ActivityBoardSearchBinding

    /**
     * Route this screen reports as its navigation identity.
     */
    override val screen: NavItem = NavItem.BoardRoute.BoardSearchRoute

    /**
     * Created with the activity, so it exists before onCreate attaches it to the RecyclerView.
     */
    private val boardAdapter = BoardAdapter()

    /**
     * Holds the latest search coroutine; null until the first submit.
     */
    private var searchJob: Job? = null

    override fun finish() {
        // The transition is set after super.finish() so it applies to this exit.
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    // MARK: Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called right after super.onCreate so the entry animation replaces the default one.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)

        binding = ActivityBoardSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBackButton()
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.tvCreate.setText(R.string.search_other_board)
        // The empty container is shown from the start, before any search has run.
        binding.emptyContainer.setVisibility(View.VISIBLE)
        // Set once here; the empty state's button opens board creation.
        binding.ivEmpty.setOnClickListener { startActivity(Intent(this, MoimCreateActivity::class.java)) }
        binding.recyclerView.setAdapter(boardAdapter)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.board_search, menu)
        val searchView = menu.findItem(R.id.board_search).actionView as SearchView
        searchView.apply {
            // Without this the expanded SearchView would be capped at its default width instead of
            // filling the toolbar.
            maxWidth = Integer.MAX_VALUE
            // Keeps the field expanded as soon as the menu is created, not shown as an icon.
            setIconifiedByDefault(false)
            queryHint = resources.getString(R.string.find_board)
            setOnQueryTextFocusChangeListener(SearchFocusChangeListener(searchView))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Typing alone never searches; only a submit does.
                override fun onQueryTextChange(keyword: String): Boolean = false

                // Every keyword delivered here starts a new search coroutine and cancels the
                // previous one.
                override fun onQueryTextSubmit(keyword: String): Boolean {
                    search(keyword)
                    // Returning false leaves the SearchView's own submit handling in place.
                    return false
                }

            })
            // Returning true consumes the close, so the SearchView skips its default
            // clear-and-collapse.
            setOnCloseListener { true }
        }
        return true
    }

    private fun search(keyword: String) {
        // Cancelling first stops an older, slower request from overwriting newer results.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // The event is logged before the request, so it is recorded even if the search is
            // cancelled or fails.
            firebaseAnalyticsUtils.track(
                AppEvent.ViewSearchResultsEvent.VIEW_SEARCH_RESULTS,
                EverytimeAnalyticsUtils.EverytimeFAParam.SearchTerm(keyword)
            )
            val result = communityRepository.search(keyword)
            // Only the first lambda is passed; it takes the search result and reads its boards.
            result.handle({
                val boards = it.boards
                // The callback runs after the list is committed and receives the same boards list.
                boardAdapter.submitList(boards, EmptyStateUpdater(this@BoardSearchActivity, boards))
            })
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    inner class BoardAdapter : ListAdapter<BoardResult.Board, BoardAdapter.BoardViewHolder>(BoardDiffCallback()) {
        // MARK: ViewHolder
        inner class BoardViewHolder(val binding: ListItemSearchBoardBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // The listener is attached once per holder when it is created, not on every bind.
                binding.root.setOnClickListener(BoardItemClickListener(this, 0, this@BoardSearchActivity, this@BoardAdapter))
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BoardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.list_item_search_board, parent, false)
            val binding = ListItemSearchBoardBinding.bind(view)
            return BoardViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: BoardViewHolder,
            position: Int
        ) {
            val item = getItem(position)
            holder.binding.tvMoimName.text = TextPatterns.stripHtmlBreaks(item.name)
            // A null or empty info hides the description line.
            holder.binding.tvMoimDescription.isVisible = !item.info.isNullOrEmpty()
            holder.binding.tvMoimDescription.text = TextPatterns.stripHtmlBreaks(item.info)
            holder.binding.ivNew.isVisible = item.isNew
        }
    }

    /**
     * Items match by id, but only name is compared for contents, so a change to info or isNew
     * alone does not rebind the row.
     */
    class BoardDiffCallback : DiffUtil.ItemCallback<BoardResult.Board>() {
        override fun areItemsTheSame(
            oldItem: BoardResult.Board,
            newItem: BoardResult.Board
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: BoardResult.Board,
            newItem: BoardResult.Board
        ): Boolean = oldItem.name == newItem.name
    }
}
