/*
 * Shows one community article with its comments on a single list screen and lets the reader
 * comment, reply, like, scrap, report, block or manage it. onCreate reads the article id and an
 * optional board from the intent, builds the list and listeners in setupViews, then starts
 * loadArticleAndComments. Helper listener and callback classes call back into this activity's
 * public methods. Those methods hold the shared state: the loading flags, the reply target, and
 * the lateinit article and board. buildListItems turns a page of comments into adapter rows and
 * hides blocked authors. The companion builds the launching intent with the same extra keys the
 * lazy fields read.
 */
package com.norteto.campuspick.ui.article

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.res.AppInfo
import app.R
import com.norteto.campuspick.data.model.Article
import com.norteto.campuspick.data.model.Board
import com.norteto.campuspick.data.model.Comment
import com.norteto.campuspick.data.model.response.SaveArticleLinkResult
import com.norteto.campuspick.data.repository.CommunityRepository
import com.norteto.campuspick.ui.BoardMenu
import com.norteto.campuspick.ui.CPAppInstallActivity
import com.norteto.campuspick.ui.CPBaseActivity
import com.norteto.campuspick.ui.CPCommonWebViewActivity
import com.norteto.campuspick.ui.CancelClickListener
import com.norteto.campuspick.ui.adapter.ArticleDetailAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.norteto.campuspick.utils.CampusPickAdManager
import com.norteto.data.core.handle
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityArticleDetailCpBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CPArticleDetailActivity : Hilt_CPArticleDetailActivity() {
    override val analyticsScreen: BoardMenu = BoardMenu.MenuCategory.ArticleView

    @Inject
    lateinit var communityRepository: CommunityRepository

    @Inject
    lateinit var appInfo: AppInfo

    @Inject
    internal lateinit var adManagerFactory: CampusPickAdManager.CampusPickAdManagerFactory

    val gson by lazy { Gson() }
    /**
     * The extra is read on first access and falls back to -1L when absent; onCreate treats that
     * value as a missing id and closes the screen.
     */
    val articleId by lazy { intent.getLongExtra("article_id", -1L) }
    /**
     * JSON of a Board written by createIntent; it is null when the caller passed no board.
     */
    val boardString by lazy { intent.getStringExtra("board") }
    val isFromMyScrapActivity by lazy { intent.getBooleanExtra("started_from_my_scrap", false) }
    val linearLayoutManager by lazy { LinearLayoutManager(this) }
    val swipeGestureDetector by lazy { com.norteto.campuspick.utils.SwipeGestureDetector(this, GestureDetector.SimpleOnGestureListener()) }

    var comments: List<Comment> = listOf()
    var articleLinks: List<SaveArticleLinkResult.ArticleLink> = listOf()

    /**
     * Result callbacks must be registered before the activity reaches STARTED, and registering in
     * the initializer meets that rule.
     */
    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FinishOnResultCallback(this))
    }

    val articleListUpdateIntent by lazy { ArticleListUpdateIntentProvider() }
    val articleDetailAdapter by lazy { ArticleDetailAdapterProvider(this)() }

    /**
     * Set on entry to loadArticleAndComments so a second request made while one is running is
     * dropped instead of overlapping.
     */
    var isLoading = false
    var isLiked = false
    var isScrapped = false
    var isVoting = false
    var isSubmitting = false
    var isRefreshing = false
    /**
     * Target of the next reply sent by sendCommentToServer; null posts a top-level comment.
     */
    var parentCommentId: Long? = null

    /**
     * Assigned only once a load succeeds, which is why onCreateOptionsMenu checks isInitialized
     * before touching it.
     */
    lateinit var article: Article
    /**
     * Assigned in onCreate only when the intent carried a board; onCreateOptionsMenu reads
     * isManageable from it.
     */
    lateinit var board: Board
    lateinit var binding: ActivityArticleDetailCpBinding

    /**
     * The exit animation reverses the entry pair set in onCreate.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(
            R.anim.zoom_in,
            R.anim.slide_out_to_right
        )
    }

    /**
     * Sets the entry animation and the layout, exits early on a missing id, and loads with
     * onlyRecent false when a board was supplied and true otherwise. It then cancels the
     * notification whose id comes from the article id. For example, id 12345678 gives 12345678 %
     * 10000000 = 2345678, times 100 = 234567800, plus 11 = 234567811.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)

        binding = ActivityArticleDetailCpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = ""
        setupNavigation(this)

        if (articleId == -1L) {
            finish()
            return
        }

        // Views and listeners must exist before any load result arrives and fills the adapter.
        setupViews()

        if (boardString != null) {
            board = gson.fromJson(boardString, Board::class.java)
            loadArticleAndComments(false)
        } else {
            loadArticleAndComments(true)
        }

        // Dismiss the notification posted for this article
        (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)
            ?.cancel((articleId % 10000000 * 100 + 11).toInt())
    }

    /**
     * Returning false before the article loads keeps the menu hidden, since every rule below reads
     * article and board.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!this::article.isInitialized) {
            return false
        }

        menuInflater.inflate(R.menu.cp_article_detail, menu)

        // Only boards marked manageable keep the manage entry.
        if (!board.isManageable) {
            menu.removeItem(R.id.manage_article)
        }

        // For the reader's own article, messaging, reporting and blocking are removed; for anyone
        // else's article, removing is.
        if (article.isMine) {
            menu.removeItem(R.id.send_message)
            menu.removeItem(R.id.report)
            menu.removeItem(R.id.block)
        } else {
            menu.removeItem(R.id.remove)

            // On a manageable board, report is removed from other people's articles, which leaves
            // the manage menu in its place.
            if (board.isManageable) {
                menu.removeItem(R.id.report)
            }

            // Blocking is not offered when the author is already a disabled user.
            if (article.user?.isDisabledUser == true) {
                menu.removeItem(R.id.block)
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // For the reader's own article, the two removal entries are taken out of the string
            // array, matched by their text, before the list is shown.
            R.id.manage_article -> {
                val list = resources.getStringArray(R.array.manage_article_menu).toMutableList()

                if (article.isMine) {
                    list.remove(resources.getString(R.string.cp_remove))
                    list.remove(resources.getString(R.string.cp_remove_and_report))
                }

                val mainMenus = list.toTypedArray()
                AlertDialog.Builder(this)
                    .setItems(mainMenus, DialogClickListener(0, mainMenus, this))
                    .show()
            }
            // The chosen reason goes to reportArticle with this screen's article id.
            R.id.report -> showAbuseReasonDialog { abuseReason ->
                reportArticle(articleId, abuseReason)
            }
            R.id.remove -> showConfirmDialog(R.string.cp_confirm_remove_article)
            // Instead of sending a message, this opens CPAppInstallActivity with a title, a body
            // and a "lid" tag string.
            R.id.send_message -> {
                val titleText = getString(R.string.cp_app_install_desc_title_2)
                val bodyText: String? = getString(R.string.cp_app_install_desc_body_2)
                val intent = Intent(this, CPAppInstallActivity::class.java)
                intent.putExtra("title", titleText)
                if (bodyText != null) {
                    intent.putExtra("body", bodyText)
                }
                intent.putExtra("lid", "v2_articledetail_message")
                startActivity(intent)
            }
            // Blocking runs only from the dialog's OK button, through ConfirmClickListener.
            R.id.block -> AlertDialog.Builder(this)
                .setMessage(R.string.cp_confirm_block_post)
                .setPositiveButton(
                    R.string.cp_ok,
                    ConfirmClickListener()
                )
                .setNegativeButton(R.string.cp_cancel, CancelClickListener(1))
                .show()
            else -> return super.onOptionsItemSelected(item)
        }

        // Every handled id reports the event as consumed; other ids were passed to the superclass
        // above.
        return true
    }

    /**
     * Wires the list and each input control to its listener class; most of them take this activity
     * so they can call back into it.
     */
    private fun setupViews() {
        binding.rvArticleDetail.apply {
            // The layout manager comes first: the adapter inflates its ad row against the list.
            layoutManager = linearLayoutManager
            adapter = articleDetailAdapter
            addOnScrollListener(ArticleCommentScrollListener(this@CPArticleDetailActivity))
            setOnTouchListener { v, event -> swipeGestureDetector.onTouchEvent(event) }
            setHasFixedSize(true)
        }

        // Submitting a comment starts in CommentSubmitClickListener, which calls back into
        // sendCommentToServer.
        binding.ivSubmit.setOnClickListener(CommentSubmitClickListener(this, 0))

        binding.llLikeContainer.setOnClickListener(VoteClickListener(this))

        binding.llScrapContainer.setOnClickListener(ScrapClickListener(this))

        binding.srlContainer.apply {
            setOnRefreshListener(ArticleRefreshListener())
            setColorSchemeResources(R.color.CPColorAccent)
        }

        binding.cbAnonym.setOnCheckedChangeListener(CommentAnonymCheckListener(this))

        binding.llCommentContainer.setOnClickListener(CommentContainerClickListener(this, 1))

        // Keyboard show and hide events go to KeyboardVisibilityListener along with the binding.
        binding.rlKeyboardDetector.setOnKeyboardDetectListener(KeyboardVisibilityListener(binding, this))
    }

    /**
     * onlyRecent is false from onCreate when the board came in the intent, and true from onCreate
     * without a board, from pull-to-refresh and after a comment is posted.
     */
    fun loadArticleAndComments(onlyRecent: Boolean) {
        // When busy, the refresh spinner is still stopped, so a pull during a load does not leave
        // it spinning.
        if (isLoading) {
            binding.srlContainer.isRefreshing = false
            return
        }

        isLoading = true

        // The id is read once outside the coroutine, so the lazy intent read happens on the
        // calling thread.
        val currentArticleId = articleId
        // The article, its board (when asked for) and the first comments come in one response;
        // ArticleLoadedHandler fills the screen and its reset task clears isLoading.
        lifecycleScope.launch {
            loadComments(currentArticleId, null, onlyRecent, ArticleLoadedHandler(onlyRecent, this@CPArticleDetailActivity))
        }
    }

    // Next page of comments after the given id, appended by LoadNextCommentsCallback.
    internal val loadNextComments by lazy { LoadNextCommentsCallback(this) }

    /**
     * Marks the load as user-started before reloading, so the shared handler can tell a
     * pull-to-refresh apart from other loads.
     */
    private inner class ArticleRefreshListener : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            isRefreshing = true
            loadArticleAndComments(true)
        }
    }

    /**
     * Opened by the remove menu entry; OK goes to RemoveArticleClickListener.
     */
    fun showConfirmDialog(message: Int) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.cp_ok, RemoveArticleClickListener(this, 1))
            .setNegativeButton(R.string.cp_cancel, ArticleDialogClickListener(0))
            .show()
    }

    /**
     * Runs blockArticleOrUser, which finishes the screen.
     */
    private inner class ConfirmClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            blockArticleOrUser()
        }
    }

    /**
     * Stores the flag for the vote listener and switches the heart icon and label colour between
     * the liked and unliked resources.
     */
    fun updateLikeState(isLiked: Boolean) {
        this.isLiked = isLiked

        binding.ivLike.setImageResource(
            if (isLiked)
                R.drawable.ic_favorite_red_24dp
            else
                R.drawable.ic_favorite_line_24dp
        )

        binding.tvLike.setTextColor(
            if (isLiked)
                ContextCompat.getColor(this, R.color.cpRed)
            else
                ContextCompat.getColor(this, R.color.text_light)
        )
    }

    /**
     * Writes the count into the adapter's own article and redraws the single row at
     * findCommentPosition; if the adapter has no article yet, nothing happens.
     */
    fun updateVoteCount(voteCount: Int) {
        val adapterArticle = articleDetailAdapter.article
        if (adapterArticle != null) {
            adapterArticle.posvote = voteCount
            articleDetailAdapter.notifyItemChanged(articleDetailAdapter.findCommentPosition())
        }
    }

    /**
     * The hint tells the user what they are writing, and the selected id lets the adapter
     * highlight the comment being replied to. A full refresh redraws both the old and the new
     * highlight; passing null clears both.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setReplyTarget(hint: Int, parentId: Long?) {
        binding.etComment.setHint(hint)
        parentCommentId = parentId
        articleDetailAdapter.selectedCommentId = parentCommentId
        articleDetailAdapter.notifyDataSetChanged()
    }

    /**
     * Mirrors updateLikeState, with the scrap icons and the accent colour.
     */
    fun updateScrapState(isScraped: Boolean) {
        isScrapped = isScraped

        binding.ivScrap.setImageResource(
            if (isScrapped)
                R.drawable.ic_scrap_yellow_24dp
            else
                R.drawable.ic_scrap_black214_24dp
        )

        binding.tvScrap.setTextColor(
            if (isScrapped)
                ContextCompat.getColor(this, R.color.CPColorAccentDark)
            else
                ContextCompat.getColor(this, R.color.text_light)
        )
    }

    /**
     * Same adapter-side update as updateVoteCount, but for the scrap count.
     */
    fun updateScrapCount(scrapCount: Int) {
        val adapterArticle = articleDetailAdapter.article
        if (adapterArticle != null) {
            adapterArticle.scrapCount = scrapCount
            articleDetailAdapter.notifyItemChanged(articleDetailAdapter.findCommentPosition())
        }
    }

    /**
     * OK passes the given id to RemoveCommentClickListener.
     */
    fun showConfirmDialogForArticle(message: Int, id: Long) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.cp_ok, RemoveCommentClickListener(this, id, 0))
            .setNegativeButton(R.string.cp_cancel, ArticleDialogClickListener2(1))
            .show()
    }

    /**
     * The caller shows the progress dialog, and both result branches dismiss it. On success the
     * input is cleared and the recent comments reload, so the new comment appears. parentCommentId
     * is read when the request starts.
     */
    fun sendCommentToServer(text: String, isAnonym: Boolean, progressDialog: ProgressDialog) {
        lifecycleScope.launch {
            communityRepository.saveComment(articleId, isAnonym, text, parentCommentId).handle(
                {
                    progressDialog.dismiss()
                    binding.etComment.setText("")
                    loadArticleAndComments(true)
                },
                {
                    progressDialog.dismiss()
                    showSnackbar(R.string.cp_error)
                }
            )
        }
    }

    /**
     * Either outcome is reported to the user only through a snackbar.
     */
    fun reportArticle(articleId: Long, abuseReason: Int) {
        lifecycleScope.launch {
            communityRepository.reportArticle(articleId, abuseReason).handle(
                {
                    showSnackbar(R.string.cp_article_abused)
                },
                {
                    showSnackbar(R.string.cp_error)
                }
            )
        }
    }

    /**
     * Anchoring to the bottom barrier keeps the snackbar above the input bar.
     */
    fun showSnackbar(message: Int) {
        val view: View? = binding.barrierBottom
        if (view != null) {
            val snackbar = Snackbar.make(view, view.context.getString(message), Snackbar.LENGTH_SHORT)
            snackbar.setDuration(Snackbar.LENGTH_SHORT)
            snackbar.setAnchorView(view)
            snackbar.show()
        }
    }

    /**
     * Reasons are shuffled each time the dialog opens, and the listener receives the same shuffled
     * array that is shown as the items.
     */
    fun showAbuseReasonDialog(onClick: (abuseReason: Int) -> Unit) {
        val list = resources.getStringArray(R.array.cp_abuse_reason_dialog).toMutableList()
        list.shuffle()

        val abuseReasonList = list.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle(R.string.cp_choose_abuse_reason)
            .setItems(abuseReasonList, AbuseReasonClickListener(abuseReasonList, this, onClick))
            .show()
    }

    /**
     * Opens the shared web view with the for_auth flag set.
     */
    fun openAuthWebView() {
        startActivity(Intent(this, CPCommonWebViewActivity::class.java).putExtra("for_auth", true))
    }

    /**
     * A missing or zero author id blocks just this article, and any other id blocks the author.
     * Either way the caller gets RESULT_OK with the list-update intent before the screen closes.
     */
    fun blockArticleOrUser() {
        val userId = article.user?.id ?: 0L
        if (userId == 0L) {
            communityRepository.setBlockedArticle(articleId)
        } else {
            communityRepository.setBlockedUser(userId)
        }

        setResult(RESULT_OK, articleListUpdateIntent)
        finish()
    }

    /**
     * Turns comments into rows in order. For example, A (id 5, top level), B (id 7, reply to 5,
     * blocked author) and C (id 9, reply to 5) give header, CommentItem(A), BlockedCommentItem(5),
     * VoteItem(C) and CommentMoreItem(5).
     */
    fun buildListItems(comments: List<Comment>): ArrayList<ArticleDetailListItem> {
        val blockedUserIds = communityRepository.getBlockedUser()
        val blockedArticleIds = communityRepository.getBlockedAnonymByArticle(articleId)

        val items = arrayListOf<ArticleDetailListItem>()
        comments.forEach {
            // A comment is hidden when its author's id is blocked, or when its nickname is in the
            // anonymous-block set stored for this article.
            if (it.user.id in blockedUserIds || it.user.nickname in blockedArticleIds) {
                items += ArticleDetailListItem.BlockedCommentItem((if (it.parentId != 0L) it.parentId else null) ?: it.id)
            } else {
                // Top-level comments, with parentId 0, get a header row before them; replies
                // become a single VoteItem.
                if (it.parentId == 0L) {
                    items += (ArticleDetailListItem.CommentHeaderItem)
                    items += (ArticleDetailListItem.CommentItem(it))
                } else
                    items += (ArticleDetailListItem.VoteItem(it))
            }
        }

        if (comments.isNotEmpty()) {
            // Added only when at least one comment exists, keyed on the last comment's parent or,
            // for a top-level comment, its own ID (the page's last top-level comment).
            items += ArticleDetailListItem.CommentMoreItem((if (comments.last().parentId != 0L) comments.last().parentId else null) ?: comments.last().id)
        }

        // An empty comment list yields an empty row list with no more-row.
        return items
    }

    /**
     * Callers open this screen through these helpers so the extra keys match the lazy fields
     * above.
     */
    companion object IntentFactory {
        // Read by the shared DialogClickListener (cases 1-4).
        const val defaultCode = 0

        /**
         * Only the article id is required; a null board or a null flag leaves its extra unset, so
         * the screen falls back to loading without a board and to false.
         */
        fun createIntent(
            context: Context,
            articleId: Long,
            board: Board? = null,
            isFromMyScrapActivity: Boolean? = null,
        ): Intent {
            return Intent(context, CPArticleDetailActivity::class.java).apply {
                putExtra("article_id", articleId)
                // The board is sent as Gson JSON and parsed back into Board in onCreate.
                board?.run { putExtra("board", Gson().toJson(this)) }
                isFromMyScrapActivity?.run { putExtra("started_from_my_scrap", isFromMyScrapActivity) }
            }
        }

        /**
         * Builds the intent with createIntent and starts it from the given context.
         */
        fun start(
            context: Context,
            articleId: Long,
            board: Board? = null,
            isFromMyScrapActivity: Boolean? = null,
        ) {
            val intent = createIntent(context, articleId, board, isFromMyScrapActivity)
            context.startActivity(intent)
        }
    }
}
