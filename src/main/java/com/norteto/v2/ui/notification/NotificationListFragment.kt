package com.norteto.v2.ui.notification

import H1.NotificationListBinding
import K1.RefreshRequestEvent
import K1.TabClickEvent
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norteto.v2.R
import com.norteto.v2.data.model.NotificationListResponse
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.CommonWebViewActivity
import com.norteto.v2.ui.MainActivity
import com.norteto.v2.ui.article.ArticleDetailActivity
import com.norteto.v2.ui.article.articlelist.board.BoardArticleListActivity
import com.norteto.v2.util.ToastHelper
import com.zalrivia.util.extension.doubleClicked
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NotificationListFragment : BaseFragment() {
    private lateinit var binding: NotificationListBinding
    private lateinit var adapter: NotificationListAdapter
    override val analyticsScreen = AnalyticsScreen.Notification.Tab.NotificationList

    private val progressDialog by lazy { ProgressDialog(requireActivity()) }

    private val loadingDialog by lazy {
        ProgressDialog(requireActivity()).apply {
            setMessage(resources.getString(R.string.loading))
            setCancelable(false)
        }
    }

    private val viewModel by viewModels<NotificationListViewModel>()

    private val itemListener = object : ItemActionListener {
        override fun onAdClicked(item: NotificationListItem.AdEntry, position: Int) {

}

        override fun onAdCloseClicked(item: NotificationListItem.AdEntry, position: Int) {

}

        override fun onNotificationClicked(item: NotificationListItem.NotificationEntry, position: Int) {
            val icon = item.item.iconType.toString()
            val name = item.item.title
            // Logging and read marking run before the host check, so they happen even when the
            // fragment is not inside MainActivity.
            logListClick(position, icon, name)
            readItem(item, position)
            // Actions are only handled while hosted by the main screen
            val mainActivity = activity as? MainActivity ?: return
            val action = item.item.action
            when(action.type){
                // NONE only logs and marks the item read.
                NotificationListItem.ActionType.NONE.typeName -> {}

                NotificationListItem.ActionType.BOARD.typeName -> {
                    BoardArticleListActivity.BoardArticleListLauncher.start(requireContext(), action.boardId)
                }

                NotificationListItem.ActionType.ARTICLE.typeName -> {
                    startActivity(ArticleDetailActivity.ArticleIntents.createIntentForArticle(
                            activity = requireActivity(),
                            articleId = action.articleId,
                            commentId = action.commentId,
                    ))
                }

                NotificationListItem.ActionType.FRIEND.typeName -> {
                    mainActivity.moveToTimetableTab(true)
                }

                NotificationListItem.ActionType.DETAIL.typeName -> {
                    val intent = Intent(requireContext(), NotificationDetailActivity::class.java).apply {
                        putExtra("title", item.item.title)
                        putExtra("text", item.item.text)
                        putExtra("detail_text", item.item.detailtext)
                        putExtra("created_at", item.item.fullTime)
                    }
                    requireContext().startActivity(intent)
                }

                NotificationListItem.ActionType.URL.typeName -> {
                    // If the named browser activity is not present, startActivity throws
                    // ActivityNotFoundException. The catch then resends the URL without a class
                    // name so the system picks a handler.
                    if (action.isBrowser) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).apply {
                                addCategory(Intent.CATEGORY_LAUNCHER)
                                setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                            }
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.url))
                            startActivity(intent)
                        }
                    }
                    else {
                        CommonWebViewActivity.WebViewLauncher.openUrl(mainActivity, action.url)
                    }
                }

                NotificationListItem.ActionType.UNIV100.typeName -> {
                    val redirectPath = action.redirect
                    // The redirect is encoded so its own ?, & and = stay inside one query value.
                    // For example, "a/b?c=1" becomes "?redirect=a%2Fb%3Fc%3D1". A null or empty
                    // redirect leaves the bare "/app/univ100".
                    val redirect = if (!redirectPath.isNullOrEmpty())
                        "?redirect=${Uri.encode(action.redirect)}"
                    else ""

                    val requestUrl = "/app/univ100$redirect"
                    CommonWebViewActivity.WebViewLauncher.openPath(mainActivity, requestUrl)
                }

                NotificationListItem.ActionType.HOME.typeName -> {
                    mainActivity.moveToHomeTab()
                }

                NotificationListItem.ActionType.TIMETABLE.typeName -> {
                    mainActivity.moveToTimetableTab(false)
                }
            }
        }

        override fun onCustomNoticeClicked(
            item: NotificationListResponse.NotificationItem,
            position: Int,
            url: String,
            body: String) {
            // The dialog stays up until requestNotificationCustomNotice returns, because dismiss
            // runs after the suspend call in the same coroutine.
            progressDialog.setMessage(resources.getString(R.string.loading))
            progressDialog.show()
            lifecycleScope.launch {
                viewModel.requestNotificationCustomNotice(url, body, item, position)
                progressDialog.dismiss()
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_notification_list, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.iv_toolbar_elevation
        val ivToolbarElevation = K.c_2.i(R.id.iv_toolbar_elevation, view) as ImageView?
        if (ivToolbarElevation != null) {
            missingId = R.id.ll_empty
            val llEmpty = K.c_2.i(R.id.ll_empty, view) as LinearLayout?
            if (llEmpty != null) {
                missingId = R.id.loading_progress
                val loadingProgress = K.c_2.i(R.id.loading_progress, view) as ProgressBar?
                if (loadingProgress != null) {
                    missingId = R.id.rv_notification_list
                    val rvNotificationList = K.c_2.i(R.id.rv_notification_list, view) as RecyclerView?
                    if (rvNotificationList != null) {
                        missingId = R.id.refresh_layout
                        val refreshLayout = K.c_2.i(R.id.refresh_layout, view) as SwipeRefreshLayout?
                        if (refreshLayout != null) {
                            // The layout root must be a FrameLayout, or this cast throws
                            // ClassCastException.
                            val root = view as FrameLayout
                            binding = NotificationListBinding(root, ivToolbarElevation, llEmpty, loadingProgress,
                                    rvNotificationList, refreshLayout)
                            return root
                        }
                    }
                }
            }
        }
        // The message names the first missing child as package:type/entry rather than as a raw
        // integer id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = NotificationListAdapter(itemListener)
        binding.apply {
            rvNotificationList.apply {
                itemAnimator = null
                adapter = this@NotificationListFragment.adapter
                setHasFixedSize(true)

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // The shadow is hidden only while the list sits at its very top and cannot
                        // scroll further up.
                        ivToolbarElevation.visibility = if (!recyclerView.canScrollVertically(-1)) View.GONE else View.VISIBLE

                        // Only downward scrolls reach the paging check. Upward scrolls and layout
                        // passes with dy 0 just update the elevation.
                        if (dy <= 0)
                            return
                        // With 50 items and a last position of 40, 50 <= 40 + 10 holds and the
                        // next page is requested. At position 39 it does not.
                        val itemCount = this@NotificationListFragment.adapter.itemCount
                        val lastPosition = (recyclerView.layoutManager as LinearLayoutManager).Q0()
                        if (lastPosition == RecyclerView.NO_POSITION) {
                            return
                        }

                        // Load the next page once the end of the list is within reach
                        if (itemCount <= lastPosition + 10) {
                            // Only a trailing LoadingEntry carries the lastId to page from. If the
                            // list ends in any other entry, no further page is requested.
                            val lastItem = this@NotificationListFragment.adapter.currentList.last()
                            (lastItem as? NotificationListItem.LoadingEntry)?.let { loadingEntry ->
                                viewModel.requestMoreDataLoad(loadingEntry.lastId)
                            }
                        }
                    }
                } )
            }

            refreshLayout.apply {
                setColorSchemeColors(resources.getColor(R.color.theme_color_01_01, null))
                setOnRefreshListener {
                    refresh()
                }
            }
        }
        // On success the logged index is the number of items currently held. A null list counts as
        // 0.
        viewModel.loadResult.observe(viewLifecycleOwner) { success ->
            if (success)
                firebaseAnalytics.a(bundleOf("index" to (viewModel.notificationItems.value?.size ?: 0)), "notilist_load")
            else
                ToastHelper.show(this@NotificationListFragment.view, R.string.error)
        }

        viewModel.notificationItems.observe(viewLifecycleOwner) { itemList ->
            adapter.submitList(itemList)
            // Every new list, including an empty or null one, ends both the first-load spinner and
            // the pull-to-refresh state.
            binding.loadingProgress.visibility = View.GONE
            binding.refreshLayout.isRefreshing = false
            // An empty or null list hides the RecyclerView and shows the empty view instead.
            // Exactly one of the two is visible.
            binding.rvNotificationList.visibility = if (itemList?.isNotEmpty() == true) View.VISIBLE else View.GONE
            binding.llEmpty.visibility = if (itemList.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts when it is started
            // again, so these dialogs are only built while the view is at least started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event ->
                    run {
                        when (event) {
                            NotificationListViewModel.Event.NoneEvent -> AlertDialog.Builder(activity).setMessage(resources.getString(R.string.error))
                                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                                .show()
                            is NotificationListViewModel.Event.MessageEvent -> {
                                AlertDialog.Builder(activity).setMessage(resources.getString(event.message))
                                    .setPositiveButton(R.string.ok, ErrorDialogClickListener(this@NotificationListFragment, event))
                                    .show()
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingFlow.collect {
                    if (it)
                        // The dialog cannot be cancelled by the user, so only a false from
                        // loadingFlow closes it.
                        loadingDialog.show()
                    else
                        loadingDialog.dismiss()
                }
            }
        }
    }

    @U5.h_2
    fun onTabClicked(event: RefreshRequestEvent) {
        // Events that arrive while no activity is attached are ignored.
        if (activity != null)
            with(binding) {
                // A refresh already in progress is not restarted by a second request.
                if (!refreshLayout.isRefreshing) {
                    rvNotificationList.h0(DEFAULT_POSITION)
                    refreshLayout.isRefreshing = true
                    refresh()
                }
            }
    }

    @U5.h_2
    fun onTabClicked(event: TabClickEvent) {
        if (activity != null)
            with(binding) {
                root.doubleClicked(500) {
                    refresh()
                }
            }
    }

    /**
     * The spinner set here is cleared by the notificationItems observer once the new list arrives.
     */
    private fun refresh() {
        with(binding) {
            rvNotificationList.h0(DEFAULT_POSITION)
            refreshLayout.isRefreshing = true
            // This reloads from the first page, unlike requestMoreDataLoad, which continues from a
            // lastId.
            viewModel.requestInitialDataLoad()
        }
    }

    private fun readItem(item: NotificationListItem, position: Int) {
        with(binding) {
            rvNotificationList.doubleClicked(500) {
                adapter.g(position)
            }
        }

        when(item) {
            is NotificationListItem.AdEntry -> {
                // Items already read send no update.
                if (item.item.isRead) return
                viewModel.updateAdReadState(item.item)
            }
            is NotificationListItem.NotificationEntry -> {
                if (item.item.isRead) return
                viewModel.updateNotificationReadState(item.item)
            }
            is NotificationListItem.LoadingEntry -> return
        }
    }

    private fun logListClick(position: Int, contentType: String, itemName: String) {
        firebaseAnalytics.a(
            bundleOf(
                "content_type" to contentType,
                "item_name" to itemName,
                "index" to position
            ),
            "notilist_click"
        )
    }

    companion object {
        /**
         * Position 0, the top of the list, is where refresh and the tab reselect scroll back to.
         */
        const val DEFAULT_POSITION = 0
    }
}
