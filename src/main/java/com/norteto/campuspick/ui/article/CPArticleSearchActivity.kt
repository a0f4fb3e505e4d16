/*
 * Shows a searchable, paged list of articles for one board, which arrives as JSON in the intent,
 * and loads each page from CommunityRepository. Submitting a query in the toolbar SearchView
 * resets paging, loads the first page and replaces the adapter's list. When the adapter reaches
 * the trailing LoadMore row it calls onLoadMore, which appends the page before that row's article
 * id. Both paths share searchKeyword, searchGeneration and isLoadingMore, so a page from a
 * replaced search is dropped and only one next-page request runs at a time. A keyword passed to
 * start is submitted automatically once the options menu is built.
 */
package com.norteto.campuspick.ui.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.res.AnimResources
import app.res.DrawableRes
import app.res.LayoutRes
import app.res.MenuRes
import app.res.StringRes
import app.res.ViewIds
import app.ui.binding.RecyclerBinding
import com.norteto.campuspick.data.model.Article
import com.norteto.campuspick.data.model.Board
import com.norteto.campuspick.data.repository.CommunityRepository
import com.norteto.campuspick.ui.BoardMenu
import com.norteto.campuspick.ui.CPBaseActivity
import com.norteto.campuspick.ui.adapter.ArticleListAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem
import com.norteto.data.core.handle
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CPArticleSearchActivity(
    override val analyticsScreen: BoardMenu = BoardMenu.MenuCategory.ArticleSearch
) : Hilt_CPArticleSearchActivity() {
    @Inject
    lateinit var communityRepository: CommunityRepository

    private lateinit var binding: RecyclerBinding

    private val gson by lazy { Gson() }

    /**
     * start writes a null board as the JSON text null, which Gson reads back as null, and onCreate
     * then finishes the activity.
     */
    private val board: Board? by lazy {
        gson.fromJson(
            intent.getStringExtra(
                STAR_INTENT_BOARD
            ),
            Board::class.java
        )
    }

    /**
     * Set from the intent in onCreate and replaced on each submit; it is sent as an empty string
     * while null.
     */
    private var searchKeyword: String? = null

    /**
     * Incremented on every submit; a next-page request captures it at launch and discards its
     * result if the value has changed by the time the response arrives.
     */
    private var searchGeneration = 0

    var isLoadingMore = false

    /**
     * Of the adapter callbacks, only article selection and load-more do anything; community,
     * notice and pick selections are ignored on this screen.
     */
    val articleListAdapter: ArticleListAdapter by lazy {
        ArticleListAdapter(
            null,
            object : ArticleListAdapter.ArticleActionListener {
                override fun onCommunitySelected(community: ArticleListItem.BoardItem.CommunityName) {
                }

                override fun onArticleSelected(item: ArticleListItem.BoardItem.Post) {
                    // The detail screen gets the article id and the same board; its result is
                    // ignored by detailLauncher's empty callback.
                    detailLauncher.launch(
                        CPArticleDetailActivity.createIntent(
                            this@CPArticleSearchActivity,
                            item.article.id,
                            board
                        )
                    )

                }

                override fun onNoticeSelected(notice: ArticleListItem.Notice) {
                }

                override fun onPickSelected(pick: ArticleListItem.Header) {
                }
            },
            object : ArticleListAdapter.LoadMoreListener {
                override fun onLoadMore(beforeId: Long) {
                    // A page request is already in flight. The flag is cleared only once the
                    // adapter has committed the new list, or when a new search starts, so scroll
                    // events that arrive in between cannot request the same page twice.
                    if (isLoadingMore) return
                    isLoadingMore = true

                    // Example: a page is requested at generation 2, the user submits a new query
                    // so the value becomes 3, and the late response sees 2 != 3 and returns
                    // without touching the list or the flag, which the submit has already reset.
                    val generation = searchGeneration
                    lifecycleScope.launch {
                        val result = communityRepository.getArticleList(
                            board?.id.toString(), beforeId, searchKeyword.orEmpty()
                        )
                        // A page for a search that has since been replaced is dropped.
                        if (generation != searchGeneration) return@launch
                        handle(
                            result, {
                                val boardArticleListItems =
                                    it.articles?.let { articles ->
                                        buildArticleItems(articles)
                                    }
                                // The old LoadMore row is removed before the new rows are
                                // appended, so the list holds at most one LoadMore row. An empty
                                // page adds none, which ends paging for this search.
                                val currentList =
                                    articleListAdapter.currentList.filter { item -> item !is ArticleListItem.LoadMore }
                                        .toMutableList()
                                currentList.addAll(boardArticleListItems ?: listOf())

                                articleListAdapter.submitList(currentList) {
                                    isLoadingMore = false
                                }
                            },
                            {
                                // On failure the LoadMore row is removed, so no more pages are
                                // requested until a new search is submitted.
                                articleListAdapter.submitList(articleListAdapter.currentList.filter { item -> item !is ArticleListItem.LoadMore }) {
                                    isLoadingMore = false
                                }

                                // A duration of -1 is Snackbar.LENGTH_SHORT, and text color -1 is
                                // opaque white.
                                val decorView: View? = window.decorView
                                if (decorView != null) {
                                    val snackbar = Snackbar.make(
                                        decorView,
                                        decorView.context.getString(StringRes.cp_err_unknown),
                                        -1
                                    )
                                    snackbar.setTextColor(-1)
                                    snackbar.show()
                                }
                            })
                    }
                }
            }
        )
    }

    private val listItemClickListener =
        WebLinkClickListener(
            this
        )

    /**
     * The blocked lists are read once per page. Each article that is not blocked by its id or its
     * author's id becomes one row followed by a divider keyed by its id. Example: three articles
     * with the second one blocked give row, divider, row, divider and LoadMore(id of the third),
     * which is five items.
     */
    private fun buildArticleItems(articles: List<Article>): MutableList<ArticleListItem> {
        val listItems = mutableListOf<ArticleListItem>()

        val blockedUserList = communityRepository.getBlockedUser()
        val blockedArticleList = communityRepository.getBlockedArticle()

        // Gallery boards pick the row type by the number of attachments
        if (board?.layout == COMMU_LAYOUT_GALLERY) {
            articles.forEach { item ->
                if (blockedArticleList.contains(item.id) || blockedUserList.contains(item.user?.id)) return@forEach

                // A null attachment list counts as zero: 0 attachments gives WithoutThumbnail, 1
                // gives Default, and 2 or more give MultipleThumbnail.
                listItems += when (item.attaches.orEmpty().size) {
                    0 -> ArticleListItem.BoardItem.WithoutThumbnail(item)
                    1 -> ArticleListItem.BoardItem.Default(item)
                    else -> {
                        ArticleListItem.BoardItem.MultipleThumbnail(item)
                    }
                }
                listItems += ArticleListItem.Margin1px("divider_${item.id}")
            }
        } else {
            articles.forEach { item ->
                if (blockedArticleList.contains(item.id) || blockedUserList.contains(item.user?.id)) return@forEach

                listItems += ArticleListItem.BoardItem.WithoutThumbnail(item)
                listItems += ArticleListItem.Margin1px("divider_${item.id}")
            }
        }

        // The cursor is the last article of the page even when that article was blocked, so paging
        // continues past a page whose rows were all filtered out. An empty page produces no
        // LoadMore row.
        if (articles.isNotEmpty()) {
            listItems += ArticleListItem.LoadMore(
                articles.last().id
            )
        }

        return listItems
    }

    /**
     * Registered in a property initializer, because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entry animation; finish plays the matching exit animation.
        overridePendingTransition(
            AnimResources.slide_in_from_right,
            AnimResources.zoom_out
        )

        // Bind the layout by hand, reporting the first view that is missing
        val view = layoutInflater.inflate(LayoutRes.activity_article_search_cp, null, false)
        // missingId always holds the id currently being looked up, so the exception below names
        // the first view the layout lacks. ivSearch and toolbar are only checked for presence and
        // are not kept in the binding.
        var missingId = ViewIds.flLoadingContainer
        var newBinding: RecyclerBinding? = null
        val frameContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
        if (frameContainer != null) {
            missingId = ViewIds.groupEmpty
            val group = ViewBindings.findChildViewById<Group>(view, missingId)
            if (group != null) {
                missingId = ViewIds.ivSearch
                if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                    missingId = ViewIds.rvResult
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                    if (recyclerView != null) {
                        missingId = ViewIds.toolbar
                        if (ViewBindings.findChildViewById<Toolbar>(view, missingId) != null) {
                            missingId = ViewIds.tvSearchDesc
                            val emptyText = ViewBindings.findChildViewById<TextView>(view, missingId)
                            if (emptyText != null) {
                                newBinding = RecyclerBinding(
                                    view as ConstraintLayout,
                                    frameContainer,
                                    group,
                                    recyclerView,
                                    emptyText
                                )
                            }
                        }
                    }
                }
            }
        }
        val binding = newBinding
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        this.binding = binding
        setContentView(binding.root)
        CPBaseActivity.setupNavigation(this)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        // This check runs after the content view and navigation are set, so an early return leaves
        // the screen without an adapter on its RecyclerView.
        if (board == null) {
            finish()
            return
        }

        // The keyword is only stored here. onCreateOptionsMenu submits it once the SearchView
        // exists.
        searchKeyword = intent.getStringExtra(STAR_INTENT_SEARCH_KEYWORD)

        binding.recyclerView.setHasFixedSize(true)
        // With no item animator, appended pages and replaced lists appear without change
        // animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = articleListAdapter
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            AnimResources.zoom_in,
            AnimResources.slide_out_to_right
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.cp_search, menu)

        val searchMenuItem = menu.findItem(ViewIds.cp_search)
        val searchView = searchMenuItem.actionView as SearchView
        searchView.findViewById<ImageView>(ViewIds.search_button)?.setImageResource(
            DrawableRes.ic_search_white_24dp
        )

        // Int.MAX_VALUE removes the width cap so the expanded search field can take the full
        // toolbar width.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.setIconifiedByDefault(false)

        searchView.queryHint = searchView.resources.getString(StringRes.cp_search_article_hint)
        searchView.setOnQueryTextFocusChangeListener(SearchFocusKeyboardListener())

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(s: String): Boolean {
                return false
            }

            override fun onQueryTextSubmit(text: String): Boolean {
                searchKeyword = text
                // A new generation makes any next-page response still in flight be dropped.
                // Clearing the flag lets the new list start paging at once.
                searchGeneration++
                isLoadingMore = false

                // Shows the loading overlay and hides the empty-result group while the first page
                // loads.
                binding.frameContainer.isVisible = true
                binding.group.isGone = true

                // A null beforeId asks the repository for the first page of results.
                lifecycleScope.launch {
                    handle(
                        communityRepository.getArticleList(
                            board?.id.toString(), null, searchKeyword.orEmpty()
                        ), {
                            binding.frameContainer.isGone = true

                            // For an empty result the message group is shown and the list is
                            // hidden; the adapter keeps its previous items underneath.
                            if (it.articles.isNullOrEmpty()) {
                                binding.emptyText.text =
                                    getString(StringRes.cp_article_empty_result)
                                binding.group.isVisible = true
                                binding.recyclerView.isGone = true
                            } else {
                                binding.group.isGone = true
                                binding.recyclerView.isVisible = true

                                val boardArticleListItems =
                                    it.articles?.let { articles ->
                                        buildArticleItems(articles)
                                    }

                                // The scroll runs after the diff is committed, so a new search
                                // always starts at the top instead of the old scroll offset.
                                articleListAdapter.submitList(boardArticleListItems) {
                                    binding.recyclerView.scrollToPosition(0)
                                }
                            }
                        },
                        {
                            // On failure only the overlay is hidden. The previous list and its
                            // visibility stay as they were.
                            binding.frameContainer.isGone = true
                            val decorView: View? = window.decorView
                            if (decorView != null) {
                                val snackbar = Snackbar.make(
                                    decorView,
                                    decorView.context.getString(StringRes.cp_err_unknown),
                                    -1
                                )
                                snackbar.setTextColor(-1)
                                snackbar.show()
                            }
                        })
                }

                searchView.clearFocus()

                // Returning false leaves the SearchView's own submit handling in place after the
                // keyword is stored and the request is launched.
                return false
            }
        })

        if (searchKeyword != null) {
            // Passing true as the submit flag runs onQueryTextSubmit, which loads the first page
            // for the keyword given to start.
            searchView.setQuery(searchKeyword, true)
        }

        // Returning true consumes the close action, so the SearchView keeps its text and is not
        // collapsed.
        searchView.setOnCloseListener {
            true
        }

        return super.onCreateOptionsMenu(menu)
    }

    companion object Starter {
        private const val STAR_INTENT_BOARD = "board"
        private const val STAR_INTENT_SEARCH_KEYWORD = "search_keyword"
        /**
         * A board whose layout equals this value uses the attachment-based row types in
         * buildArticleItems.
         */
        private const val COMMU_LAYOUT_GALLERY = 12

        /**
         * The board is written as JSON and read back by the lazy board property. The keyword may
         * be null, in which case nothing is searched until the user submits a query.
         */
        fun start(context: Context, board: Board?, searchKeyword: String?) {
            context.startActivity(Intent(context, CPArticleSearchActivity::class.java)
                .putExtra(STAR_INTENT_BOARD, Gson().toJson(board))
                .putExtra(STAR_INTENT_SEARCH_KEYWORD, searchKeyword))
        }
    }
}
