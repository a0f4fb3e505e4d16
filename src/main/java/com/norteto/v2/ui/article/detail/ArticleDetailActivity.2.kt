package com.norteto.v2.ui.article.detail

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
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
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.norteto.campuspick.ui.article.DismissClickListener
import com.norteto.campuspick.ui.article.NegativeClickListener
import com.norteto.campuspick.ui.info.DialogCancelListener
import com.norteto.shared.core.type.AbuseType
import com.norteto.v2.R
import com.norteto.v2.data.model.BoardInfo
import com.norteto.v2.data.model.Writer
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.DialogClickListener
import com.norteto.v2.ui.article.CheckedChangeListener
import com.norteto.v2.util.EverytimeAdManager
import com.norteto.v2.util.ScreenCaptureDetector
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout
import dagger.hilt.android.AndroidEntryPoint
import databinding.ArticleDetailBinding
import event.ArticleWriteEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import report.ReportMenuListener

@AndroidEntryPoint
class ArticleDetailActivity : Hilt_ArticleDetailActivity() {
    override fun getScreen(): AnalyticsScreen {
        return AnalyticsScreen.ArticleScreenGroup.ArticleDetail
    }

    companion object {
        /**
         * API 33 and above uses the split media permissions; older versions use the single storage
         * permission.
         */
        private val storagePermissions =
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
            return Intent(
                context,
                ArticleDetailActivity::class.java
            ).apply {
                putExtra("article_id", articleId)
                putExtra("comment_id", commentId)
                putExtra("board_info", boardInfo)
            }
        }

        fun start(context: Context?, articleId: Long, commentId: Long? = null) {
            // Does nothing when context is null.
            context?.startActivity(createIntent(context, articleId, commentId, null))
        }
    }

    @Inject
    lateinit var adManager: EverytimeAdManager.AdManagerFactory

    @Inject
    lateinit var viewModelFactory: ArticleDetailViewModel.ViewModelFactory

    lateinit var binding: ArticleDetailBinding

    /**
     * Lazy, so the first access must come after super.onCreate, when Hilt has injected
     * viewModelFactory.
     */
    val viewModel: ArticleDetailViewModel by viewModels {
        ArticleDetailViewModel.bindFactory(viewModelFactory, this)
    }
    /**
     * A fresh Intent has null extras, and finish() relies on this to tell whether anything about
     * the article changed.
     */
    private val articleUpdateIntent by lazy {
        Intent()
    }
    private val linearLayoutManager by lazy {
        LinearLayoutManager(this@ArticleDetailActivity, RecyclerView.VERTICAL, false)
    }
    private val backPressCallback = BackPressCallback(this)
    /**
     * Lazy so the adapters are not built, and the view model is not touched, while the activity is
     * being constructed.
     */
    private val articleDetailBodyAdapter by lazy {
        ArticleDetailBodyAdapter(
            this@ArticleDetailActivity.viewModel,
            ArticleBodyListener(this@ArticleDetailActivity)
        )
    }
    private val articleDetailCommentAdapter by lazy {
        ArticleDetailCommentAdapter(
            this@ArticleDetailActivity.viewModel,
            ArticleCommentListener(this@ArticleDetailActivity)
        )
    }

    /**
     * These launchers are registered as fields because registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        }
    private val mediaPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
    private val editResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }


    fun getUpdateIntent(): Intent = articleUpdateIntent

    fun showCommentConfirmDialog(targetId: Long) {
        AlertDialog.Builder(this@ArticleDetailActivity)
            .setMessage(R.string.msg_comment_confirm)
            .setPositiveButton(R.string.ok, CommentConfirmListener(binding, this@ArticleDetailActivity, targetId))
            .setNegativeButton(R.string.cancel, DismissClickListener(1))
            .show()
    }

    fun showReportDialog(itemId: Int, targetId: Long?) {
        // Item ids that map to no AbuseType show no dialog.
        AbuseType.fromIdRes(itemId)?.let { reason ->
            val adminStr = resources.getString(
                if (reason == AbuseType.REASON10) R.string.report_reason_ck_admin else R.string.report_reason_not_admin
            )
            // The reason description and the admin notice are separated by a blank line.
            val reasonTxt = resources.getString(reason.descriptionResId) + "\n\n" + adminStr

            AlertDialog.Builder(this@ArticleDetailActivity)
                .setTitle(reason.titleResId)
                .setMessage(reasonTxt)
                .setPositiveButton(
                    R.string.ok,
                    ReportConfirmListener(targetId, reason, this)
                )
                .setNegativeButton(R.string.cancel, ArrayListCollector(0))
                .show()
        }
    }

    fun logButtonClick(itemName: String) {
        analytics.logEvent(
            "article_btn_click",
            bundleOf(
                "item_name" to itemName,
                "item_id" to this@ArticleDetailActivity.viewModel.articleId
            )
        )
    }

    fun logCommentListClick(articleId: Long, itemName: String) {
        analytics.logEvent(
            "commentlist_btn_click",
            bundleOf("item_name" to itemName, "item_id" to "$articleId")
        )
    }

    fun showMessageDialog(msgId: Int) {
        AlertDialog.Builder(this@ArticleDetailActivity)
            .setMessage(msgId)
            .setPositiveButton(R.string.ok, DialogConfirmListener(this@ArticleDetailActivity, 0))
            .setNegativeButton(R.string.cancel, DialogCancelListener(3))
            .show()
    }

    fun showBlockUserDialog(writer: Writer?) {
        AlertDialog.Builder(this)
            .setMessage(R.string.msg_block_user_confirm)
            .setPositiveButton(
                R.string.ok,
                BlockUserListener(0, writer, this)
            )
            .setNegativeButton(R.string.cancel, DialogClickListener(3))
            .show()
    }

    fun showScrapConfirmDialog(articleId: Long, isScrap: Boolean) {
        AlertDialog.Builder(this@ArticleDetailActivity)
            .setMessage(if (isScrap) R.string.add_scrap_confirm else R.string.msg_delete_article_confirm)
            .setPositiveButton(
                R.string.ok,
                ScrapConfirmListener(this@ArticleDetailActivity, articleId)
            )
            .setNegativeButton(R.string.cancel, NegativeClickListener(2))
            .show()
    }

    override fun finish() {

        // Set a result only when something has already put an extra into the update intent.
        // article_id is added after this check, because adding it first would make the extras
        // non-null on every exit and always return RESULT_OK.
        if (articleUpdateIntent.extras != null) {
            articleUpdateIntent.putExtra("article_id", this@ArticleDetailActivity.viewModel.articleId)
            setResult(RESULT_OK, articleUpdateIntent)
        }
        super.finish()
        // Called after super.finish() so this exit animation replaces the default one; it pairs
        // with the entry animation set in onCreate.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_leftright_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_article_detail, null, false)
        // Holds the id of the view being looked up, so the exception below names the first view
        // that is missing from the layout.
        var missingId = 0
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
            // The toolbar is only checked for presence; the binding does not take it.
            ViewBindings.findChildViewById<Toolbar>(view, missingId) ?: return@bind null
            missingId = R.id.text_view
            val textView = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.text_view2
            val textView2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.linear_layout2
            val linearLayout2 = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            ArticleDetailBinding(
                view as ConstraintLayout, checkBox, commentEditText, frameLayout, imageView,
                keyboardDetectLayout, linearLayout, recyclerView, swipeRefreshLayout, textView,
                textView2, linearLayout2
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // binding must be assigned before initView and initObserve, which read it.
        setContentView(binding.root)
        overridePendingTransition(R.anim.push_down_in, R.anim.push_up_out)
        initToolbar()

        val systemService =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        // Notification id of this article, derived from the article id
        val notificationId = (viewModel.articleId % 10000000 * 100 + 1L).toInt()
        systemService?.cancel(notificationId)

        initView()
        initObserve()

        val permissions = storagePermissions
        if (!hasPermissions(this, permissions)) {
            storagePermissionLauncher.launch(permissions)
        }
    }

    private fun initView() {
        val binding = binding

        ScreenCaptureDetector(this, lifecycle) {
            analytics.logEvent(
                "screen_capture",
                bundleOf(
                    "item_id" to viewModel.articleId,
                    "item_name" to "article",
                    "content_type" to "detail"
                )
            )
        }

        binding.swipeRefreshLayout.setColorSchemeColors(
            ResourcesCompat.getColor(this@ArticleDetailActivity.resources, R.color.main_primary, null)
        )

        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh(false)
        }

        binding.checkBox.setOnCheckedChangeListener(CheckedChangeListener(this@ArticleDetailActivity, 1))

        binding.imageView.setOnClickListener {
            // The text is read at click time and passed on as it is, even when empty.
            val text = binding.commentEditText.text.toString()
            viewModel.submitComment(text)
        }

        binding.keyboardDetectLayout.setOnKeyboardDetectListener(
            KeyboardStateListener(this@ArticleDetailActivity, binding)
        )

        binding.apply {
            // Content changes never resize the RecyclerView, so it can skip layout passes for
            // that.
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = ConcatAdapter(
                articleDetailBodyAdapter, articleDetailCommentAdapter
            )
            recyclerView.addOnScrollListener(ScrollListener(this@ArticleDetailActivity))
        }
    }

    private fun initObserve() {
        lifecycleScope.launch {
        }
        lifecycleScope.launch {
        }
        lifecycleScope.launch {
        }
        lifecycleScope.launch {
        }
        lifecycleScope.launch {
        }
        lifecycleScope.launch {
        }
        lifecycleScope.launch {
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu stays empty until both boardInfo and articleInfo are loaded. Returning true
        // still shows the menu.
        val boardInfo = this.viewModel.boardInfo.value ?: return true
        val info = this@ArticleDetailActivity.viewModel.articleInfo ?: return true
        val menuItem =
            menu.add(0, R.id.notification, 0, R.string.article_detail_notify)
        menuItem.setShowAsAction(2)

        // The icon and the title both follow hasNotification; when notifications are on, the item
        // offers to stop them.
        val icon = if (info.hasNotification) R.drawable.ic_article_alarm_on
        else R.drawable.ic_article_alarm
        menuItem.setIcon(ContextCompat.getDrawable(this, icon))

        val itemText = this@ArticleDetailActivity.resources.getString(
            if (info.hasNotification) R.string.article_detail_notify_stop
            else R.string.article_detail_notify
        )
        menuItem.setTitle(itemText)
        menu.add(0, R.id.refresh, 0, R.string.article_detail_refresh)
        when (info.isMine) {
            true -> {
                // A blinded article of your own can be deleted but not edited.
                if (!info.isBlind) {
                    menu.add(0, R.id.edit_article, 0, R.string.article_detail_edit)
                }

                menu.add(0, R.id.delete_article, 0, R.string.article_detail_delete)
            }

            false -> {
                menu.add(0, R.id.send_message, 0, R.string.article_detail_send_message)

                // Reporting is offered only on boards that are not manageable.
                if (boardInfo.board.isManageable.not()) {
                    menu.addSubMenu(0, R.id.report_article, 0, R.string.article_detail_report)
                }

                // Blocking is offered only when the writer is not anonymous.
                if (info.user.isAnonym.not()) {
                    menu.add(0, R.id.block_user, 0, R.string.article_detail_block_user)
                }
            }
        }
        menu.add(0, R.id.copy_article_url, 0, R.string.article_detail_copy_url)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any id not matched below goes to showReportDialog, which ignores ids that map to no
        // AbuseType.
        when (item.itemId) {
            // Passes a null writer to the block dialog.
            R.id.block_user -> showBlockUserDialog(null)
            R.id.edit_article -> viewModel.openArticleWrite()
            R.id.notification -> {
                val articleBody = viewModel.articleInfo
                if (articleBody != null) {
                    // The logged value reflects the state before the toggle: "off" when
                    // notifications are currently on.
                    val logValue =
                        if (articleBody.hasNotification) "nav_noti_off"
                        else "nav_noti_on"
                    logButtonClick(logValue)
                }
                viewModel.setNotification()
            }
            R.id.refresh -> viewModel.refresh(false)
            R.id.delete_article -> showMessageDialog(R.string.msg_delete_article_confirm)
            R.id.report_article -> {
                val isAno = viewModel.articleInfo?.user?.isAnonym == true
                val reportTarget = AbuseType.ReportTarget.ArticleReportTarget(isAno)
                // The report provider is attached to the item when it is selected, using whether
                // the writer is anonymous.
                MenuItemCompat.setActionProvider(
                    item,
                    ReportMenuListener(
                        this,
                        reportTarget
                    )
                )
            }
            R.id.send_message -> viewModel.openSendMessageByArticleId(viewModel.articleId)
            R.id.copy_article_url -> viewModel.copyUrl()
            else -> showReportDialog(item.itemId, null)

        }
        return true
    }

    @Subscribe
    fun onReceiveArticleWriteEvent(articleWriteEvent: ArticleWriteEvent) {
        viewModel.refresh(false)
    }
}
