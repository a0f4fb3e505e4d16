/*
 * Shows one category's article list in a swipe-to-refresh RecyclerView, with a header adapter and
 * an article adapter joined by a ConcatAdapter. Loads always go through viewModel with the same
 * nullable categoryId, whether they come from a swipe, a refresh event or the first resume. The
 * view model's uiState for that id feeds both adapters and the empty, progress and refresh
 * indicators. The pendingRefresh flag carries a requested load over to onResume when the fragment
 * is not resumed. Subclasses supply viewModel, setupViews and startObserving, and onViewCreated
 * calls the last two in that order around its own wiring.
 */
package com.norteto.v2.ui.article.articlelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import com.norteto.v2.data.model.Article
import com.norteto.v2.data.model.EverytimeAd
import com.norteto.v2.util.EverytimeAdManager
import com.zalrivia.shared.ui.util.collectAsValue
import com.zalrivia.shared.ui.util.collectData
import databinding.FragmentCategoryArticleListBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 카테고리별 게시글 목록을 표시하는 Fragment의 기본 클래스입니다.
 */
abstract class BaseCategoryArticleListFragment : BaseFragment() {
    lateinit var binding: FragmentCategoryArticleListBinding
    abstract val viewModel: BaseArticleListViewModel
    /**
     * A missing arguments bundle, a missing key (default -1) or a non-positive id gives null, and
     * that null goes unchanged to load, loadMore and uiState; for example, 0 becomes null and 12
     * stays 12.
     */
    private val categoryId: Long? by lazy {
        arguments?.getLong("category_id", -1L)?.takeIf { it > 0 }
    }

    /**
     * Set when a load is asked for while the fragment is not resumed, and cleared by onResume
     * before it loads.
     */
    private var pendingRefresh = false
    private var hasLoaded = false

    /** ArticleListAdapter가 이벤트를 받을 핸들러들을 직접 정의합니다. */
    private val articleAdapter = ArticleListAdapter(
        articleClickListener = object : ArticleListAdapter.ArticleClickListener {
            override fun onArticleClick(article: Article, index: Int) {
                // If the board or its name is null, the activity title is used as the page name.
                val tabName = viewModel.board.collectAsValue()?.name?.value
                    ?: activity?.title
                firebaseAnalytics.a(
                    bundleOf(
                        "item_id" to article.id.toString(),
                        "index" to index,
                        "page_name" to tabName
                    ),
                    "articlelist_click"
                )
                viewModel.openArticleDetail(article, index)
            }
            override fun onArticleLongClick(article: Article) { viewModel.showArticleManageDialog(article) }
            override fun onLoadMore() { viewModel.loadMore(categoryId) }
        },
        adClickListener = object : ArticleListAdapter.AdClickListener {
            override fun onKeywordAdClick(position: String, identifier: String) { viewModel.onAdLoaded(position, identifier) }
            override fun onAdAction(action: EverytimeAd.Action) { viewModel.openEverytimeAd(action) }
            override fun onAdImpression(identifier: String) {}
        }
    )

    @Inject
    lateinit var adManagerFactory: EverytimeAdManager.AdManagerFactory

    // ✅ Lazy로 만들기 위해 by lazy 사용
    private val headerAdapter: ArticleHeaderListAdapter by lazy {
        val adUnitId = "YOUR_AD_UNIT_ID"
        val adManager = adManagerFactory.create("et_article_list", adUnitId)
        ArticleHeaderListAdapter(adManager, viewModel)
    }

    abstract fun startObserving()
    abstract fun setupViews()

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each required child is looked up in turn, and id keeps the last id tried so the
        // exception can name the missing view; the root must be a SwipeRefreshLayout or the cast
        // throws.
        val view = inflater.inflate(2131558860, container, false)
        var id = 2131362175
        val empty = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (empty != null) {
            id = 2131362179
            val emptyText = ViewBindings.findChildViewById<TextView>(view, id)
            if (emptyText != null) {
                id = 2131362739
                val pbLoading = ViewBindings.findChildViewById<ProgressBar>(view, id)
                if (pbLoading != null) {
                    val swipeRefresh = view as SwipeRefreshLayout
                    id = 2131362770
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (recyclerView != null) {
                        // The swipe layout is passed twice, as the binding root and as its
                        // swipeRefresh field.
                        binding = FragmentCategoryArticleListBinding(swipeRefresh, empty, emptyText, pbLoading, swipeRefresh, recyclerView)
                        // 이 카테고리의 로드 작업이 진행 중이거나 끝난 적이 없으면 화면 재개 시 새로 불러옴
                        val job = viewModel.loadJobs[categoryId]
                        // With no recorded job, the flag becomes true and the first resume loads;
                        // with a running or finished job, it becomes false. A job that is neither
                        // active nor completed also leads to a reload.
                        pendingRefresh = !(job != null && (job.isActive || job.isCompleted))
                        return binding.root
                    }
                }
            }
        }
        // Reached only when one of the lookups returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    final override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            pendingRefresh = false
            // The swipe spinner is shown only when the full-screen progress bar is gone, so the
            // two loading indicators never show together.
            binding.swipeRefresh.isRefreshing = binding.pbLoading.isGone
            viewModel.load(categoryId)
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the adapters are attached and before any collection starts.
        setupViews()

        with(binding) {
            swipeRefresh.setColorSchemeColors(resources.getColor(2131100333, null))
            // A swipe that arrives while not resumed is deferred rather than lost.
            swipeRefresh.setOnRefreshListener {
                if (isResumed) {
                    binding.swipeRefresh.isRefreshing = binding.pbLoading.isGone
                    viewModel.load(categoryId)
                } else {
                    pendingRefresh = true
                }
            }
            recyclerView.adapter = ConcatAdapter(headerAdapter, articleAdapter)

            viewLifecycleOwner.lifecycleScope.launch {
                // CREATED keeps this collector alive while the fragment is stopped, so an event
                // that arrives in the background sets pendingRefresh and onResume performs the
                // load.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.refreshEvents.collect {
                        hasLoaded = true
                        if (isResumed) {
                            swipeRefresh.isRefreshing = pbLoading.isGone
                            viewModel.load(categoryId)
                        } else {
                            pendingRefresh = true
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // State is collected only while the view is at least STARTED.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.invoke(categoryId).collectData { (headerItems, articleItems) ->
                        val index = articleAdapter.itemCount
                        val tabName = viewModel.board.collectAsValue()?.name?.value
                            ?: activity?.title
                        firebaseAnalytics.a(
                            bundleOf(
                                "index" to index,
                                "page_name" to tabName
                            ),
                            "articlelist_load"
                        )
                        headerAdapter.submitList(headerItems)
                        articleAdapter.submitList(articleItems, ArrayListCollector(this@BaseCategoryArticleListFragment, this@with))
                        // The empty view shows only when there are zero articles, and every
                        // emission hides the progress bar and the refresh spinner.
                        empty.visibility = if (articleItems.isEmpty()) View.VISIBLE else View.GONE
                        pbLoading.visibility = View.GONE
                        swipeRefresh.isRefreshing = false
                    }
                }
            }
        }

        // Called last, after the binding, the adapters and the collectors are in place.
        startObserving()
    }
}
