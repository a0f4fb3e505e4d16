/*
 * Shows the notification list screen: it inflates the layout, binds its views by hand, fills a
 * RecyclerView adapter from the view model's UI state, and asks for more items as the user scrolls
 * near the end. Item taps come back through itemListener, which logs analytics, marks the item
 * read through the view model and then sends the item's action to another screen, tab or web page.
 * Coroutines tied to the view lifecycle collect the view model's list state, paging errors,
 * one-off events and removal flag, and update the list, dialogs and snackbars. Swipe-to-refresh
 * and the EventBus subscribers start reloads through refresh(). binding must be set in
 * onCreateView and adapter in onViewCreated before any listener or collector touches them.
 */
package com.norteto.v2.ui.notification

import databinding.NotificationListBinding
import event.RefreshRequestEvent
import event.TabClickEvent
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norteto.v2.R
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.MainTabNavigator
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.notification.NotificationDetailActivity
import com.zalrivia.everytime.ui.notification.NotificationListAdapter
import com.zalrivia.everytime.ui.notification.NotificationListItem
import com.zalrivia.everytime.ui.notification.NotificationListItem.NotificationItem.NotificationAction
import com.zalrivia.everytime.ui.notification.NotificationListViewModel
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.NotificationListEvent
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.doubleClicked
import com.zalrivia.shared.ui.util.collectOnlySuccess
import com.zalrivia.shared.ui.util.getStateData
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import util.ViewFinder

@AndroidEntryPoint
class NotificationListFragment : Hilt_NotificationListFragment() {
    /**
     * Assigned only in onCreateView. If onCreateView throws before assigning it, any later access
     * fails with UninitializedPropertyAccessException.
     */
    private lateinit var binding: NotificationListBinding
    /**
     * Created in onViewCreated. The scroll listener and the uiState collector both read it, so it
     * must exist before either runs.
     */
    private lateinit var adapter: NotificationListAdapter
    override val screen: NavItem = NavItem.NotificationRoute.NotificationPageRoute

    /**
     * Lazy, so requireActivity() runs on first use. It must therefore first be touched while the
     * fragment is attached. Its message is set just before the custom-notice request, not here.
     */
    private val progressDialog by lazy { ProgressDialog(requireActivity()) }

    /**
     * A separate, non-cancelable dialog driven only by the view model's removing flow. It is never
     * the one shown for ShowLoading.
     */
    private val loadingDialog by lazy {
        ProgressDialog(requireActivity()).apply {
            setMessage(resources.getString(R.string.loading))
            setCancelable(false)
        }
    }

    /**
     * Scoped to this fragment by viewModels(), so it keeps its state across view recreation while
     * the fragment lives.
     */
    internal val viewModel by viewModels<NotificationListViewModel>()

    private val itemListener = object : NotificationListAdapter.NotificationItemEventListener {
        override fun onLinkClick(item: NotificationListItem.AdNotificationItem, position: Int) {

}

        override fun showAdMenu(item: NotificationListItem.AdNotificationItem) {

}

        override fun onAdLoaded(item: NotificationListItem.AdNotificationItem) {}

        override fun showNotificationMenu(item: NotificationListItem.NotificationItem) {}

        override fun onItemPrimaryClick(position: Int, item: NotificationListItem.NotificationItem) {}

        // Logging and the read marking run for every secondary click, before the host check below.
        // Only the navigation part depends on the host activity.
        override fun onItemSecondaryClick(position: Int, item: NotificationListItem.NotificationItem) {
            // The icon type's toString() value is sent as the analytics content type, and the
            // title as the item name.
            val icon = item.iconType.toString()
            val name = item.title
            logListClick(position, icon, name)
            readItem(item, position)
            // Actions are only handled while hosted by the main screen
            val mainActivity = activity as? MainActivity ?: return
            val action = item.action
            when(action){
                // Hidden actions and any action not matched below (the else branch) do nothing.
                NotificationAction.HiddenAction -> {}

                is NotificationAction.OpenBoard -> {
                    // Starts the board list for the action's board id using the fragment's
                    // context.
                    BoardArticleListActivity.Starter.start(context = requireContext(), boardId = action.boardId)
                }

                is NotificationAction.OpenArticle -> {
                    // Passes both ids, so the detail screen can open at a specific comment when
                    // commentId is set.
                    startActivity(ArticleDetailActivity.Launcher.createIntent(
                            context = requireActivity(),
                            articleId = action.articleId,
                            commentId = action.commentId,
                    ))
                }

                // Differs from GoTimetable only in the flag passed to selectTimetableTab (true
                // here, false there).
                NotificationAction.GoTimetableRefresh -> {
                    mainActivity.selectTimetableTab(true)
                }

                is NotificationAction.OpenNotificationDetail -> {
                    // Sends the notification's title, text, detail text and full time as
                    // string-keyed extras.
                    val intent = Intent(requireContext(), NotificationDetailActivity::class.java).apply {
                        putExtra("title", action.title)
                        putExtra("text", action.text)
                        putExtra("detail_text", action.detailText)
                        putExtra("created_at", action.fullTime)
                    }
                    requireContext().startActivity(intent)
                }

                is NotificationAction.OpenUrl -> {
                    if (action.inApp) {
                        // Targets one browser activity explicitly by package and class name. If it
                        // is not installed, startActivity throws ActivityNotFoundException, and
                        // the catch falls back to a plain VIEW intent so the system picks a
                        // handler.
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
                        // Otherwise the URL opens in the shared web view, launched from the host
                        // activity.
                        CommonWebViewActivity.WebViewLauncher.start(mainActivity, action.url)
                    }
                }

                is NotificationAction.OpenUniv -> {
                    val redirectPath = action.redirectPath
                    // Adds a query parameter only for a non-null, non-empty path. Uri.encode also
                    // escapes '/', so "a/b" becomes "?redirect=a%2Fb" and the request is
                    // "/app/univ100?redirect=a%2Fb". A null or empty path gives "/app/univ100"
                    // alone.
                    val redirect = if (!redirectPath.isNullOrEmpty())
                        "?redirect=${Uri.encode(action.redirectPath)}"
                    else ""

                    val requestUrl = "/app/univ100$redirect"
                    CommonWebViewActivity.WebViewLauncher.startRedirect(mainActivity, requestUrl)
                }

                NotificationAction.GoHome -> {
                    // Opens the main screen on the Home tab through the new-task intent factory,
                    // with null as its third argument.
                    mainActivity.startActivity(MainActivity.createNewTaskIntent(mainActivity, MainTabNavigator.Home, null))
                }

                NotificationAction.GoTimetable -> {
                    mainActivity.selectTimetableTab(false)
                }

                else -> {}
            }
        }

        override fun onItemTertiaryClick(position: Int, item: NotificationListItem.NotificationItem) {
            // Only items whose active button carries a CustomAction go further. A missing button
            // or any other action type returns silently.
            val action = item.activeButton?.action as? NotificationAction.CustomAction ?: return
            // The view model's ShowLoading event shows the dialog; its result event dismisses it.
            progressDialog.setMessage(resources.getString(R.string.loading))
            // The item is passed along with the action. The outcome comes back as a UiEvent on
            // events, collected below.
            viewModel.getNotificationCustomNotice(action, item)
        }

    }

    /**
     * Binds the views by hand: each child is looked up only if the previous one was found. The
     * last id stored in missingId is therefore the first child that was absent. For example, if
     * ll_empty is missing, the lookup stops there and the exception names ll_empty.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_notification_list, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.iv_toolbar_elevation
        val ivToolbarElevation = ViewFinder.findChildViewById(R.id.iv_toolbar_elevation, view) as ImageView?
        if (ivToolbarElevation != null) {
            missingId = R.id.ll_empty
            val llEmpty = ViewFinder.findChildViewById(R.id.ll_empty, view) as LinearLayout?
            if (llEmpty != null) {
                missingId = R.id.loading_progress
                val loadingProgress = ViewFinder.findChildViewById(R.id.loading_progress, view) as ProgressBar?
                if (loadingProgress != null) {
                    missingId = R.id.rv_notification_list
                    val rvNotificationList = ViewFinder.findChildViewById(R.id.rv_notification_list, view) as RecyclerView?
                    if (rvNotificationList != null) {
                        missingId = R.id.refresh_layout
                        val refreshLayout = ViewFinder.findChildViewById(R.id.refresh_layout, view) as SwipeRefreshLayout?
                        if (refreshLayout != null) {
                            // The cast assumes the layout's root is a FrameLayout. Any other root
                            // type throws ClassCastException.
                            val root = view as FrameLayout
                            binding = NotificationListBinding(root, ivToolbarElevation, llEmpty, loadingProgress,
                                    rvNotificationList, refreshLayout)
                            return root
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name so the exception message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = NotificationListAdapter(itemListener)
        binding.apply {
            rvNotificationList.apply {
                // Removing the item animator means submitList changes and notifyItemChanged calls
                // redraw rows without animation.
                itemAnimator = null
                adapter = this@NotificationListFragment.adapter
                setHasFixedSize(true)

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // The elevation image is hidden only while the list cannot scroll further
                        // up, that is, while it sits at the top.
                        ivToolbarElevation.visibility = if (!recyclerView.canScrollVertically(-1)) View.GONE else View.VISIBLE

                        // Upward scrolls and zero-delta callbacks never trigger paging.
                        if (dy <= 0)
                            return
                        val itemCount = this@NotificationListFragment.adapter.itemCount
                        val lastPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        if (lastPosition == RecyclerView.NO_POSITION) {
                            return
                        }

                        // Load the next page once the end of the list is within reach
                        if (itemCount <= lastPosition + 10) {
                            // More is requested only when the final row is a LoadMoreItem. Its
                            // lastId and the current list go to the view model.
                            val lastItem = this@NotificationListFragment.adapter.currentList.last()
                            (lastItem as? NotificationListItem.LoadMoreItem)?.let { loadingEntry ->
                                viewModel.loadMoreData(loadingEntry.lastId, this@NotificationListFragment.adapter.currentList)
                            }
                        }
                    }
                } )
            }

            refreshLayout.apply {
                // Gives the spinner the theme color, read through resources without a theme.
                setColorSchemeColors(resources.getColor(R.color.theme_color_01_01, null))
                setOnRefreshListener {
                    refresh()
                }
            }
        }
        // repeatOnLifecycle(STARTED) restarts these collectors each time the view starts and
        // cancels them when it stops. Events emitted while the view is stopped may not be seen
        // here.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Every emission from loadMoreDone shows the error string in a snackbar,
                    // whatever value it carries.
                    viewModel.loadMoreDone.collect {
                        SnackbarUtils.showSnackbarWithOptions(this@NotificationListFragment.view, R.string.error, false)
                    }
                }
                launch {
        // Handles only success states. Each one logs the list size (0 if the state holds no data),
        // submits the list, hides the progress bar and ends the refresh spinner.
        viewModel.uiState.collectOnlySuccess { itemList ->
            firebaseAnalyticsUtils.logEvent(NotificationListEvent.NotiListLoadEvent.NOTILIST_LOAD, EverytimeAnalyticsUtils.EverytimeFAParam.Index(viewModel.uiState.getStateData()?.size ?: 0))
            adapter.submitList(itemList)
            binding.loadingProgress.visibility = View.GONE
            binding.refreshLayout.isRefreshing = false
            // The list and the empty view are exclusive: a null or empty list shows ll_empty and
            // hides the RecyclerView. Any item shows the RecyclerView instead.
            binding.rvNotificationList.visibility = if (itemList?.isNotEmpty() == true) View.VISIBLE else View.GONE
            binding.llEmpty.visibility = if (itemList.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    run {
                        when (event) {
                            // ShowLoading is what actually displays progressDialog. Both result
                            // events below dismiss it before showing their alert.
                            NotificationListViewModel.UiEvent.ShowLoading -> progressDialog.show()
                            NotificationListViewModel.UiEvent.ShowNetworkError -> { progressDialog.dismiss(); AlertDialog.Builder(activity).setMessage(resources.getString(R.string.error))
                                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                                .show() }
                            is NotificationListViewModel.UiEvent.ShowResultDialog -> {
                                progressDialog.dismiss()
                                // The event supplies the message string resource. The OK listener
                                // gets both this fragment and the event.
                                AlertDialog.Builder(activity).setMessage(resources.getString(event.msgStrRes))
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
                // true shows the blocking loadingDialog and false dismisses it, so the view model
                // controls how long it stays up.
                viewModel.removing.collect {
                    if (it)
                        loadingDialog.show()
                    else
                        loadingDialog.dismiss()
                }
            }
        }
    }

    /**
     * EventBus calls this for a posted RefreshRequestEvent. The two onTabClicked overloads are
     * told apart only by their parameter type.
     */
    @Subscribe
    fun onTabClicked(event: RefreshRequestEvent) {
        // Skips the work when the fragment is detached.
        if (activity != null)
            with(binding) {
                // Skips a refresh already in progress, so repeated requests do not start duplicate
                // reloads.
                if (!refreshLayout.isRefreshing) {
                    rvNotificationList.scrollToPosition(DEFAULT_POSITION)
                    refreshLayout.isRefreshing = true
                    refresh()
                }
            }
    }

    @Subscribe
    fun onTabClicked(event: TabClickEvent) {
        if (activity != null)
            with(binding) {
                // Passes a 500 value and the refresh callback to doubleClicked on the root view.
                // refresh() runs only if that helper invokes the callback.
                root.doubleClicked(500) {
                    refresh()
                }
            }
    }

    /**
     * Scrolls to the top and shows the spinner before reloading. The uiState collector clears the
     * spinner when the next success state arrives.
     */
    private fun refresh() {
        with(binding) {
            rvNotificationList.scrollToPosition(DEFAULT_POSITION)
            refreshLayout.isRefreshing = true
            viewModel.refresh()
        }
    }

    private fun readItem(item: NotificationListItem.NotificationListItemBase, position: Int) {
        with(binding) {
            // The row rebind for this position is handed to doubleClicked with a 500 value. The
            // view model is notified below regardless.
            rvNotificationList.doubleClicked(500) {
                adapter.notifyItemChanged(position)
            }
        }

        // Passes the item's read flag as it was before this click, along with its position.
        viewModel.onNotificationClicked(item, position, item.isRead)
    }

    private fun logListClick(position: Int, contentType: String, itemName: String) {
        // Records one list-click event with the icon type, title and adapter position.
        firebaseAnalyticsUtils.logEvent(
            NotificationListEvent.NotiListClickEvent.NOTILIST_CLICK,
                EverytimeAnalyticsUtils.EverytimeFAParam.ContentType(contentType),
                EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(itemName),
                EverytimeAnalyticsUtils.EverytimeFAParam.Index(position)
        )
    }

    companion object {
        /**
         * Position 0, the top of the list. Every refresh and refresh request scrolls back here.
         */
        const val DEFAULT_POSITION = 0
    }
}
