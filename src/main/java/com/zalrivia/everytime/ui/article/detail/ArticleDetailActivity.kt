/*
 * Screen that shows one article with its comments. onCreate binds the layout, clears this
 * article's notification, wires the views in initView and starts the flow collectors in
 * initObserve. Rows flow from the view model through those collectors into a ConcatAdapter of the
 * body and comment adapters. Taps go the other way: BodyActions and the comment callbacks call the
 * view model, mostly in lifecycleScope coroutines, or open confirm dialogs whose listeners act on
 * OK. The options menu is built from articleInfo and boardInfoState, and finish returns
 * articleUpdateIntent as the result when something was put in it.
 */
package com.zalrivia.everytime.ui.article.detail

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.databinding.SearchScreenBinding
import app.keyinput.Preconditions
import com.norteto.core.type.AbuseType
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxManager
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.ScreenCaptureDetector
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import event.ArticleWrittenEvent
import com.zalrivia.everytime.ui.chat.letterboxjoin.ContentTarget

/**
 * Implements CommentActionListener because articleDetailCommentAdapter is built with this activity
 * as its listener; taps on comment rows arrive at the overrides below.
 */
@AndroidEntryPoint
class ArticleDetailActivity : Hilt_ArticleDetailActivity(), ArticleDetailCommentAdapter.CommentActionListener {

  /**
   * Filled lazily with this activity's listeners; callers read it through value.
   */
  internal val articleDetailBodyAdapter: Lazy<ArticleDetailBodyAdapter> = lazy {
    // Being lazy, this builds the adapter on the first read of value, not at construction, when
    // the lateinit @Inject field adManager is still unset.
    ArticleDetailBodyAdapter(
      adManager.create("et_article", "", ""),
      ArticleDetailLinkOpener(this),
      BodyActions(this),
    ) { emptyList() }
  }

  /**
   * The body rows' actions: each goes to the view model of this screen or to one of its dialogs.
   */
  internal class BodyActions(private val activity: ArticleDetailActivity) : ArticleDetailBodyAdapter.ArticleDetailListener {
    /**
     * A getter, not a stored value, so each action reads the activity's view model at the moment
     * of the tap.
     */
    private val viewModel get() = activity.viewModel

    override fun onBestCommentClick(id: Long) = viewModel.updateHighlightedComment(id)

    /**
     * Only asks for confirmation; the delete itself runs from ArticleDeleteListener when OK is
     * pressed.
     */
    override fun onDeleteArticleClick() = activity.showMessageDialog(R.string.msg_delete_article_confirm)

    override fun onBlockArticleClick() {
      // Like the other actions here, this runs in the activity's lifecycleScope, so the work is
      // cancelled if the activity is destroyed first.
      activity.lifecycleScope.launch { BlockArticleJob(viewModel, viewModel.articleId).execute() }
    }

    override fun onSetNoticeClick() {
      activity.lifecycleScope.launch { viewModel.setNoticeArticleBody() }
    }

    override fun onRemoveNoticeClick() {
      activity.lifecycleScope.launch { removeNoticeArticle(viewModel) }
    }

    override fun onAttachClick(id: Long) {
      activity.lifecycleScope.launch { openAttachScreen(viewModel, id) }
    }

    override fun onLikeClick() {
      activity.logButtonClick("vote")
      // The click is logged even while articleInfo is still null; the vote itself needs the loaded
      // info and is skipped without it.
      val info = viewModel.articleInfo ?: return
      activity.lifecycleScope.launch { viewModel.voteArticleCore(info) }
    }

    // The flag is the current scrap state: a scrapped article is unscrapped.
    override fun onScrapClick(isFullDate: Boolean) {
      // Example: isFullDate true logs scrap_off and runs runUnScrapArticle; false logs scrap_on
      // and runs scrapArticle.
      activity.logButtonClick(if (isFullDate) "scrap_off" else "scrap_on")
      activity.lifecycleScope.launch {
        if (isFullDate) viewModel.runUnScrapArticle() else viewModel.scrapArticle()
      }
    }

    override fun onAttachItemClick(position: Int) {
      // The row position is widened to Long and passed to openAttachScreen in the slot
      // onAttachClick fills with an id.
      activity.lifecycleScope.launch { openAttachScreen(viewModel, position.toLong()) }
    }
  }

  // Comment row actions (ArticleDetailCommentAdapter.CommentActionListener).
  override fun onLoadPageRequested(page: Int) {
    // Takes the id of the first CommentComponent in the adapter's current list, or null when there
    // is none, and passes it with the requested page and 0 to fetchPrevComments.
    val first = articleDetailCommentAdapter.currentList.firstNotNullOfOrNull { (it as? CommentComponent)?.id }
    lifecycleScope.launch { viewModel.fetchPrevComments(first, page, 0) }
  }

  override fun onCommentLikeClick(item: ArticleDetailItem) {
    // Rows that are not CommentComponent are ignored.
    val comment = item as? CommentComponent ?: return
    lifecycleScope.launch { viewModel.voteCommentCore(comment) }
  }

  override fun onCommentMenuClick(view: View, item: ArticleDetailItem) {
    // Delete; for a comment also its reply notification (on/off), a report with its reasons and, for
    // another user's comment, a letter to its writer (the letter box, as OpenSendMessageScreen opens it).
    val comment = item as? ArticleDetailCommentListItem.CommentItem
    // Delete is always index 0. For another user's comment the list is delete, notify toggle,
    // report and send message (indexes 0 to 3); for the user's own comment the last entry is left
    // out, so index 3 exists only when send message was added.
    val labels = arrayListOf(getString(R.string.delete))
    if (comment != null) labels += listOf(getString(if (comment.hasNotification) R.string.article_detail_notify_stop else R.string.article_detail_notify), getString(R.string.report))
    if (comment != null && !comment.isMine) labels += getString(R.string.send_message)
    AlertDialog.Builder(this)
      .setItems(labels.toTypedArray()) { dialog, which ->
        when {
          which == 0 -> DeleteCommentListener(this, item, false).onClick(dialog, which)
          // A non-comment row has only the delete entry. This branch also lets the branches after
          // it use comment as non-null.
          comment == null -> Unit
          which == 1 -> lifecycleScope.launch {
            // Toggles against the current state: when notification is on it is turned off
            // directly; when off, ActivateCommentNotificationJob turns it on.
            if (comment.hasNotification) viewModel.deactivateCommentNotification(comment.id)
            else ActivateCommentNotificationJob(viewModel, comment.id).execute()
          }
          which == 3 -> lifecycleScope.launch {
            // Index 3, send message, is emitted as an event carrying the comment id and whether
            // its writer is anonymous.
            viewModel.events.emit(ArticleDetailEvent.OpenSendMessageScreen(ArticleDetailEvent.IdType.COMMENT_ID.key, comment.id, comment.user.isAnonym))
          }
          else -> {
            // Index 2, report: the list of reasons depends on whether the writer is anonymous, and
            // picking one opens showReportDialog with that reason's idRes and the comment id.
            val reasons = AbuseType.listReasonsFor(AbuseType.UsedFrom.ArticleCommentUsage(comment.user.isAnonym))
            AlertDialog.Builder(this)
              .setItems(reasons.map { getString(it.titleResId) }.toTypedArray()) { _, r -> showReportDialog(reasons[r].idRes, comment.id) }
              .show()
          }
        }
      }
      .show()
  }

  override fun onReplyClick() {
    // Only moves focus to the comment input; no reply target is set here.
    binding.editText.requestFocus()
  }

  override fun onCommentClick(commentId: Long) {
    showCommentConfirmDialog(commentId)
  }

    override val screen: NavItem = NavItem.BoardRoute.BoardViewRoute

    companion object Launcher {
        /**
         * Media read permissions on API 33 (TIRAMISU) and later, the older external-storage read
         * permission before it; onCreate requests them when they are missing.
         */
        @JvmField
        val storagePermissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            } else {
                @Suppress("DEPRECATION")
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }

        fun createIntent(
            context: Context,
            articleId: Long,
            commentId: Long? = null,
            boardInfo: BoardInfo? = null
        ): Intent {
            // commentId and boardInfo may be null and are put as extras anyway, under comment_id
            // and board_info, next to article_id.
            return Intent(
                context,
                ArticleDetailActivity::class.java
            ).apply {
                putExtra("article_id", articleId)
                putExtra("comment_id", commentId)
                putExtra("board_info", boardInfo)
            }
        }

        /** Asks whether to reply to the comment (the reply dialog of the comment list). */
        fun showChildCommentDialog(activity: ArticleDetailActivity, commentId: Long) {
            activity.showCommentConfirmDialog(commentId)
        }

        fun start(context: Context?, articleId: Long, commentId: Long? = null) {
            // A null context starts nothing, and boardInfo is always null on this path.
            context?.startActivity(createIntent(context, articleId, commentId, null))
        }
    }

    @Inject
    lateinit var adManager: EverytimeAdManager.AdProviderFactory

    @Inject
    lateinit var viewModelFactory: ArticleDetailViewModel.Factory

    @Inject
    lateinit var joinLetterBoxManagerFactory: JoinLetterBoxManager.LetterBoxManagerFactory

    /**
     * Assigned in onCreate before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchScreenBinding

    /**
     * Lazy, so the analytics instance is fetched on the first log and not during construction.
     */
    private val analytics by lazy { FirebaseAnalytics.getInstance(this) }

    /**
     * Created through ViewModelFactoryProvider on first access, not when the activity is
     * constructed.
     */
    val viewModel: ArticleDetailViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))
    /**
     * Extras put into it through updateIntent decide in finish whether a result is returned.
     */
    private val articleUpdateIntent by lazy {
        Intent()
    }
    internal val linearLayoutManager = lazy {
        LinearLayoutManager(this@ArticleDetailActivity, RecyclerView.VERTICAL, false)
    }
    internal val articleDetailCommentAdapter by lazy {
        // Built with this activity both as the link opener's host and as the comment action
        // listener.
        ArticleDetailCommentAdapter(
            ArticleDetailLinkOpener(this@ArticleDetailActivity),
            this@ArticleDetailActivity
        )
    }

    /**
     * Registered in field initializers because the activity result API needs registration before
     * the activity reaches STARTED; registering later throws.
     */
    internal val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ArticleDetailPermissionCallback(this))
    internal val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), StoragePermissionListener(this))
    internal val editResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultRefreshListener(this))


    /**
     * Lets other classes put extras into the result intent that finish sends back.
     */
    val updateIntent: Intent get() = articleUpdateIntent

    fun showCommentConfirmDialog(targetId: Long) {
        // OK hands the target comment id to ChildCommentListener; cancel only closes the dialog.
        AlertDialog.Builder(this@ArticleDetailActivity)
            .setMessage(R.string.msg_comment_confirm)
            .setPositiveButton(R.string.ok, ChildCommentListener(binding, this@ArticleDetailActivity, targetId))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun showReportDialog(itemId: Int, targetId: Long?) {
        // Looks up the AbuseType whose idRes equals itemId, so an id that matches no reason shows
        // nothing. targetId is the comment id for comment reports and null from the options menu;
        // either way it goes to ReportOrRemoveListener on OK.
        AbuseType.entries.firstOrNull { it.idRes == itemId }?.let { reason ->
            val adminStr = resources.getString(
                if (reason == AbuseType.REASON10) R.string.report_reason_ck_admin else R.string.report_reason_not_admin
            )
            // REASON10 gets the admin-check note and every other reason the other note, placed
            // after a blank line under the reason's description.
            val reasonTxt = resources.getString(reason.descriptionResId) + "\n\n" + adminStr

            AlertDialog.Builder(this@ArticleDetailActivity)
                .setTitle(reason.titleResId)
                .setMessage(reasonTxt)
                .setPositiveButton(
                    R.string.ok,
                    ReportOrRemoveListener(targetId, reason, this, 0)
                )
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * Logs article_btn_click with the article id as item_id, so each call reads the view model's
     * articleId.
     */
    fun logButtonClick(itemName: String) {
        analytics.logEvent(
            "article_btn_click",
            bundleOf(
                "item_name" to itemName,
                "item_id" to this@ArticleDetailActivity.viewModel.articleId
            )
        )
    }

    /**
     * Unlike logButtonClick, this logs the id as a string.
     */
    fun logCommentListClick(articleId: Long, itemName: String) {
        analytics.logEvent(
            "commentlist_btn_click",
            bundleOf("item_name" to itemName, "item_id" to "$articleId")
        )
    }

    fun showMessageDialog(msgId: Int) {
        // Whatever msgId says, OK runs ArticleDeleteListener; both callers here pass the delete
        // confirmation.
        AlertDialog.Builder(this@ArticleDetailActivity)
            .setMessage(msgId)
            .setPositiveButton(R.string.ok, ArticleDeleteListener(this@ArticleDetailActivity, 1))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun showBlockUserDialog(writer: Writer?) {
        // The writer goes on to ArticleDetailOptionsListener; the options menu calls this with
        // null.
        AlertDialog.Builder(this)
            .setMessage(R.string.msg_block_user_confirm)
            .setPositiveButton(
                R.string.ok,
                ArticleDetailOptionsListener(0, writer, this)
            )
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun showScrapConfirmDialog(articleId: Long, isScrap: Boolean) {
        // isScrap chooses only the message; the OK listener is the same ReportOrScrapListener
        // either way.
        AlertDialog.Builder(this@ArticleDetailActivity)
            .setMessage(if (isScrap) R.string.add_scrap_confirm else R.string.msg_delete_article_confirm)
            .setPositiveButton(
                R.string.ok,
                ReportOrScrapListener(this@ArticleDetailActivity, 1)
            )
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun finish() {

        // This test runs before article_id is put, since putting it would always give the intent
        // extras. When nothing was put through updateIntent, no result is set here.
        if (articleUpdateIntent.extras != null) {
            articleUpdateIntent.putExtra("article_id", this@ArticleDetailActivity.viewModel.articleId)
            setResult(RESULT_OK, articleUpdateIntent)
        }
        super.finish()
        // Called right after super.finish() so this transition replaces the default exit
        // animation.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_leftright_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_article_detail, null, false)
        // Holds the id being looked up, so when a lookup fails, the exception names exactly that
        // view.
        var missingId = 0
        // Each lookup leaves the bind@ block with null on a missing view, and the elvis below
        // turns that into a NullPointerException. The root is cast to ConstraintLayout, so any
        // other root type throws ClassCastException.
        binding = run bind@{
            missingId = R.id.check_box
            val checkBox = ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@bind null
            missingId = R.id.comment_edit_text
            val commentEditText = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@bind null
            missingId = R.id.frame_layout
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind null
            missingId = R.id.image_view
            val imageView = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.keyboard_detect_layout
            val keyboardDetectLayout =
                ViewBindings.findChildViewById<KeyboardDetectLayout>(view, missingId) ?: return@bind null
            missingId = R.id.linear_layout
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@bind null
            missingId = R.id.swipe_refresh_layout
            val swipeRefreshLayout =
                ViewBindings.findChildViewById<SwipeRefreshLayout>(view, missingId) ?: return@bind null
            missingId = R.id.toolbar
            // The toolbar only has to exist; it is not passed into the binding.
            ViewBindings.findChildViewById<Toolbar>(view, missingId) ?: return@bind null
            missingId = R.id.text_view
            val textView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.text_view2
            val textView2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.linear_layout2
            val linearLayout2 = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            SearchScreenBinding(
                view as ConstraintLayout, checkBox, commentEditText, frameLayout, imageView,
                keyboardDetectLayout, linearLayout, recyclerView, swipeRefreshLayout, textView,
                textView2, linearLayout2
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(binding.root)
        // Enter animation for this screen; finish sets the exit one.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out)
        setupBackButton()

        val systemService =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        // Notification id of this article, derived from the article id
        val notificationId = (viewModel.articleId % 10000000 * 100 + 1L).toInt()
        // Example: article 123456789 keeps 3456789 after % 10000000; times 100 gives 345678900,
        // and plus 1 gives 345678901. Any non-negative id stays below Int.MAX_VALUE, so toInt
        // keeps the value. When the notification service is missing, the cancel is skipped.
        systemService?.cancel(notificationId)

        initView()
        initObserve()

        val permissions = storagePermissions
        // Requests the storage permissions on each creation where hasPermissions reports them
        // missing; the outcome goes to ArticleDetailPermissionCallback.
        if (!Preconditions.hasPermissions(this, permissions)) {
            storagePermissionLauncher.launch(permissions)
        }
    }

    private fun initView() {
        // A local copy of the lateinit property for the setup below.
        val binding = binding

        // Each detected screen capture logs an event with the article id and then runs
        // ArticleDetailInitViewAction; the detector is tied to this activity's lifecycle.
        ScreenCaptureDetector(this, lifecycle) {
            analytics.logEvent(
                "screen_capture",
                bundleOf(
                    "item_id" to viewModel.articleId,
                    "item_name" to "article",
                    "content_type" to "detail"
                )
            )
            ArticleDetailInitViewAction(this@ArticleDetailActivity)()
        }

        binding.srlLiveChat.setColorSchemeColors(
            ResourcesCompat.getColor(this@ArticleDetailActivity.resources, R.color.main_primary, null)
        )

        // Pull-to-refresh reloads through the view model.
        binding.srlLiveChat.setOnRefreshListener {
            viewModel.refresh()
        }

        binding.checkBox.setOnCheckedChangeListener(ToggleChangeListener(this@ArticleDetailActivity, 0))

        binding.icon.setOnClickListener {
            // The text is read at tap time, before the coroutine starts, so edits made afterwards
            // don't change what is submitted.
            val text = binding.editText.text.toString()
            lifecycleScope.launch { viewModel.runSubmitComment(text) }
        }

        binding.keyboardLayout.setOnKeyboardDetectListener(
            ArticleDetailKeyboardListener(this@ArticleDetailActivity, binding)
        )

        binding.apply {
            rvFilter.setHasFixedSize(true)
            rvFilter.layoutManager = linearLayoutManager.value
            // The body adapter comes first, so the article body rows sit above the comment rows in
            // one list.
            rvFilter.adapter = ConcatAdapter(
                articleDetailBodyAdapter.value, articleDetailCommentAdapter
            )
            rvFilter.addOnScrollListener(ArticleDetailScrollListener(this@ArticleDetailActivity))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Until both board info and article info are loaded the menu stays empty; returning true
        // still lets it show.
        val boardInfo = this.viewModel.boardInfoState.value ?: return true
        val info = this@ArticleDetailActivity.viewModel.articleInfo ?: return true
        val menuItem =
            menu.add(0, R.id.notification, 0, R.string.article_detail_notify)
        menuItem.setShowAsAction(2)

        // The icon and title follow hasNotification: with notifications on, the item shows the on
        // icon and the stop label.
        val icon = if (info.hasNotification) R.drawable.ic_article_alarm_on
        else R.drawable.ic_article_alarm
        menuItem.setIcon(ContextCompat.getDrawable(this, icon))

        val itemText = this@ArticleDetailActivity.resources.getString(
            if (info.hasNotification) R.string.article_detail_notify_stop
            else R.string.article_detail_notify
        )
        menuItem.setTitle(itemText)
        menu.add(0, R.id.refresh, 0, R.string.article_detail_refresh)
        // For the user's own article: edit unless it is blinded, then delete. For another user's
        // article: send message, a report submenu only on boards that are not manageable, and
        // block only for writers who are not anonymous.
        when (info.isMine) {
            true -> {
                if (!info.isBlind) {
                    menu.add(0, R.id.edit_article, 0, R.string.article_detail_edit)
                }

                menu.add(0, R.id.delete_article, 0, R.string.article_detail_delete)
            }

            false -> {
                menu.add(0, R.id.send_message, 0, R.string.article_detail_send_message)

                if (boardInfo.board.isManageable.not()) {
                    // Each reason becomes a submenu item whose id is its idRes, so picking one
                    // reaches onOptionsItemSelected's else branch and showReportDialog.
                    val reasons = menu.addSubMenu(0, R.id.report_article, 0, R.string.article_detail_report)
                    AbuseType.listReasonsFor(AbuseType.UsedFrom.ArticleUsage(info.user.isAnonym))
                        .forEach { reasons.add(0, it.idRes, 0, it.titleResId) }
                }

                if (info.user.isAnonym.not()) {
                    menu.add(0, R.id.block_user, 0, R.string.article_detail_block_user)
                }
            }
        }
        menu.add(0, R.id.copy_article_url, 0, R.string.article_detail_copy_url)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any id not listed below, such as a report reason from the submenu, goes to
        // showReportDialog, which shows nothing for an id that matches no reason.
        when (item.itemId) {
            R.id.block_user -> showBlockUserDialog(null)
            R.id.edit_article -> lifecycleScope.launch { viewModel.openArticleWrite() }
            R.id.notification -> {
                val articleBody = viewModel.articleInfo
                if (articleBody != null) {
                    // Logged against the state before the change: notifications that are on log
                    // nav_noti_off.
                    val logValue =
                        if (articleBody.hasNotification) "nav_noti_off"
                        else "nav_noti_on"
                    logButtonClick(logValue)
                }
                viewModel.articleInfo?.let { lifecycleScope.launch { viewModel.setNotificationBody(it) } }
            }
            R.id.refresh -> viewModel.refresh()
            R.id.delete_article -> showMessageDialog(R.string.msg_delete_article_confirm)
            R.id.report_article -> {
                // The reasons were added as the submenu's items in onCreateOptionsMenu; picking
                // one reaches showReportDialog through the else branch.
            }
            // Opens the letter box with this article as its target, through the manager from
            // JoinLetterBoxManagerProvider.
            R.id.send_message -> JoinLetterBoxManagerProvider(this).invoke().prepareLetterBox(ContentTarget.Article(viewModel.articleId))
            R.id.copy_article_url -> lifecycleScope.launch { CopyUrlJob(viewModel).execute() }
            else -> showReportDialog(item.itemId, null)

        }
        // Every item is reported as handled.
        return true
    }

    @Subscribe
    fun onReceiveArticleWriteEvent(articleWriteEvent: ArticleWrittenEvent) {
        // Any written-article event triggers a refresh; nothing in the event is checked against
        // this article.
        viewModel.refresh()
    }

  private fun initObserve() {
    // Each flow gets its own coroutine because collect suspends as long as its flow keeps running,
    // so one collector would hold up the next. repeatOnLifecycle cancels collection when the
    // activity falls below STARTED and restarts it when the activity returns to STARTED.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.isLoading.collect(LoadingStateCollector(this@ArticleDetailActivity))
      }
    }


    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.anonymState.collect(AnonymStateCollector(this@ArticleDetailActivity))
      }
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.boardInfoState.collect(BoardInfoCollector(this@ArticleDetailActivity))
      }
    }

    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.commentItems.collect(CommentListCollector(this@ArticleDetailActivity))
      }
    }
    // These three helpers are launched on their own in lifecycleScope, without a repeatOnLifecycle
    // block here.
    lifecycleScope.launch { observeEventsWhenStarted() }
    lifecycleScope.launch { observeBodyItemsWhenStarted() }
    lifecycleScope.launch { observeCanCommentWhenStarted() }
  }

  internal class BoardInfoCollector(
    private val activity: ArticleDetailActivity
  ) : FlowCollector<BoardInfo?> {
    override suspend fun emit(info: BoardInfo?) {
      // A null board info leaves the titles as they are, but the hashtag listener below is still
      // cleared.
      if (info != null) {
        val boardName = info.board.name.value
        val communityName = info.board.communityName?.value

        // Without a community name the board name becomes the activity title
        if (communityName.isNullOrEmpty()) {
          // Example: an empty community name hides viewable and makes the board name the activity
          // title; a non-empty one puts the board name in text and the community name in tvFollow.
          activity.binding.viewable.visibility = View.GONE
          activity.title = boardName
        } else {
          activity.binding.text.text = boardName
          activity.binding.tvFollow.text = communityName
        }
      }
      // Hashtags in the body open a search only on searchable boards; on other boards, and when
      // info is null, the listener is null.
      activity.articleDetailBodyAdapter.value.hashTagListener =
        if (info?.board?.isSearchable == true) {
          SearchArticleNavigator(activity)
        } else {
          null
        }
    }
  }

  internal class AnonymStateCollector(
    private val activity: ArticleDetailActivity
  ) : FlowCollector<ArticleDetailEvent.AnonymState> {
    override suspend fun emit(value: ArticleDetailEvent.AnonymState) {
      // ANONYMOUS and IDENTIFIED enable the box and set it checked and unchecked. DISALLOWED only
      // disables it and leaves its check as it was.
      when (value) {
        ArticleDetailEvent.AnonymState.ANONYMOUS -> {
          activity.binding.checkBox.run {
            isEnabled = true
            isChecked = true
          }
        }
        ArticleDetailEvent.AnonymState.IDENTIFIED -> {
          activity.binding.checkBox.run {
            isEnabled = true
            isChecked = false
          }
        }
        ArticleDetailEvent.AnonymState.DISALLOWED -> {
          activity.binding.checkBox.isEnabled = false
        }
      }
    }
  }

  internal class CommentListCollector(
    private val activity: ArticleDetailActivity
  ) : FlowCollector<List<ArticleDetailCommentListItem>> {
    override suspend fun emit(value: List<ArticleDetailCommentListItem>) {
      // The currentList that onLoadPageRequested reads comes from these submissions.
      activity.articleDetailCommentAdapter.submitList(value)
    }
  }

  internal class LoadingStateCollector(
    private val activity: ArticleDetailActivity
  ) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
      // The footer is visible while loading and gone otherwise.
      activity.binding.footer.visibility = if (value) View.VISIBLE else View.GONE
    }
  }
}
