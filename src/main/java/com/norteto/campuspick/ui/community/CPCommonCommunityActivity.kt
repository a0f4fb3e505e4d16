/*
 * Shows a paged article list for the board id the caller puts in the intent, titled with the
 * intent's title. onCreate sets up the list and calls loadInitialArticles. That call clears the
 * paging state and the rows, then calls loadArticles; the scroll listener calls loadArticles again
 * near the end of the list. A generation counter, bumped on each restart, lets loadArticles drop
 * responses from a load that began before the restart. Tapping a row opens the article's detail
 * screen through a result launcher.
 */
package com.norteto.campuspick.ui.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norteto.campuspick.data.model.Article
import com.norteto.campuspick.data.repository.CommunityRepository
import com.norteto.campuspick.databinding.CPFragmentListBinding
import com.norteto.campuspick.ui.BoardMenu
import com.norteto.campuspick.ui.CPBaseActivity
import com.norteto.campuspick.ui.adapter.CPRowAdapter
import com.norteto.campuspick.ui.article.CPArticleDetailActivity
import com.norteto.campuspick.utils.CampusPickAdManager
import com.norteto.data.core.handle
import com.zalrivia.everytime.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import text.stripHtmlBreaks

/**
 * An article list that belongs to no single community: the board given by the caller (e.g. the
 * user's own articles, commented articles or scraps), loaded page by page.
 */
@AndroidEntryPoint
class CPCommonCommunityActivity : Hilt_CPCommonCommunityActivity() {

    @Inject lateinit var communityRepository: CommunityRepository
    @Inject internal lateinit var adManagerFactory: CampusPickAdManager.CampusPickAdManagerFactory

    /**
     * Reads boardId lazily, so it follows the intent's board id; any id other than the three
     * listed, including an empty one, reports as Community.
     */
    override val analyticsScreen: BoardMenu
        get() = when (boardId) {
            "myarticle" -> BoardMenu.MenuCategory.SubMenuCategory.MyArticles
            "mycommentarticle" -> BoardMenu.MenuCategory.SubMenuCategory.CommentedArticles
            "myscrap" -> BoardMenu.MenuCategory.SubMenuCategory.Scraps
            else -> BoardMenu.MenuCategory.Community
        }

    lateinit var binding: CPFragmentListBinding
    private val adapter = CPRowAdapter()

    /**
     * A missing extra becomes an empty string, which makes onCreate finish the screen.
     */
    private val boardId: String by lazy { intent.getStringExtra(EXTRA_BOARD_ID).orEmpty() }

    @JvmField var isLoading = false
    /**
     * Id of the last article received, used as the cursor for the next page; null asks for the
     * first page.
     */
    private var lastArticleId: Long? = null
    /**
     * Turns false once a page comes back empty, which stops further paging until the list is
     * restarted.
     */
    private var hasMore = true
    /**
     * Bumped by each restart; a load remembers the value it started with and ignores its result if
     * the two differ.
     */
    private var loadGeneration = 0

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * activity result API requires.
     */
    private val openArticleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CommunityResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CPFragmentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        CPBaseActivity.setupNavigation(this)
        val layoutManager = LinearLayoutManager(this)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = adapter
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads the next page once scrolling down brings the last visible row within three
                // of the end: with 20 rows, index 17 or later triggers it. loadArticles ignores
                // the call while busy or when no pages are left.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    loadArticles()
                }
            }
        })
        binding.srlList.setOnRefreshListener(CommunityRefreshListener(this))
        // Without a board id there is nothing to load, so the screen closes.
        if (boardId.isEmpty()) {
            finish()
            return
        }
        loadInitialArticles()
    }

    /** Loads the first page again. */
    fun loadInitialArticles() {
        // Cleared so that a request still running does not block the new first page; that
        // request's late result is dropped by the generation check instead.
        isLoading = false
        loadGeneration++
        lastArticleId = null
        hasMore = true
        adapter.submit(emptyList())
        loadArticles()
    }

    private fun loadArticles() {
        if (isLoading || !hasMore) return
        isLoading = true
        val generation = loadGeneration
        lifecycleScope.launch {
            // lastArticleId is null for the first page. On success the rows are appended, hasMore
            // becomes false on an empty page and the cursor moves to the last article. The empty
            // text shows only when the list has no rows at all. Each callback first returns if a
            // restart has happened since this load began.
            communityRepository.getArticleList(boardId, lastArticleId, "").handle(
                onSuccess = { result ->
                    if (generation != loadGeneration) return@handle
                    val articles = result.articles.orEmpty()
                    hasMore = articles.isNotEmpty()
                    articles.lastOrNull()?.let { lastArticleId = it.id }
                    adapter.append(articles.map { articleRow(it) })
                    binding.tvEmpty.setText(R.string.cp_article_empty_result)
                    binding.tvEmpty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                },
                onError = {
                    if (generation != loadGeneration) return@handle
                    binding.tvEmpty.setText(R.string.cp_err_unknown)
                    binding.tvEmpty.visibility = View.VISIBLE
                },
                onFinished = {
                    if (generation != loadGeneration) return@handle
                    binding.srlList.isRefreshing = false
                    binding.rvList.post(CommonCommunityResetRunnable(this@CPCommonCommunityActivity))
                }
            )
        }
    }

    /**
     * The last argument to the detail intent is true only when this list is the "myscrap" board.
     */
    private fun articleRow(article: Article) =
        CPRowAdapter.Row(article.id, article.user?.nickname?.stripHtmlBreaks(), article.text?.stripHtmlBreaks()) { view ->
            openArticleLauncher.launch(CPArticleDetailActivity.createIntent(view.context, article.id, null, boardId == "myscrap"))
        }

    companion object {
        private const val EXTRA_BOARD_ID = "board_id"
        private const val EXTRA_TITLE = "title"

        /**
         * A null title ends up as an empty screen title, since onCreate reads it with orEmpty.
         */
        fun createIntent(context: Context, boardId: String, title: String?): Intent =
            Intent(context, CPCommonCommunityActivity::class.java)
                .putExtra(EXTRA_BOARD_ID, boardId)
                .putExtra(EXTRA_TITLE, title)
    }
}
