/*
 * Searches boards by keyword and shows the matching boards in a list. The query listener's b
 * method cancels any running search and launches a new coroutine. That coroutine logs an analytics
 * event, asks CommunityRepository for results and submits the returned boards to BoardAdapter
 * together with a SearchResultCallback. The adapter binds each board's name, optional info and new
 * badge, and BoardDiffCallback compares items by name and by id. searchJob is the shared state
 * that keeps only one search active at a time.
 */
package com.norteto.v2.ui.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norteto.campuspick.ui.ActivityClickListener
import com.norteto.shared.data.handle
import com.norteto.v2.data.model.BoardResult
import com.norteto.v2.data.repository.CommunityRepository
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.adapter.BoardItemClickListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBoardSearchBinding
import databinding.BoardItemBinding
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.TextFormatter

@AndroidEntryPoint
class BoardSearchActivity : BaseActivity() {

    override val analyticsScreen = AnalyticsScreen.ArticleScreenGroup.BoardSearchScreen

    @Inject
    lateinit var communityRepository: CommunityRepository
    private lateinit var binding: ActivityBoardSearchBinding

    /**
     * Created with the activity, attached to the list in onCreate and filled only from the search
     * coroutine in b.
     */
    private val adapter = BoardAdapter()

    /**
     * Holds the latest search coroutine. Cancelling it before a new launch stops an older, slower
     * search from submitting its list after a newer keyword's results.
     */
    private var searchJob: Job? = null

    /**
     * The exit animation is applied after super.finish so it replaces the default close
     * transition, mirroring the entry animation set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_up, R.anim.fade_out)

        binding = ActivityBoardSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupNavigation()
        supportActionBar?.o(false)

        binding.apply {
            tvEmpty.setText(R.string.search_no_result)
            // The empty container is shown before any search runs, so the screen opens in its
            // no-result state.
            emptyContainer.visibility = View.VISIBLE
            ivBack.setOnClickListener(ActivityClickListener(this@BoardSearchActivity, 5))
            rvBoards.adapter = adapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.apply {
            // Int.MAX_VALUE removes the width cap so the search field can span the whole toolbar.
            maxWidth = Int.MAX_VALUE
            setIconifiedByDefault(false)
            queryHint = resources.getString(R.string.search_open)

            setOnQueryTextFocusChangeListener(QueryFocusChangeListener(searchView))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun a(keyword: String): Boolean = false

                override fun b(keyword: String): Boolean {
                    // Cancelling first means typing "ab" quickly leaves only the search for "ab"
                    // running, not the one for "a".
                    searchJob?.cancel()
                    // lifecycleScope also cancels the search when the activity is destroyed.
                    searchJob = lifecycleScope.launch {
                        firebaseAnalytics.a(
                            bundleOf("search_term" to keyword),
                            "boardsearch_load"
                        )
                        // Only the success branch is handled here; the same boards list goes both
                        // to the adapter and to SearchResultCallback, which runs once the list has
                        // been committed.
                        communityRepository.search(keyword).handle({ results ->
                            results.boards.let { adapter.submitList(it, SearchResultCallback(this@BoardSearchActivity, it)) }
                        })
                    }
                    return false
                }
            })
            setOnCloseListener(SearchCloseListener(0))
        }
        // Returning true makes the inflated menu, and with it the search view, appear.
        return true
    }

    inner class BoardAdapter : ListAdapter<BoardResult.Board, BoardAdapter.BoardViewHolder>(BoardDiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardViewHolder {
            val binding = BoardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BoardViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BoardViewHolder, position: Int) {
            currentList[position].apply {
                holder.binding.apply {
                    tvName.text = TextFormatter.format(name)
                    tvMoimDescription.apply {
                        // A null or empty info hides the description, so "" gives GONE, while
                        // "Study group" gives VISIBLE.
                        visibility = if (info.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                        text = TextFormatter.format(info)
                    }
                    ivNew.visibility = if (isNew) View.VISIBLE else View.GONE
                }
            }
        }

        inner class BoardViewHolder(val binding: BoardItemBinding) : RecyclerView.ViewHolder(binding.root) {

            init {
                // The listener is set once per view holder when it is created, not on every bind,
                // and receives the holder, the activity and the adapter.
                binding.root.setOnClickListener(
                    BoardItemClickListener(
                        this,
                        2,
                        this@BoardSearchActivity,
                        this@BoardAdapter
                    )
                )
            }
        }
    }

    class BoardDiffCallback : DiffUtil.ItemCallback<BoardResult.Board>() {
        /**
         * Two boards count as the same here when their names match, whatever their ids.
         */
        override fun a(oldItem: BoardResult.Board, newItem: BoardResult.Board): Boolean {
            return oldItem.name == newItem.name
        }

        /**
         * Two boards count as equal here when their ids match.
         */
        override fun b(oldItem: BoardResult.Board, newItem: BoardResult.Board): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
