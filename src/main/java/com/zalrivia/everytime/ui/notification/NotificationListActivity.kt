/*
 * Shows the user's notifications in a swipe-to-refresh list and turns taps on items into
 * navigation to boards, articles, a detail screen, web pages or main tabs. onCreate binds the
 * views by hand and wires up the adapter and a scroll listener. Then, while the activity is at
 * least STARTED, it collects five view-model flows: list successes, loading, loadMoreDone,
 * one-shot events and removing. The adapter gets an item listener built with this activity, and
 * the companion's onItemAction maps each NotificationAction to a start call. One lazily built
 * ProgressDialog is shared by the events and removing collectors, so either one may show or hide
 * it.
 */
package com.zalrivia.everytime.ui.notification

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.ContentDialogListener
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.MainTabNavigator
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.NotificationListEvent
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.util.collectOnlySuccess
import dagger.hilt.android.AndroidEntryPoint
import com.zalrivia.everytime.databinding.ActivityNotificationListBinding
import kotlinx.coroutines.launch
import res.R
import toolbar.ToolbarBinding

@AndroidEntryPoint
class NotificationListActivity : Hilt_NotificationListActivity() {
  override val screen: NavItem = NavItem.NotificationRoute.NotificationPageRoute
  val viewModel by viewModels<NotificationListViewModel>()
  private lateinit var binding: ActivityNotificationListBinding
  /**
   * Built when the activity object is constructed, before onCreate, and holds a reference to this
   * activity.
   */
  private val itemListener = NotificationItemEventHandler(this)
  /**
   * Lazy, so the adapter is built on its first use, which is the recycler setup in onCreate.
   */
  val adapter: NotificationListAdapter by lazy { NotificationListAdapter(itemListener) }

  /**
   * The dialog cannot be cancelled, so it stays up until a dismiss() call in the events or
   * removing collector hides it.
   */
  private val loadingDialog by lazy {
    ProgressDialog(this).apply {
      setMessage(resources.getString(R.string.msg_processing))
      setCancelable(false)
    }
  }

  /**
   * The transition is set after super.finish() so that it applies to this closing screen, as the
   * reverse of the entry animation set in onCreate.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)

    // Binds each view by hand; a missing view reports the resource name of its id.
    val view = layoutInflater.inflate(R.layout.activity_notification_list, null, false)
    var missingId = R.id.ivToolbarElevation
    // Each lookup first moves missingId to the id it is about to look for, so a failed lookup
    // leaves missingId on that id. For example, if llEmpty is absent, the block returns null and
    // the exception names llEmpty's resource name.
    binding = run bind@{
      val ivToolbarElevation = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
      missingId = R.id.llEmpty
      val llEmpty = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
      missingId = R.id.pbLoading
      val pbLoading = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@bind null
      missingId = R.id.rvNotificationList
      val rvNotificationList = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@bind null
      missingId = R.id.srlContainer
      val srlContainer = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, missingId) ?: return@bind null
      missingId = R.id.toolbar
      val toolbar = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind null
      // The root must be a ConstraintLayout, or the cast throws. The toolbar child is wrapped by
      // ToolbarBinding.bind rather than kept as a plain view.
      ActivityNotificationListBinding(
          view as ConstraintLayout,
          ivToolbarElevation,
          llEmpty,
          pbLoading,
          rvNotificationList,
          srlContainer,
          ToolbarBinding.bind(toolbar))
    } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    setContentView(binding.rootLayout)

    setTitle(R.string.notification)
    setupBackButton()
    with(binding.rvNotificationList) {
      adapter = this@NotificationListActivity.adapter
      setHasFixedSize(true)
      // No layout manager is set in this code, so the recycler must already have a
      // LinearLayoutManager from the layout. Any other type makes this cast throw.
      val layoutManager = layoutManager as LinearLayoutManager
      addOnScrollListener(NotificationListScrollListener(
          binding = binding,
          activity = this@NotificationListActivity,
          layoutManager = layoutManager
      ))
    }
    binding.setupRefreshLayout()

    // repeatOnLifecycle cancels every child collector when the activity stops and starts them
    // again on the next start. Each flow is therefore collected again after every return to
    // STARTED.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          // Only success states reach here. An empty list hides the recycler and shows llEmpty
          // instead. Both analytics params get the list size, e.g. 12 items logs Index(12) and
          // TargetIndex(12), and this repeats on every emission.
          viewModel.uiState.collectOnlySuccess { list ->
            binding.pbLoading.visibility = View.GONE
            // Once the list is submitted, the recycler and the empty view are toggled so that
            // exactly one of them is visible.
            adapter.submitList(list)
            binding.rvNotificationList.visibility = when (list.isEmpty()) {
              true -> View.GONE
              else -> View.VISIBLE
            }
            binding.llEmpty.visibility = when {
              list.isEmpty() -> View.VISIBLE
              else -> View.GONE
            }
            firebaseAnalyticsUtils.logEvent(
                NotificationListEvent.NotiListLoadEvent.NOTILIST_LOAD,
                EverytimeAnalyticsUtils.EverytimeFAParam.Index(list.size),
                EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(list.size))
          }
        }

        launch {
          // The pull-to-refresh spinner shows only while pbLoading is hidden, so the two
          // loading indicators never show together.
          viewModel.loading.collect { loading ->
            binding.refreshLayout.isRefreshing = loading && binding.pbLoading.visibility == View.GONE
          }
        }

        launch {
          // Each emission hides pbLoading, stops the refresh spinner and shows the generic
          // error snackbar.
          viewModel.loadMoreDone.collect {
            binding.pbLoading.visibility = View.GONE
            binding.refreshLayout.isRefreshing = false
            SnackbarUtils.showSnackbarWithOptions(binding.rootLayout, R.string.err_unknown, false)
          }
        }

        // Both dialog events dismiss the shared loading dialog before showing their alert, so a
        // ShowLoading spinner never stays up under the message.
        launch {
          viewModel.events.collect { event ->
            when (event) {
              NotificationListViewModel.UiEvent.ShowLoading -> loadingDialog.show()
              NotificationListViewModel.UiEvent.ShowNetworkError -> {
                loadingDialog.dismiss()
                AlertDialog.Builder(this@NotificationListActivity)
                  .setMessage(this@NotificationListActivity.resources.getString(R.string.err_unknown))
                  .setPositiveButton(R.string.ok, ContentDialogListener(5))
                  .show()
              }
              is NotificationListViewModel.UiEvent.ShowResultDialog -> {
                loadingDialog.dismiss()
                AlertDialog.Builder(this@NotificationListActivity)
                  .setMessage(this@NotificationListActivity.resources.getString(event.msgStrRes))
                  .setPositiveButton(R.string.ok, NotificationDialogClickListener(0, this@NotificationListActivity, event))
                  .show()
              }
            }
          }
        }

        launch {
          // This collector drives the same dialog as ShowLoading. A false value here therefore
          // also hides a dialog that an event opened.
          viewModel.removing.collect { removing ->
            when (removing) {
              true -> loadingDialog.show()
              else -> loadingDialog.dismiss()
            }
          }
        }
      }
    }
  }

  /**
   * A pull calls viewModel.refresh(). The spinner's later state is set only by the loading and
   * loadMoreDone collectors, not here.
   */
  private fun ActivityNotificationListBinding.setupRefreshLayout() {
    with(refreshLayout) {
      // The colour is read with a null theme, so it comes straight from the colour resource.
      setColorSchemeColors(resources.getColor(R.color.red700, null))
      setOnRefreshListener { viewModel.refresh() }
    }
  }

  companion object {
    const val defaultCode = 0
    /**
     * This is an extension on the activity, so it can only be called with a
     * NotificationListActivity receiver. The when covers every action type: Unused, HiddenAction
     * and CustomAction do nothing.
     */
    fun NotificationListActivity.onItemAction(action: NotificationListItem.NotificationItem.NotificationAction) {
      when (action) {
        is NotificationListItem.NotificationItem.NotificationAction.OpenBoard -> {
          BoardArticleListActivity.Starter.start(context = this, boardId = action.boardId)
        }
        is NotificationListItem.NotificationItem.NotificationAction.OpenArticle -> {
          with(action) {
            ArticleDetailActivity.Launcher.start(context = this@onItemAction, articleId = articleId, commentId = commentId)
          }
        }
        is NotificationListItem.NotificationItem.NotificationAction.OpenNotificationDetail -> {
          with(action) {
            // Four string-keyed extras carry the action's fields. created_at takes fullTime.
            val startIntent = Intent(this@onItemAction, NotificationDetailActivity::class.java)
            startIntent.putExtra("title", title)
            startIntent.putExtra("text", text)
            startIntent.putExtra("detail_text", detailText)
            startIntent.putExtra("created_at", this.fullTime)
            startActivity(startIntent)
          }
        }
        is NotificationListItem.NotificationItem.NotificationAction.OpenUrl -> {
          if (action.inApp) {
            // Prefers the stock browser and falls back to any app that can view the url.
            try {
              val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action.url))
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.android.browser", "com.android.browser.BrowserActivity")
              startActivity(intent)
            } catch (e : ActivityNotFoundException) {
              val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(action.url))
              startActivity(browserIntent)
            }
          } else {
            CommonWebViewActivity.WebViewLauncher.startExportable(context = this, url = action.url)
          }
        }
        is NotificationListItem.NotificationItem.NotificationAction.GoHome -> {
          // The Home tab is opened through a new-task intent, and this screen is then finished so
          // it does not stay behind it.
          startActivity(
              MainActivity.createNewTaskIntent(
                  context = this,
                  navigator = MainTabNavigator.Home,
                  null))
          finish()
        }
        is NotificationListItem.NotificationItem.NotificationAction.GoTimetable -> {
          // This passes Timetable(false), while GoTimetableRefresh below passes Timetable(true);
          // the two branches differ only in that flag.
          startActivity(
              MainActivity.createNewTaskIntent(
                  context = this,
                  navigator = MainTabNavigator.Timetable(false),
                  null))
          finish()
        }
        is NotificationListItem.NotificationItem.NotificationAction.GoTimetableRefresh -> {
          startActivity(
              MainActivity.createNewTaskIntent(
                  context = this,
                  navigator = MainTabNavigator.Timetable(true),
                  null))
          finish()
        }
        NotificationListItem.NotificationItem.NotificationAction.Unused -> Unit
        NotificationListItem.NotificationItem.NotificationAction.HiddenAction -> Unit
        is NotificationListItem.NotificationItem.NotificationAction.CustomAction -> Unit
        is NotificationListItem.NotificationItem.NotificationAction.OpenUniv -> {
          // The suffix is added only for a non-empty path, and Uri.encode escapes it. For example,
          // "a/b" becomes "/app/univ100?redirect=a%2Fb", and a null or empty path gives plain
          // "/app/univ100".
          val suffix = if (!action.redirectPath.isNullOrEmpty()) "?redirect=" + Uri.encode(action.redirectPath) else ""
          CommonWebViewActivity.WebViewLauncher.startRedirect(this@onItemAction, path = "/app/univ100" + suffix)
        }
      }
    }
  }
}
