/*
 * Shows one category's articles in a swipe-to-refresh RecyclerView whose adapter joins an
 * ad-bearing header adapter and the article adapter, while subclasses supply the view model and
 * two setup hooks. onCreateView binds the views by hand and decides whether a first load is still
 * owed. onResume, a swipe or a refresh signal then calls viewModel.load with the category id.
 * Results come back through viewModel.uiState, which feeds both adapters and turns off the loading
 * indicators. pendingRefresh is the state shared between onCreateView, the refresh collector and
 * onResume.
 */
package com.zalrivia.everytime.ui.article.articlelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.norteto.data.ad.model.EverytimeAd
import com.zalrivia.everytime.data.model.Article
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.ui.base.BaseFragment
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam
import com.zalrivia.everytime.util.UiClickEvent
import com.zalrivia.shared.ui.util.collectOnlySuccess
import com.zalrivia.shared.ui.util.getStateData
import databinding.FragmentArticleListBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R

abstract class BaseCategoryArticleListFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, any read before that throws.
     */
    lateinit var binding: FragmentArticleListBinding

    // Set when a refresh is requested while the fragment is not resumed; handled in onResume.
    private var pendingRefresh = false
    /**
     * Becomes true on the first refreshEmitter value and is never reset in this class.
     */
    var dataReceived = false

    /**
     * Lazy, so that adManager has been injected before the ad manager it needs is created.
     */
    private val headerAdapter: Lazy<ArticleHeaderListAdapter> = lazy {
        // Reading listAdManager.value here creates the ad manager on the first use of the header
        // adapter, which in this class happens when onViewCreated sets the RecyclerView adapter.
        ArticleHeaderListAdapter(listAdManager.value, viewModel)
    }

    abstract val viewModel: BaseArticleListViewModel

    @Inject
    lateinit var adManager: EverytimeAdManager.AdProviderFactory

    /**
     * Built at most once per fragment instance; only headerAdapter reads it.
     */
    private val listAdManager: Lazy<EverytimeAdManager> = lazy {
        adManager.create(
            "et_article_list",
            "YOUR_AD_UNIT_ID",
            "YOUR_PLACEMENT_ID",
        )
    }

    /**
     * Null when the argument is missing (default -1), zero or negative: a missing argument gives
     * -1, fails takeIf, and every load call then passes null.
     */
    private val categoryId by lazy {
        arguments?.getLong("category_id", -1)?.takeIf { it > 0L }
    }

    /**
     * Created with the fragment instance; the listeners read the abstract viewModel only when an
     * event fires, so no subclass property is touched during construction.
     */
    private val articleListAdapter: ArticleListAdapter =
        ArticleListAdapter(
            object : ArticleListAdapter.ArticleClickListener {
                override fun onArticleClick(article: Article) {
                    viewModel.showArticleManageDialog(article)
                }

                override fun onLoadMoreClick() {
                    // Loads more for the same categoryId, which may be null.
                    viewModel.loadMore(categoryId)
                }

                // A long press logs the article id, uses its adapter position as both index and
                // target index, then opens the article detail; a plain click opens the manage
                // dialog instead.
                override fun onArticleLongClick(article: Article, position: Int) {
                    firebaseAnalyticsUtils.track(
                        UiClickEvent.ArticleListClickEvent.ARTICLELIST_CLICK,
                        *arrayOf(
                            EverytimeFAParam.ItemId(article.id.toString()),
                            EverytimeFAParam.Index(position),
                            EverytimeFAParam.TargetIndex(position),
                            EverytimeFAParam.PageName((viewModel.boardFlow.getStateData() as BoardInfo.Board?)?.name?.value ?: activity?.title.toString())
                        )
                    )
                    viewModel.openArticleDetail(article, position)
                }
            },
            object : ArticleListAdapter.AdEventListener {
                override fun onAdClicked(
                    action: EverytimeAd.DefaultAction,
                    position: String,
                    identifier: String?
                ) {
                    // An Everytime ad click opens the ad's default action and is also logged
                    // through logAdImpression with the EVERYTIME source, position, identifier and
                    // dark-mode flag.
                    viewModel.openEverytimeAd(action)
                    viewModel.logAdImpression(
                        EverytimeFAParam.AdSource.AdSourceType.EVERYTIME,
                        position,
                        identifier,
                        isDarkMode,
                    )
                }

                override fun onAdLinkClicked(identifier: String?) {}

                override fun onAdImpression(position: String) {
                    // Impressions are logged with the ADPOPCORN source and no identifier.
                    viewModel.logAdImpression(
                        EverytimeFAParam.AdSource.AdSourceType.ADPOPCORN,
                        position,
                        null,
                        isDarkMode,
                    )
                }

                override fun onAdTracked(
                    type: EverytimeFAParam.AdSource.AdSourceType,
                    position: String,
                    identifier: String,
                    bannerType: String?
                ) {
                    // Tracking events are forwarded to onAdLoaded unchanged, with the dark-mode
                    // flag added.
                    viewModel.onAdLoaded(type, position, identifier, bannerType, isDarkMode)
                }
            },
        )

    abstract fun initViews()

    abstract fun initObservers()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_article_list, container, false)
        // id always holds the view currently being looked up, so when a lookup returns null the
        // exception below names that view's resource.
        var id = R.id.empty
        val empty = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (empty != null) {
            id = R.id.empty_text
            val emptyText = ViewBindings.findChildViewById<TextView>(view, id)
            if (emptyText != null) {
                id = R.id.pb_loading
                val pbLoading = ViewBindings.findChildViewById<ProgressBar>(view, id)
                if (pbLoading != null) {
                    // The root itself must be a SwipeRefreshLayout; it fills both the root and the
                    // swipeRefresh slot of the binding.
                    val swipeRefresh = view as SwipeRefreshLayout
                    id = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                    if (recyclerView != null) {
                        binding = FragmentArticleListBinding(swipeRefresh, empty, emptyText, pbLoading, swipeRefresh, recyclerView)
                        // A first load is owed unless the view model already has a running or
                        // finished job for this category: no job gives null, null != true is true,
                        // so pendingRefresh becomes true and onResume loads.
                        pendingRefresh = viewModel.loadJobs[categoryId]?.run {
                            isActive || isCompleted
                        } != true
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            // Clearing the flag first means later resumes do not reload unless a new refresh
            // arrives.
            pendingRefresh = false
            // The swipe spinner is shown only when the full-screen progress bar is already hidden,
            // so during the first load only pbLoading is visible.
            binding.swipeRefresh.isRefreshing = binding.pbLoading.visibility == View.GONE
            viewModel.load(categoryId = categoryId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews runs before the binding is configured and initObservers after every collector
        // is launched.
        initViews()

        binding.apply {
            swipeRefresh.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.red700, null))
            swipeRefresh.setOnRefreshListener {
                viewModel.load(categoryId = categoryId)
            }

            // Header items come before article items in one list; this line also triggers creation
            // of the header adapter and the ad manager.
            recyclerView.adapter = ConcatAdapter(headerAdapter.value, articleListAdapter)

            viewLifecycleOwner.lifecycleScope.launch {
                // Collecting while CREATED keeps refresh signals flowing while the fragment is
                // paused or stopped; those signals only set pendingRefresh, and onResume performs
                // the load.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.refreshEmitter.collect {
                        dataReceived = true
                        if (isResumed) {
                            swipeRefresh.isRefreshing = pbLoading.visibility == View.GONE
                            viewModel.load(categoryId = categoryId)
                        } else {
                            pendingRefresh = true
                        }
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each success supplies the header and body lists. The analytics counts come
                    // from articleListAdapter.currentList before body is submitted. The page name
                    // is the board's name when boardFlow holds a board, and the activity title
                    // otherwise.
                    viewModel.uiState(categoryId).collectOnlySuccess { (header, body) ->
                        firebaseAnalyticsUtils.track(
                            UiClickEvent.ArticleListLoadEvent.ARTICLELIST_LOAD,
                            *arrayOf(
                                EverytimeFAParam.Index(articleListAdapter.currentList.count { it is ArticleListItem.ArticleItem }),
                                EverytimeFAParam.TargetIndex(articleListAdapter.currentList.count { it is ArticleListItem.ArticleItem }),
                                EverytimeFAParam.PageName((viewModel.boardFlow.getStateData() as BoardInfo.Board?)?.name?.value ?: activity?.title.toString())
                            )
                        )

                        headerAdapter.value.submitList(header)
                        // The runnable is passed as the commit callback, so it runs after the
                        // differ has applied body.
                        articleListAdapter.submitList(body, ScrollToTopRunnable(this@BaseCategoryArticleListFragment, this@apply))
                        // The empty view follows body only; a non-empty header does not hide it.
                        this@apply.empty.isVisible = body.isEmpty()

                        // Any success ends both indicators, whether it came from the first load, a
                        // swipe or a signalled refresh.
                        pbLoading.isGone = true
                        swipeRefresh.isRefreshing = false
                    }
                }
            }

            initObservers()
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
