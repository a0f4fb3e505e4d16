/*
 * Shows the articles of one board, whose id comes from the BOARD_ID argument, loaded page by page,
 * and adds a search item to the options menu. onViewCreated wires the list and calls reload.
 * reload clears the paging state, posts a scroll to the top and calls loadArticles; the scroll
 * listener asks for further pages near the end. Each load records the generation it started under
 * and drops its result if reload has run since. Blocked articles are filtered out of each page,
 * and a need_to_auth error shows a confirmation dialog instead of the error text.
 */
package com.norteto.campuspick.ui.community

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norteto.campuspick.data.model.Article
import com.norteto.campuspick.data.model.Board
import com.norteto.campuspick.data.repository.CommunityRepository
import com.norteto.campuspick.databinding.CPFragmentListBinding
import com.norteto.campuspick.ui.adapter.CPRowAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem
import com.norteto.campuspick.ui.article.CPArticleDetailActivity
import com.norteto.campuspick.ui.article.CPArticleSearchActivity
import com.norteto.campuspick.utils.CampusPickAdManager
import com.norteto.data.core.handle
import com.zalrivia.everytime.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import text.stripHtmlBreaks

/**
 * One board menu of a community: the board's articles, newest first, loaded page by page as the
 * list scrolls and again on pull-to-refresh. An article opens its detail screen.
 */
@AndroidEntryPoint
class CPCommunityMenuBoardFragment : Hilt_CPCommunityMenuBoardFragment() {

    /** A hashtag or search request from the list goes to the board's search. */
    interface SearchClickListener : ArticleListItem.HashTagClickListener

    @Inject lateinit var communityRepository: CommunityRepository
    @Inject internal lateinit var campusPickAdManager: CampusPickAdManager.CampusPickAdManagerFactory

    lateinit var binding: CPFragmentListBinding
    private val adapter = CPRowAdapter()

    /**
     * A missing bundle or key gives 0; the id is sent to getArticleList as a string.
     */
    private val boardId: Long by lazy { arguments?.getLong("BOARD_ID") ?: 0L }

    /** The board, once its first page has loaded. */
    var board: Board? = null

    /**
     * Guards against overlapping page requests; reload clears it so a new first page can start
     * while an old request is still running.
     */
    var isLoading = false
    var reloadPending = false
    /**
     * Cursor of the next page: the id of the last article the server returned, even if that
     * article was blocked and filtered out.
     */
    private var lastArticleId: Long? = null
    private var hasMore = true
    /**
     * Bumped by reload; callbacks of a load started under an older value return without touching
     * state or views.
     */
    private var loadGeneration = 0

    /**
     * Registered at construction, before the fragment is created, as the activity result API
     * requires.
     */
    private val openArticleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CPCommunityMenuBoardResultListener(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment, so the search item would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CPFragmentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(view.context)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With 30 rows, scrolling down while row 27 or later is visible asks for the next
                // page; loadArticles ignores the call if busy or if the last page came back empty.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    loadArticles()
                }
            }
        })
        binding.srlList.setOnRefreshListener(CPCommunityMenuBoardRefreshListener(this))
        // The first page loads here because reload touches the binding and the adapter, which
        // exist only from this point.
        reload()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, R.id.search, Menu.NONE, R.string.cp_search)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Acts only while resumed; board is still null if no page has loaded yet and is passed as
        // it is.
        if (item.itemId == R.id.search && isResumed) {
            CPArticleSearchActivity.start(requireContext(), board, null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Pull-to-refresh: loads the first page again. */
    fun refreshBoard() {
        reload()
    }

    /** Loads the first page again and scrolls to the top. */
    fun reload() {
        isLoading = false
        loadGeneration++
        lastArticleId = null
        hasMore = true
        // The rows are cleared first so the new first page does not land under the old list.
        adapter.submit(emptyList())
        // Posted rather than run at once, so it runs on a later pass of the main thread after this
        // call returns.
        binding.rvList.post(CPCommunityMenuBoardScrollToTopTask(this))
        loadArticles()
    }

    private fun loadArticles() {
        if (isLoading || !hasMore) return
        isLoading = true
        val generation = loadGeneration
        // Tied to the view's lifecycle, so the request is cancelled when the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // lastArticleId is null for the first page. On success the previous board is kept if
            // the response has none, and the page is filtered by getBlockedArticle. The generation
            // is checked again after that call, so a reload during it still drops the page.
            // hasMore and the cursor come from the unfiltered page: if all 20 articles of a page
            // are blocked, nothing is appended, yet hasMore stays true and the cursor moves past
            // them.
            communityRepository.getArticleList(boardId.toString(), lastArticleId, "").handle(
                onSuccess = { result ->
                    if (generation != loadGeneration) return@handle
                    board = result.board ?: board
                    val blocked = communityRepository.getBlockedArticle()
                    if (generation != loadGeneration) return@handle
                    val articles = result.articles.orEmpty().filter { it.id !in blocked }
                    hasMore = result.articles.orEmpty().isNotEmpty()
                    result.articles.orEmpty().lastOrNull()?.let { lastArticleId = it.id }
                    adapter.append(articles.map { articleRow(it) })
                    binding.tvEmpty.setText(R.string.cp_article_empty_result)
                    binding.tvEmpty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                },
                onError = { error ->
                    if (generation != loadGeneration) return@handle
                    when (error.message) {
                        "need_to_auth" -> AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessage(R.string.cp_confirm_needauth_to_write)
                            .setPositiveButton(R.string.cp_ok, CPCommunityDialogClickListener(this@CPCommunityMenuBoardFragment, 0))
                            .setNegativeButton(R.string.cp_cancel, CommunityJsDialogClickListener(this@CPCommunityMenuBoardFragment, 1))
                            .show()
                        else -> {
                            // Any error other than need_to_auth shows the generic error text; rows
                            // already in the list stay.
                            binding.tvEmpty.setText(R.string.cp_err_unknown)
                            binding.tvEmpty.visibility = View.VISIBLE
                        }
                    }
                },
                onFinished = {
                    if (generation != loadGeneration) return@handle
                    binding.srlList.isRefreshing = false
                    binding.rvList.post(CommunityFlagResetTask(this@CPCommunityMenuBoardFragment, 1))
                }
            )
        }
    }

    /**
     * Passes the article id and the loaded board, which may still be null, to the detail screen's
     * intent.
     */
    private fun articleRow(article: Article) =
        CPRowAdapter.Row(article.id, article.user?.nickname?.stripHtmlBreaks(), article.text?.stripHtmlBreaks()) { view ->
            openArticleLauncher.launch(CPArticleDetailActivity.createIntent(view.context, article.id, board))
        }
}
