/*
 * Shows one article, its attachments, info bar, menu and a paged comment thread in a single
 * RecyclerView, with a comment input bar below. onCreate reads the article id and board info from
 * the arguments. onActivityCreated starts the first fetch through xmlArticleRepository, either
 * from the start or just before a given comment; scrolling down and the comment-nav buttons then
 * fetch further pages in either direction. CommentListAdapter keeps a flat list of (view type,
 * payload) pairs that binding, spinner and nav-row logic all read and edit, while fragment flags
 * such as isLoadingComments, isLoadingNextComments and isLoadingPrevComments keep requests from
 * overlapping. Menu actions, EventBus events and the reply/send flow mostly end in reload(), which
 * refetches from the start.
 */
package com.norteto.v2.ui.article

import android.app.AlertDialog
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyinput.Preconditions
import app.text.TextPatterns
import app.text.TimeFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.data.core.handle
import com.norteto.v2.data.model.Comments
import com.norteto.v2.data.model.LegacyArticle
import com.norteto.v2.data.model.MoimInfoItem
import com.norteto.campuspick.ui.adapter.viewHolder.ViewHolderClickListener
import com.norteto.v2.R
import com.norteto.v2.ui.adapter.CommentOptionClickListener
import com.norteto.v2.ui.adapter.CommentReplyClickListener
import com.norteto.v2.ui.message.MessageSendActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.repository.ArticleRepository
import com.zalrivia.everytime.data.repository.CommunityRepository
import com.zalrivia.everytime.data.repository.XmlArticleRepository
import com.zalrivia.everytime.ui.adapter.CommunityBoardAdViewHolder
import com.zalrivia.everytime.ui.article.articlewrite.ArticleExtra
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity
import com.zalrivia.everytime.ui.base.BaseActivity
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.ScreenCaptureDetector
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.util.AttachmentUtils
import com.zalrivia.shared.ui.util.AttachmentUtils.loadAttachment
import com.zalrivia.shared.ui.util.ImageViewTarget
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout
import androidx.core.view.isGone
import databinding.AdBinding
import databinding.ArticleDetailBinding
import databinding.ArticleMenuBinding
import databinding.ChildCommentBinding
import databinding.ListItemArticleCommentBinding
import event.ArticleEditEvent
import event.ArticleLeaveEvent
import event.ArticleWrittenEvent
import event.ChildCommentNotificationEvent
import event.CommentNotificationSetEvent
import org.greenrobot.eventbus.Subscribe
import delegate.ValueHolder
import image.PictureUrl
import transformation.TopCrop
import listener.AttachmentClickListener
import listener.DetailClickListener
import listener.FragmentClickListener
import listener.FragmentMenuClickListener
import style.LineBreakSpan
import util.StringChecks
import views.ViewFinder
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

class ArticleDetailFragment : BaseArticleDetailFragment() {

    /**
     * Wraps the menu item whose selection calls reload(). loadArticleAndComments gives it a
     * progress action view while a fetch runs, and the failure path clears it. It stays null until
     * onCreateOptionsMenu runs, so loads started before the menu exists show no spinner. It can
     * also hold a null item when no menu was inflated.
     */
    var loadingMenuItem: ValueHolder<MenuItem>? = null
    /**
     * Board info for this article, read from the "moim" argument. When it is null,
     * loadArticleAndComments asks the repository to include board info (needMoimInfo),
     * onCreateOptionsMenu inflates no items, and the screen-capture and write actions do nothing.
     */
    var moimInfo: MoimInfoItem? = null
    /**
     * Three states: null means unknown and leaves the notification menu item exactly as inflated;
     * true or false picks its icon and title. CommentNotificationSetEvent sets it from
     * hasNotification > 0, and selecting that menu item passes the current value to
     * setCommentNotification.
     */
    var commentNotification: Boolean? = null
    /**
     * Guards loadNextComments so that a second call does nothing while a forward request is in
     * flight. The scroll listener also refuses to start its own fetch while this flag is set.
     */
    var isLoadingNextComments = false
    /**
     * Guards the "previous comments" button in bindCommentNavItem so that repeated taps start only
     * one backward request.
     */
    var isLoadingPrevComments = false
    /**
     * Set when loadArticleAndComments or the scroll listener starts a fetch. The failure path of
     * loadArticleAndComments clears it. While it is set, the scroll listener does not start
     * another page.
     */
    var isLoadingComments = false

    @Inject
    lateinit var xmlArticleRepository: XmlArticleRepository

    @Inject
    lateinit var communityRepository: CommunityRepository

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    @Inject
    lateinit var articleRepository: ArticleRepository

    @Inject
    lateinit var adManagerFactory: EverytimeAdManager.AdProviderFactory

    /**
     * Assigned after a load completes, not in this class's lifecycle setup. For that reason
     * onCreateOptionsMenu, onOptionsItemSelected and onDestroyView check ::article.isInitialized
     * first and do nothing until it is set.
     */
    lateinit var article: LegacyArticle
    lateinit var binding: ArticleDetailBinding
    /**
     * Taken from the "article_id" argument in onCreate, and 0 when that key is absent
     * (Bundle.getLong's default). Every repository call, the notification id and logArticleEvent
     * use it.
     */
    var articleId: Long = 0

    /**
     * Created on first use in onViewCreated with the current activity. The scroll listener reads
     * it for visible positions, and ScrollRestoreObserver uses it to restore a saved offset, so
     * both work on the same instance the RecyclerView uses.
     */
    val layoutManager by lazy { LinearLayoutManager(activity) }
    /**
     * Overwritten in onCreate with the "moim_password" argument whenever arguments exist;
     * Bundle.getString returns null if the key is missing.
     */
    var moimPassword: String? = ""
    val commentAdapter = CommentListAdapter()
    /**
     * Reset to true at the start of every load. The scroll listener fetches the next page only
     * while it is true, so setting it false stops bottom-of-list paging.
     */
    var hasMoreComments = true
    /**
     * -1 means the input bar writes a top-level comment. Any other value is the id of the comment
     * being replied to: sendCommentToServer passes it to writeComment, and bindCommentItem
     * highlights that top-level row. It goes back to -1 after a successful send or when a reply is
     * dropped on keyboard hide.
     */
    var selectedCommentId: Long = -1L

    /**
     * Built once on first access, so onCreateViewHolder hands every AD_ITEM row this same holder
     * instance. It inflates the ad layout against binding.recyclerView without attaching it, so it
     * can only run after onCreateView has set binding. If the ad container child is missing, it
     * throws NullPointerException with the resource name, the same check the other manual bindings
     * use.
     */
    val communityBoardAdViewHolder by lazy {
        val inflater = LayoutInflater.from(requireActivity())
        val view = inflater.inflate(R.layout.list_item_article_ad, binding.recyclerView, false)
        val adContainer = ViewFinder.findChildViewById(2131361876, view) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361876)
            )
        val root = view as FrameLayout
        val adBinding = AdBinding(root, adContainer, 0)
        CommunityBoardAdViewHolder<Any>(
            adBinding,
            adManagerFactory.create("et_article_detail", "YOUR_AD_UNIT_ID", ""),
            { emptyList() }
        )
    }

    companion object {
        /**
         * From API 33 on, image and video read access are separate permissions, so two are
         * requested; older versions use the single external-storage read permission. Request code
         * 112 in onActivityResult and onRequestPermissionsResult checks this same array.
         */
        val storagePermissions: Array<String> =
            if (Build.VERSION.SDK_INT >= 33) {
                arrayOf(
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VIDEO
                )
            } else {
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            }

        /**
         * Each adapter row stores one of these as the first element of its Pair. getItemViewType
         * returns it unchanged, and onCreateViewHolder and onBindViewHolder branch on it.
         * LOADING_ITEM is the footer the scroll listener appends at the bottom; PREV_LOADING_ITEM
         * is the spinner addLoadingItem inserts just above the first comment row.
         */
        private const val COMMENT_ITEM = 0
        private const val CHILD_COMMENT_ITEM = 1
        private const val ARTICLE_ITEM = 2
        private const val ATTACHMENT_ITEM = 3
        private const val ATTACHMENT_LIST_ITEM = 4
        private const val ARTICLE_INFO_ITEM = 5
        private const val BEST_COMMENT_ITEM = 6
        private const val LOADING_ITEM = 7
        private const val AD_ITEM = 8
        private const val ARTICLE_DESCRIPTION_ITEM = 9
        private const val COMMENT_NAV_ITEM = 10
        private const val PREV_LOADING_ITEM = 11
        private const val DELETED_COMMENT_ITEM = 12
        private const val ARTICLE_MENU_ITEM = 13
    }

    /**
     * Runs in the view lifecycle scope, so the work is cancelled if the view is destroyed first.
     * reload() runs after removeScrapArticle returns and refetches the article, so the scrap state
     * shown comes from the server rather than being changed locally. The call's result is not
     * checked here.
     */
    fun removeScrap(item: LegacyArticle) {
        viewLifecycleOwner.lifecycleScope.launch {
            xmlArticleRepository.removeScrapArticle(item.id)
            reload()
        }
    }

    /**
     * Fetches comments after afterId (direction 1). While isLoadingNextComments is set, further
     * calls are ignored. Before the request it sets a spinner where the comments begin and drops
     * the nav row, so the user cannot fire a second request from it. On failure it removes the
     * spinner and clears the flag; on success handleNextCommentsLoaded takes over the result.
     */
    fun loadNextComments(afterId: Long) {
        if (!isLoadingNextComments) {
            isLoadingNextComments = true
            hasMoreComments = true
            commentAdapter.addLoadingItem()
            commentAdapter.removeCommentNavItem()
            viewLifecycleOwner.lifecycleScope.launch {
                // Argument order matches the other getCommentList calls here: article, direction,
                // whether board info is wanted (false, since it is already known), a flag passed
                // as true everywhere, the forward cursor, and the backward cursor, which is -1 for
                // a forward load.
                val result = xmlArticleRepository.getCommentList(articleId, 1, false, true, afterId, -1L)
                result.handle({
                    handleNextCommentsLoaded(this@ArticleDetailFragment, it)
                }, {
                    commentAdapter.removeLoadingItem()
                    isLoadingNextComments = false
                })
            }
        }
    }

    /**
     * One confirm dialog serves several comment actions: messageRes picks the text, and the OK
     * button hands commentId to CommentConfirmClickListener. Cancel only dismisses, so nothing
     * runs unless OK is pressed.
     */
    fun showCommentConfirmDialog(commentId: Long, messageRes: Int) {
        AlertDialog.Builder(activity).setMessage(messageRes)
            .setPositiveButton(R.string.article_detail_ok, CommentConfirmClickListener(this, commentId))
            .setNegativeButton(R.string.article_detail_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The analytics event is logged before the dialog appears, so a vote the user then cancels is
     * still counted as a click. The vote itself runs only from CommentVoteClickListener on OK.
     */
    fun voteComment(item: Comments.CommentListItem) {
        logCommentEvent(item.id, "comment_vote")
        AlertDialog.Builder(activity).setMessage(R.string.article_detail_vote_comment)
            .setPositiveButton(R.string.article_detail_ok, CommentVoteClickListener(0, item, this))
            .setNegativeButton(R.string.article_detail_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Returns true if any item is the comment itself or a reply to it (parentId match). For
     * example, commentId 50 is found in a list holding only a reply whose parentId is 50. An empty
     * list returns false.
     */
    fun containsComment(commentId: Long, comments: List<Comments.CommentListItem>): Boolean {
        for (item in comments) {
            if (item.id == commentId || item.parentId == commentId) {
                return true
            }
        }
        return false
    }

    /**
     * Shared entry for full loads: reload() passes direction -1 and afterId -1, and deep links
     * pass direction 1 with a cursor. needMoimInfo is computed before the coroutine starts, so it
     * reflects board info at call time. Both flags are set synchronously, so the scroll listener
     * is blocked from the moment of the call. Success goes to handleCommentsLoaded; failure
     * removes the menu spinner and clears isLoadingComments.
     */
    private fun loadArticleAndComments(direction: Int, afterId: Long) {
        (loadingMenuItem?.value as MenuItem?)?.setActionView(R.layout.article_detail_loading_action)
        val needMoimInfo = moimInfo == null
        isLoadingComments = true
        hasMoreComments = true
        viewLifecycleOwner.lifecycleScope.launch {
            val result = xmlArticleRepository.getCommentList(
                articleId,
                direction,
                needMoimInfo,
                true,
                afterId,
                -1L
            )

            result.handle({
                handleCommentsLoaded(this@ArticleDetailFragment, it)
            }, {
                (loadingMenuItem?.value as MenuItem?)?.actionView = null
                isLoadingComments = false
            })
        }
    }

    /**
     * Full refetch from the beginning with no cursor. Send, delete, scrap removal and the
     * edit/write events all use it to rebuild the list from server state.
     */
    fun reload() {
        loadArticleAndComments(-1, -1)
    }

    /**
     * Chooses where the first page starts. A nonzero "comment_id" argument takes priority, then
     * the article's parentCommentId if the article was already set, and otherwise a plain reload
     * from the top.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.title = ""

        val arguments = arguments
        // The cursor is the target id minus one, so the page is requested from just before the
        // target. For example, comment_id 500 gives afterId 499. getLong returns 0 when the key is
        // absent, and 0 selects the next branch.
        if (arguments != null && arguments.getLong("comment_id") != 0L) {
            loadArticleAndComments(1, arguments.getLong("comment_id") - 1)
        } else if (::article.isInitialized && article.parentCommentId != 0L) {
            loadArticleAndComments(1, article.parentCommentId - 1)
        } else {
            reload()
        }

        // Restores the last anonymous-checkbox choice, defaulting to true the first time.
        // onViewCreated's listener writes each later change back under the same key.
        binding.anonymousCheckBox.isChecked = appInfo.preferences.getBoolean("et_is_anonym", true)
    }

    /**
     * Request code 112 belongs to the storage-permission flow. When control comes back here and
     * board info is present but permissions are still missing, it asks again, and
     * onRequestPermissionsResult handles the answer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            112 -> {
                if (moimInfo != null && !Preconditions.hasPermissions(activity, storagePermissions)) {
                    requestPermissions(storagePermissions, 112)
                }
            }
        }
    }

    /**
     * Fetches the FirebaseAnalytics instance for this context as soon as the fragment attaches;
     * the returned object is not kept in a field here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        FirebaseAnalytics.getInstance(context)
    }

    /**
     * Without arguments there is no article id, so the hosting activity is finished rather than
     * showing an empty screen. Options-menu callbacks are enabled only when arguments exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            articleId = arguments.getLong("article_id")
            moimInfo = arguments.getParcelable("moim")
            moimPassword = arguments.getString("moim_password")
            // The notification cancelled below uses the id (articleId mod 10,000,000) × 100 + 1.
            // For example, article 123456789 gives 3456789 × 100 + 1 = 345678901. The largest
            // possible result, 999999901, still fits in an Int.
            setHasOptionsMenu(true)

            // Dismiss the push notification that belongs to this article
            (activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(
                ((articleId % 10000000) * 100 + 1).toInt()
            )
        } else {
            activity?.finish()
        }
    }

    /**
     * Builds nothing until the article has loaded, and inflates only when board info exists. On
     * the user's own article three items are removed. On someone else's article two different
     * items are removed, plus 2131362691 when the board is manageable and 2131361934 when
     * article.userId is 0. The loading item is looked up last in every case; on a menu with
     * nothing inflated, Menu.findItem returns null.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!::article.isInitialized) return

        moimInfo?.let {
            inflater.inflate(R.menu.article_detail, menu)

            when (article.isMine) {
                true -> {
                    menu.removeItem(2131362759)
                    menu.removeItem(2131362691)
                    menu.removeItem(2131361934)
                }
                else -> {
                    menu.removeItem(2131362144)
                    menu.removeItem(2131362687)

                    if (it.isManageable) {
                        menu.removeItem(2131362691)
                    }
                    if (article.userId == 0L) {
                        menu.removeItem(2131361934)
                    }
                }
            }

            // A null commentNotification skips this block, so the notification item keeps the icon
            // and title from the menu resource.
            commentNotification?.let {
                if (it) {
                    menu.findItem(2131362619).setIcon(resources.getDrawable(2131231174))
                    menu.findItem(2131362619).setTitle(resources.getString(R.string.article_detail_notification_on))
                } else {
                    menu.findItem(2131362619).setIcon(resources.getDrawable(2131231173))
                    menu.findItem(2131362619).setTitle(resources.getString(R.string.article_detail_notification_off))
                }
            }
        }

        loadingMenuItem = ValueHolder(menu.findItem(2131362686))
    }

    /**
     * Binds views by hand: each required child is looked up, and a missing one throws
     * NullPointerException naming its resource, before ArticleDetailBinding is built. Because the
     * capture detector is tied to the view lifecycle, it reacts only while this view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_article_detail, container, false)
        val sendButton = ViewFinder.findChildViewById(2131361985, view) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361985)
            )
        val anonymousCheckBox = ViewFinder.findChildViewById(2131362014, view) as CheckBox?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362014)
            )
        val etText = ViewFinder.findChildViewById(2131362184, view) as EditText?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362184)
            )
        val keyboardDetectLayout = ViewFinder.findChildViewById(2131362443, view) as KeyboardDetectLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362443)
            )
        val inputLayout = ViewFinder.findChildViewById(2131362497, view) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362497)
            )
        val recyclerView = ViewFinder.findChildViewById(2131362684, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362684)
            )
        binding = ArticleDetailBinding(
            view as RelativeLayout,
            sendButton,
            anonymousCheckBox,
            etText,
            keyboardDetectLayout,
            inputLayout,
            recyclerView
        )

        ScreenCaptureDetector(requireContext(), viewLifecycleOwner.lifecycle) {
            // A capture is reported only when board info is known. The timestamp uses the device's
            // default locale and local time in yyyy-MM-dd HH:mm:ss form, and the report runs in
            // the view lifecycle scope.
            moimInfo?.let {
                val currentActivity = activity
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val currentTime = System.currentTimeMillis()
                val formattedTime = sdf.format(currentTime)
                currentActivity?.let { activity ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        reportScreenCapture(it, activity, formattedTime)
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * Posts ArticleLeaveEvent before the view goes away, but only once the article has loaded and
     * only if it is not scrapped. If the article never loaded, nothing is posted.
     */
    override fun onDestroyView() {
        if (::article.isInitialized) {
            if (!article.isScrapped) {
                eventBus().post(
                    ArticleLeaveEvent(
                        articleId
                    )
                )
            }
        }
        super.onDestroyView()
    }

    /**
     * Until the article has loaded, every item is reported as handled (true) and nothing happens.
     * Unknown ids fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!::article.isInitialized) return true

        return when (item.itemId) {
            // Blocking the writer needs confirmation. ArticleDialogClickListener runs only on OK,
            // with action code 1.
            2131361934 -> {
                AlertDialog.Builder(activity).setMessage(R.string.article_detail_block_writer)
                    .setPositiveButton(R.string.article_detail_ok, ArticleDialogClickListener(this, 1))
                    .setNegativeButton(R.string.article_detail_cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
                true
            }

            // Opens the editor prefilled from the current article, using an empty title when the
            // article has none. Nothing happens without board info, because the board is taken
            // from moimInfo.toBoard().
            2131362144 -> {
                moimInfo?.let {
                    startActivity(ArticleWriteActivity.newIntent(activity as BaseActivity, it.toBoard(),
                        ArticleExtra(article.id, article.userId, article.title ?: "", article.text, article.isQuestion, null), null, null))
                }
                true
            }

            // Passes the current state to setCommentNotification in the view scope. If the state
            // is still unknown (null), the tap does nothing.
            2131362619 -> {
                commentNotification?.let { enabled ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        setCommentNotification(enabled)
                    }
                }
                true
            }

            2131362686 -> {
                reload()
                true
            }

            2131362687 -> {
                showAlertDialog(R.string.article_detail_delete_article)
                true
            }

            // The report reasons come from a string array. The impersonation reason is dropped
            // when article.userId is 0, and the list is shuffled on each tap. The same shuffled
            // array goes to setItems and to ReportReasonClickListener, so a tapped index still
            // matches the text shown.
            2131362691 -> {
                val items = resources.getStringArray(2130903040).toMutableList()
                if (article.userId == 0L) {
                    items.remove(resources.getString(R.string.article_detail_report_reason_impersonation))
                }
                items.shuffle()
                items.toTypedArray().let { reasons ->
                    AlertDialog.Builder(activity).setTitle(R.string.article_detail_report_title)
                        .setItems(reasons, ReportReasonClickListener(0, reasons, this))
                        .show()
                }
                true
            }

            // Opens the message screen keyed by this article's id. The last flag is true when
            // article.userId is 0.
            2131362759 -> {
                MessageSendActivity.start(
                    articleId,
                    requireContext(),
                    "article_id",
                    article.userId == 0L
                )
                true
            }

            // Copies the base address, then the board id, "/v/" and the article id; board 7 and
            // article 42 end in "7/v/42". With no board info, StringBuilder appends the text
            // "null" for the id. A snackbar confirms the copy.
            2131362761 -> {
                val clipboard =
                    activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText(
                    "campusboard article url",
                    buildString {
                        append("https://campusboard.example/")
                        append(moimInfo?.id)
                        append("/v/")
                        append(article.id)
                    }
                )
                clipboard?.setPrimaryClip(clip)

                SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.article_detail_url_copied, false)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * For request 112, if the storage permissions are still missing, the screen is not kept open
     * without them. When the system would show a rationale, a non-cancelable dialog offers the
     * app's settings page or a cancel that finishes the activity; otherwise the activity finishes
     * at once.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            112 -> {
                activity?.let { activity ->
                    if (!Preconditions.hasPermissions(activity, storagePermissions)) {
                        if (storagePermissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
                            AlertDialog.Builder(activity).setMessage(R.string.article_detail_storage_permission)
                                .setCancelable(false)
                                .setPositiveButton(R.string.article_detail_settings) { _, _ ->
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).let {
                                        it.data = Uri.fromParts("package", activity.packageName, null)
                                        activity.startActivity(it)
                                    }
                                }
                                .setNegativeButton(R.string.article_detail_cancel) { _, _ ->
                                    activity.finish()
                                }
                                .show()
                        } else {
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires the list, the keyboard-hide behaviour for replies, the anonymous preference and the
     * send button. This runs after onCreateView, so binding is already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (dy > 0) can trigger paging, and not while any load is
                // running.
                if (dy > 0) {
                    if (isLoadingComments || isLoadingNextComments)
                        return
                    val totalItemCount = layoutManager.itemCount
                    val pos = layoutManager.findLastVisibleItemPosition()
                    // Load the next page once the end of the list is visible
                    if (hasMoreComments && totalItemCount <= pos + 1) {
                        // The cursor is the largest top-level comment id in the list. Replies
                        // count through their parentId, not their own id. For example, rows with
                        // id 10, a reply id 15 with parentId 10, and id 12 give lastId 12. Rows
                        // whose payload is not a CommentListItem are skipped.
                        with(commentAdapter) {
                            var lastId = -1L
                            for (i in 0 until itemCount) {
                                val comment = items[i].second as? Comments.CommentListItem
                                if (comment != null) {
                                    if (comment.parentId != 0L) {
                                        if (lastId < comment.parentId)
                                            lastId = comment.parentId
                                    } else if (lastId < comment.id) {
                                        lastId = comment.id
                                    }
                                }
                            }
                            // lastId stays -1 when there are no comment rows, and then nothing is
                            // fetched. The footer is appended only once, tracked by
                            // hasLoadingFooter, before appendNextComments runs in the view scope.
                            if (lastId != -1L) {
                                isLoadingComments = true
                                if (!hasLoadingFooter) {
                                    hasLoadingFooter = true
                                    items.add(Pair(LOADING_ITEM, null))
                                    notifyDataSetChanged()
                                }

                                viewLifecycleOwner.lifecycleScope.launch {
                                    appendNextComments(lastId)
                                }
                            }
                        }
                    }
                }
            }
        })

        // Hiding the keyboard ends reply mode. An empty draft is cleared at once; a non-empty one
        // needs confirmation to discard. In either case the list is redrawn so the highlighted
        // comment returns to its normal background. Cancel puts focus back in the field and keeps
        // the reply target.
        binding.keyboardDetectLayout.listener = object :
            KeyboardDetectLayout.KeyboardListener {
            override fun onKeyboardShown() {}

            override fun onKeyboardHidden() {
                if (selectedCommentId != -1L) {
                    with(binding) {
                        if (StringChecks.isEmpty(etText.text)) {
                            etText.setText("")
                            etText.setHint(R.string.article_detail_comment_hint)
                            etText.onFocusChangeListener = null
                            selectedCommentId = -1L

                            commentAdapter.notifyDataSetChanged()
                        } else {
                            AlertDialog.Builder(activity).setMessage(R.string.article_detail_reply_discard)
                                .setPositiveButton(R.string.article_detail_ok) { _, _ ->
                                    etText.setText("")
                                    etText.setHint(R.string.article_detail_comment_hint)
                                    etText.onFocusChangeListener = null
                                    selectedCommentId = -1L

                                    commentAdapter.notifyDataSetChanged()
                                }
                                .setNegativeButton(R.string.article_detail_cancel) { _, _ ->
                                    etText.requestFocus()
                                }
                                .show()
                        }
                    }
                }
            }
        }

        // Stores every change of the anonymous checkbox, so onActivityCreated can restore it next
        // time.
        binding.anonymousCheckBox.setOnCheckedChangeListener { _, isChecked ->
            appInfo.preferences.putBoolean(
                "et_is_anonym",
                isChecked
            )
        }

        // Shows an indeterminate, non-cancelable progress dialog so the user cannot edit or resend
        // while the request runs. sendCommentToServer dismisses it on both success and failure.
        binding.sendButton.setOnClickListener {
            val commentDialog = ProgressDialog(activity)
            commentDialog.isIndeterminate = true
            commentDialog.setCancelable(false)
            commentDialog.show()

            sendCommentToServer(
                binding.etText.text.toString(),
                binding.anonymousCheckBox.isChecked,
                commentDialog
            )
        }
    }

    /**
     * Any article edit triggers a full reload; the event's contents are not read.
     */
    @Subscribe
    fun onReceiveArticleEditEvent(
        @Suppress("UNUSED_PARAMETER") event: ArticleEditEvent
    ) {
        reload()
    }

    /**
     * A newly written article also triggers a full reload; the event's contents are not read.
     */
    @Subscribe
    fun onReceiveArticleWriteEvent(
        @Suppress("UNUSED_PARAMETER") event: ArticleWrittenEvent
    ) {
        reload()
    }

    /**
     * Updates the notification flag on the first top-level comment row whose id matches, redraws
     * the list and stops. If no row matches, nothing changes.
     */
    @Subscribe
    fun onReceiveChildCommentNotification(event: ChildCommentNotificationEvent) {
        with(commentAdapter) {
            val max = itemCount
            for (i in 0 until max) {
                if (getItemViewType(i) == COMMENT_ITEM) {
                    val comment = items[i].second as Comments.CommentListItem?
                    if (comment != null && comment.id == event.commentId) {
                        comment.hasNotification = event.hasNotification

                        notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }

    /**
     * Finds the article row with the matching id and updates its flag, then mirrors the value into
     * commentNotification (any value above 0 counts as on). Invalidating the options menu reruns
     * onCreateOptionsMenu so the icon and title follow. The local article here is the row's
     * payload, not the fragment property.
     */
    @Subscribe
    fun onReceiveCommentNotificationSetEvent(event: CommentNotificationSetEvent) {
        with(commentAdapter) {
            val max = itemCount
            for (i in 0 until max) {
                if (getItemViewType(i) == ARTICLE_ITEM) {
                    val article = items[i].second as LegacyArticle?
                    if (article != null && article.id == event.articleId) {
                        val hasNotification = event.hasNotification
                        article.setHasNotification(hasNotification)

                        notifyDataSetChanged()

                        commentNotification = hasNotification > 0
                        ActivityCompat.invalidateOptionsMenu(activity)
                        return
                    }
                }
            }
        }
    }

    /**
     * Every row is a Pair of view type and payload. Comment, reply and deleted-comment rows carry
     * a CommentListItem; article, info and menu rows carry the LegacyArticle; an attachment row
     * carries one Attach and a list row a List of them; best-comment rows carry a BestCommentItem;
     * spinner and nav rows carry null. Binders cast by view type, so a wrong payload fails with a
     * ClassCastException.
     */
    inner class CommentListAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Created on the first attachment-list bind, using that bind's spacing. Later binds remove
         * it before adding it back, so the thumbnail list never holds it twice.
         */
        lateinit var decoration: RecyclerView.ItemDecoration

        var items: MutableList<Pair<Int, Any?>> = mutableListOf()

        /**
         * Set by the fragment's scroll listener when it appends the LOADING_ITEM footer, so at
         * most one footer is added per page.
         */
        var hasLoadingFooter = false

        /**
         * True while a PREV_LOADING_ITEM row is present, so addLoadingItem inserts at most one
         * such spinner and removeLoadingItem knows there is one to remove.
         */
        private var HAS_SPINNER = false

        /**
         * Together with pendingScrollPosition, a saved scroll target. When both are set, the next
         * range insertion scrolls there and clears them.
         */
        var pendingScrollOffset: Int? = null
        var pendingScrollPosition: Int? = null

        private val scrollRestoreObserver = ScrollRestoreObserver()

        /**
         * Gives nested holders and listeners a plain reference to the fragment.
         */
        private fun outerClass(): ArticleDetailFragment {
            return this@ArticleDetailFragment
        }

        /**
         * Applies a pending scroll only on range-insertion notifications. notifyDataSetChanged
         * does not reach onItemRangeInserted here, so the saved position waits for a real
         * insertion.
         */
        private inner class ScrollRestoreObserver : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (pendingScrollPosition != null && pendingScrollOffset != null) {
                    layoutManager.scrollToPositionWithOffset(
                        pendingScrollPosition ?: 0,
                        pendingScrollOffset ?: 0
                    )
                    pendingScrollPosition = null
                    pendingScrollOffset = null
                }
            }
        }

        /**
         * Inserts one PREV_LOADING_ITEM just before the first comment or deleted-comment row, or
         * at the end when there is none, and redraws. While one is present, further calls do
         * nothing.
         */
        fun addLoadingItem() {
            if (!HAS_SPINNER) {
                HAS_SPINNER = true
                val insertPos =
                    findInsertPosition()
                this.items.add(insertPos, Pair<Int, Any?>(PREV_LOADING_ITEM, null))
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * The stored type is returned directly, so the constants double as RecyclerView view
         * types.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].first
        }

        /**
         * Registers the scroll-restore observer when the adapter joins a RecyclerView;
         * onDetachedFromRecyclerView removes it again.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            registerAdapterDataObserver(scrollRestoreObserver)
        }

        /**
         * Loading rows, ad, description, previous-loading and deleted-comment rows have no case
         * here, because their views are set up completely in onCreateViewHolder or by their own
         * holder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            with(items[position]) {
                when (first) {
                    COMMENT_ITEM -> {
                        bindCommentItem(holder as CommentViewHolder, this)
                    }

                    CHILD_COMMENT_ITEM -> {
                        bindChildCommentItem(holder as ChildCommentViewHolder, this)
                    }

                    ARTICLE_ITEM -> {
                        bindArticleItem(holder as ArticleViewHolder, this)
                    }

                    ATTACHMENT_ITEM -> {
                        bindAttachItem(holder as AttachViewHolder, this)
                    }

                    ATTACHMENT_LIST_ITEM -> {
                        bindAttachmentListItem(holder as AttachmentListViewHolder, this)
                    }

                    ARTICLE_INFO_ITEM -> {
                        bindArticleInfoItem(holder as ArticleInfoViewHolder, this)
                    }

                    ARTICLE_MENU_ITEM -> {
                        bindArticleMenuItem(holder as ArticleMenuViewHolder, this)
                    }

                    BEST_COMMENT_ITEM -> {
                        bindBestCommentItem(holder as BestCommentViewHolder, this)
                    }

                    COMMENT_NAV_ITEM -> {
                        bindCommentNavItem(holder as CommentNavViewHolder)
                    }
                }
            }
        }

        /**
         * The previous-comments button works out its cursor when tapped, not when bound. It scans
         * rows in order and stops at the first comment or deleted row with id > 0, or the first
         * reply with parentId > 0, whichever comes first. For example, a reply with parentId 40
         * ahead of comment 41 gives 40. With no such row, the cursor stays -1.
         */
        private fun bindCommentNavItem(
            holder: CommentNavViewHolder
        ) {
            val adapterItems = items
            val fragment = outerClass()
            holder.flBtnPrevComment.setOnClickListener {
                var firstId = -1L
                for (pair in adapterItems) {
                    if (pair.first == COMMENT_ITEM || pair.first == DELETED_COMMENT_ITEM) {
                        val comment = pair.second as Comments.CommentListItem
                        if (comment.id > 0L) {
                            firstId = comment.id
                            break
                        }
                    }
                    if (pair.first == CHILD_COMMENT_ITEM) {
                        val comment = pair.second as Comments.CommentListItem
                        if (comment.parentId > 0L) {
                            firstId = comment.parentId
                            break
                        }
                    }
                }
                // A tap is ignored while a backward load is running. Otherwise it shows the
                // spinner and removes this nav row, then asks for direction -1 with the cursor in
                // the last argument. The result goes to appendPrevComments, or
                // appendPrevCommentsFailed on error.
                if (!fragment.isLoadingPrevComments) {
                    fragment.isLoadingPrevComments = true
                    val adapter = fragment.commentAdapter
                    adapter.addLoadingItem()
                    adapter.removeCommentNavItem()
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        val result = fragment.xmlArticleRepository.getCommentList(
                            fragment.articleId,
                            -1,
                            false,
                            true,
                            -1L,
                            firstId
                        )
                        result.handle({
                            fragment.appendPrevComments(it)
                        }, {
                            fragment.appendPrevCommentsFailed()
                        })
                    }
                }
            }

            // The first-comment button is handled by FragmentClickListener with action code 3.
            holder.flBtnFirstComment.setOnClickListener(FragmentClickListener(fragment, 3))
        }

        /**
         * Tapping the container runs DetailClickListener with code 1, and tapping the text runs
         * ViewHolderClickListener with code 1. The nickname color follows a fixed priority: admin,
         * then organization, creator, writer and disabled, with a default for anyone else.
         */
        private fun bindBestCommentItem(
            holder: BestCommentViewHolder,
            pair: Pair<Int, Any?>
        ) {
            val item: Comments.BestCommentItem = pair.second as Comments.BestCommentItem
            val context = holder.itemView.context

            holder.llContainer.setOnClickListener(DetailClickListener(1, outerClass(), item))

            Glide.with(holder.itemView.context)
                .load(item.userPicture)
                .into(holder.ivProfile)

            val tvNickname = holder.tvNickname
            tvNickname.text = item.userNickname

            if (item.isAdminUser) {
                tvNickname.setTextColor(context.resources.getColor(2131100330))
            } else if (item.isOrganizationUser) {
                tvNickname.setTextColor(context.resources.getColor(2131099734))
            } else if (item.isCreatorUser) {
                tvNickname.setTextColor(context.resources.getColor(2131100328))
            } else if (item.isWriterUser) {
                tvNickname.setTextColor(context.resources.getColor(2131099731))
            } else if (item.isDisabledUser) {
                tvNickname.setTextColor(context.resources.getColor(2131099814))
            } else {
                tvNickname.setTextColor(context.resources.getColor(2131099819))
            }

            // An id of 0 hides the date.
            if (item.id == 0L) {
                holder.tvDate.isGone = true
            } else {
                holder.tvDate.text = item.fullTime
                holder.tvDate.isGone = false
            }

            // Each URL match in the formatted text gets an ArticleLinkSpan. LinkMovementMethod is
            // needed for taps on those spans to reach them.
            val spannable =
                TextPatterns.format(item.text).let {
                    SpannableString.valueOf(
                        it
                    )
                }
            val matcher =
                TextPatterns.urlPattern.matcher(spannable)
            while (matcher.find()) {
                val matchStart = matcher.start()
                val matchEnd = matcher.end()

                val linkText = spannable.subSequence(matchStart, matchEnd).toString()

                spannable.setSpan(
                    ArticleLinkSpan(
                        context,
                        linkText
                    ),
                    matchStart,
                    matchEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            holder.tvText.text = spannable
            holder.tvText.movementMethod = LinkMovementMethod.getInstance()
            holder.tvText.setOnClickListener(ViewHolderClickListener(1, outerClass(), item))

            // The vote count shows only when posvote is present and above 0; null or 0 hides it.
            val posvote = item.posvote
            if (posvote != null && posvote > 0) {
                holder.tvVotesCount.isGone = false
                holder.tvVotesCount.text = item.posvote.toString()
            } else {
                holder.tvVotesCount.isGone = true
            }
        }

        /**
         * The delete and block entries appear only on articles that are not the user's own.
         * Exactly one of set-notice and remove-notice is visible, depending on article.isNotice.
         * Each entry is given its own listener with the fragment.
         */
        private fun bindArticleMenuItem(
            holder: ArticleMenuViewHolder,
            item: Pair<Int, Any?>
        ) {
            val article = item.second as LegacyArticle
            val fragment = outerClass()

            holder.binding.run {
                tvDeleteArticle.visibility = if (article.isMine) View.GONE else View.VISIBLE
                tvBlockArticle.visibility = if (article.isMine) View.GONE else View.VISIBLE
                tvSetNotice.visibility = if (article.isNotice) View.GONE else View.VISIBLE
                tvRemoveNotice.visibility = if (article.isNotice) View.VISIBLE else View.GONE
                tvDeleteArticle.setOnClickListener(FragmentMenuClickListener(fragment, 3))
                tvBlockArticle.setOnClickListener(BlockArticleClickListener(fragment, holder))
                tvSetNotice.setOnClickListener(SetNoticeClickListener(fragment, 0))
                tvRemoveNotice.setOnClickListener(RemoveNoticeClickListener(fragment))
            }
        }

        /**
         * The scrap count is always shown. An unscrapped article shows the scrap label with its
         * icon; a scrapped one shows the scrapped label without the icon. Both the like and scrap
         * buttons hand the article to their listeners.
         */
        private fun bindArticleInfoItem(
            holder: ArticleInfoViewHolder,
            item: Pair<Int, Any?>
        ) {
            val article = item.second as LegacyArticle

            holder.tvVotesCount.text = article.voteCount.toString()
            holder.tvCommentsCount.text = article.commentCount.toString()
            holder.tvScrapCount.isGone = false
            holder.tvScrapCount.text = article.scrapCount.toString()
            holder.btnLike.setOnClickListener(DetailClickListener(2, outerClass(), article))

            when (article.isScrapped) {
                false -> {
                    holder.btnScrapText.setText(R.string.article_detail_scrap)
                    holder.btnScrapIcon.isGone = false
                }

                else -> {
                    holder.btnScrapText.setText(R.string.article_detail_scrapped)
                    holder.btnScrapIcon.isGone = true
                }
            }
            holder.btnScrap.setOnClickListener(ViewHolderClickListener(2, article, outerClass()))
        }

        /**
         * Each bind gives the thumbnail strip a fresh AttachmentAdapter and a horizontal
         * LinearLayoutManager. Spacing converts dp to pixels with densityDpi / 160; at 480 dpi the
         * factor is 3, giving horizontalMargin 6 px and verticalMargin 18 px. verticalMargin
         * becomes the decoration's edgeSpacing and horizontalMargin its per-item spacing.
         */
        private fun bindAttachmentListItem(
            holder: AttachmentListViewHolder,
            pair: Pair<Int, Any?>
        ) {
            @Suppress("UNCHECKED_CAST")
            val list = pair.second as List<LegacyArticle.Attach>

            val context = holder.itemView.context
            val adapter = AttachmentAdapter(context, list)
            val thumbnailContainer = holder.attachThumbnailContainer
            thumbnailContainer.adapter = adapter
            val density: Float = holder.itemView.context.resources.displayMetrics.densityDpi.toFloat()
            val horizontalMargin = (2 * (density / DisplayMetrics.DENSITY_DEFAULT)).toInt()
            val verticalMargin = ((density / DisplayMetrics.DENSITY_DEFAULT) * 6).toInt()
            if (::decoration.isInitialized) {
                thumbnailContainer.removeItemDecoration(decoration)
            } else {
                decoration = SpacingItemDecoration(verticalMargin, horizontalMargin)
            }
            thumbnailContainer.addItemDecoration(decoration)
            thumbnailContainer.setHasFixedSize(true)

            thumbnailContainer.layoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // Holders are recycled across binds, so the flag makes sure each strip gets the touch
            // listener only once.
            if (!holder.touchListenerAdded) {
                holder.touchListenerAdded = true
                thumbnailContainer.addOnItemTouchListener(AttachmentTouchListener())
            }
        }

        /**
         * Sizes the image to the screen width minus 16 dp, at a 3:2 ratio. On a 1080 px wide
         * screen at 480 dpi the padding is 48 px, giving 1032 × 688. The placeholder is set before
         * loading so a recycled holder does not show the previous image while the new one loads.
         */
        private fun bindAttachItem(
            holder: AttachViewHolder,
            pair: Pair<Int, Any?>
        ) {
            val attach: LegacyArticle.Attach = pair.second as LegacyArticle.Attach

            val displayMetrics = holder.itemView.context.resources.displayMetrics
            val padding = (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * 16).toInt()
            val maxWidth = displayMetrics.widthPixels - padding
            val maxHeight = maxWidth * 2 / 3

            holder.thumbnailImage.run {
                setOnClickListener(AttachmentClickListener(2, outerClass(), attach))

                layoutParams.width = maxWidth
                layoutParams.height = maxHeight

                setImageResource(2131231105)
            }

            // A GIF shows its file size in megabytes with one decimal; 3,145,728 bytes shows as
            // 3.0MB. A video shows its duration instead, and any other file shows neither label.
            if (AttachmentUtils.isGifFile(attach.filename)) {
                holder.videoDuration.isGone = true
                holder.thumbnailGifLabelContainer.isGone = false

                holder.thumbnailGifLabel.text =
                    String.format(
                        "%.1fMB",
                        attach.filesize / 1024f / 1024f
                    )
            } else if (AttachmentUtils.isVideoFile(attach.filename)) {
                holder.thumbnailGifLabelContainer.isGone = true
                holder.videoDuration.isGone = false

                holder.videoDuration.text =
                    TimeFormatter.formatDurationMinutes(attach.videoDuration)
            } else {
                holder.thumbnailGifLabelContainer.isGone = true
                holder.videoDuration.isGone = true
            }

            // Local files cache only their source data, while remote ones cache source and
            // transformed results. The target holds the ImageView through a WeakReference, so the
            // view is not kept alive by the load.
            val cacheStrategy = if (AttachmentUtils.isLocalUrl(attach.fileurl)) {
                DiskCacheStrategy.DATA
            } else {
                DiskCacheStrategy.ALL
            }

            val fragment = outerClass()
            fragment.requireActivity().loadAttachment(
                PictureUrl(attach.fileurl),
                cacheStrategy,
                false,
                ImageViewTarget(
                    WeakReference(
                        holder.thumbnailImage
                    )
                )
            )

            // An empty caption hides the caption box. Otherwise URLs in it get ArticleLinkSpan the
            // same way the comment text does.
            if (StringChecks.isEmpty(attach.caption)) {
                holder.captionContainer.isGone = true
            } else {
                holder.captionContainer.isGone = false
                val spannable =
                    TextPatterns.format(attach.caption).let {
                        SpannableString.valueOf(
                            it
                        )
                    }
                val matcher =
                    TextPatterns.urlPattern.matcher(spannable)
                while (matcher.find()) {
                    val matchStart = matcher.start()
                    val matchEnd = matcher.end()

                    val linkText = spannable.subSequence(matchStart, matchEnd).toString()

                    spannable.setSpan(
                        ArticleLinkSpan(
                            fragment.requireContext(),
                            linkText
                        ),
                        matchStart,
                        matchEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.caption.text = spannable
                holder.caption.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        /**
         * Nickname coloring has no writer case here, so an article author shows the default color
         * unless another flag applies. A missing IP or an empty title hides its view.
         */
        private fun bindArticleItem(
            holder: ArticleViewHolder,
            pair: Pair<Int, Any?>
        ) {
            val article = pair.second as LegacyArticle
            val context = holder.itemView.context

            Glide.with(context)
                .load(article.userPicture)
                .into(holder.ivProfile)

            holder.tvNickname.text = article.userNickname

            when {
                article.isAdminUser -> holder.tvNickname.setTextColor(outerClass().resources.getColor(2131100330))
                article.isOrganizationUser -> holder.tvNickname.setTextColor(outerClass().resources.getColor(2131099734))
                article.isCreatorUser -> holder.tvNickname.setTextColor(outerClass().resources.getColor(2131100328))
                article.isDisabledUser -> holder.tvNickname.setTextColor(outerClass().resources.getColor(2131099814))
                else -> holder.tvNickname.setTextColor(outerClass().resources.getColor(2131099819))
            }

            holder.tvDate.text = article.fullTime

            if (article.userIp != null) {
                holder.tvIp.isGone = false
                holder.tvIp.text = article.userIp
            } else {
                holder.tvIp.isGone = true
            }

            if (!StringChecks.isEmpty(article.title)) {
                holder.tvTitle.text =
                    TextPatterns.format(article.title)
                holder.tvTitle.isGone = false
            } else {
                holder.tvTitle.isGone = true
            }

            // The formatted text is set first and then read back from the TextView, and all spans
            // are applied to that copy.
            val spannable = TextPatterns.format(article.text)
            holder.tvText.text = spannable

            // Each entry holds the (start, end) range and the span kind: 1 = search keyword, 2 = link
            val spannableList =
                mutableListOf<Pair<Pair<Int, Int>, Int>>()

            val spannableString =
                SpannableString.valueOf(holder.tvText.text)
            var matcher = TextPatterns.urlPattern.matcher(spannableString)
            while (matcher.find()) {
                spannableList.add(Pair(Pair(matcher.start(), matcher.end()), 2))
            }

            // Hashtags become search spans only on boards marked searchable; URLs are always
            // collected.
            if (outerClass().moimInfo?.isSearchable == true) {
                matcher = TextPatterns.hashtagPattern.matcher(spannableString)
                while (matcher.find()) {
                    spannableList.add(Pair(Pair(matcher.start(), matcher.end()), 1))
                }
            }

            // Sorting by start position makes spans get applied in text order; a hashtag at 5 is
            // handled before a link at 20 no matter which pattern found it.
            spannableList.sortWith(Comparator { a, b ->
                (a.first.first).compareTo(b.first.first)
            })

            for (entry in spannableList) {
                val start = entry.first.first
                val end = entry.first.second
                val type = entry.second

                val linkText = spannableString.subSequence(start, end).toString()

                // The end < length check keeps the lookahead inside the text. A newline right
                // after a match gets a LineBreakSpan over that one character.
                if (end < spannableString.length) {
                    val spaceEnd = end + 1
                    if (spannableString.subSequence(end, spaceEnd).toString() == "\n") {
                        spannableString.setSpan(
                            LineBreakSpan(),
                            end,
                            spaceEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                if (type == 1) {
                    spannableString.setSpan(
                        SearchKeywordSpan(
                            linkText,
                            context,
                            outerClass()
                        ),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else if (type == 2) {
                    spannableString.setSpan(
                        ArticleLinkSpan(
                            context,
                            linkText
                        ),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            holder.tvText.text = spannableString
            holder.tvText.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * An id of 0 hides both the date and the action buttons. Like and option listeners get
         * codes 0 and 1 here, where top-level comments use 1 and 2, so the shared listener classes
         * can tell replies apart.
         */
        private fun bindChildCommentItem(
            holder: ChildCommentViewHolder,
            pair: Pair<Int, Any?>
        ) {
            val item = pair.second as Comments.CommentListItem
            val fragment = outerClass()
            val context = holder.itemView.context
            val views = holder.binding

            Glide.with(context)
                .load(item.userPicture)
                .into(views.ivProfile)

            val tvNickname = views.tvNickname
            tvNickname.text = item.userNickname

            if (item.isAdminUser) {
                tvNickname.setTextColor(context.resources.getColor(2131100330))
            } else if (item.isOrganizationUser) {
                tvNickname.setTextColor(context.resources.getColor(2131099734))
            } else if (item.isCreatorUser) {
                tvNickname.setTextColor(context.resources.getColor(2131100328))
            } else if (item.isWriterUser) {
                tvNickname.setTextColor(context.resources.getColor(2131099731))
            } else if (item.isDisabledUser) {
                tvNickname.setTextColor(context.resources.getColor(2131099814))
            } else {
                tvNickname.setTextColor(context.resources.getColor(2131099819))
            }

            if (item.id == 0L) {
                views.tvDate.isGone = true
                views.cvButtons.isGone = true
            } else {
                views.tvDate.text = item.fullTime
                views.tvDate.isGone = false
                views.cvButtons.isGone = false
            }

            val spannable =
                TextPatterns.format(item.text).let {
                    SpannableString.valueOf(
                        it
                    )
                }
            val matcher =
                TextPatterns.urlPattern.matcher(spannable)
            while (matcher.find()) {
                val matchStart = matcher.start()
                val matchEnd = matcher.end()

                val linkText = spannable.subSequence(matchStart, matchEnd).toString()

                spannable.setSpan(
                    ArticleLinkSpan(
                        context,
                        linkText
                    ),
                    matchStart,
                    matchEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            views.tvText.text = spannable
            views.tvText.movementMethod = LinkMovementMethod.getInstance()

            // The vote count is hidden unless posvote is above 0.
            if (item.posvote > 0) {
                views.tvVotesCount.isGone = false
                views.tvVotesCount.text = item.posvote.toString()
            } else {
                views.tvVotesCount.isGone = true
            }

            views.btnLike.setOnClickListener(CommentLikeClickListener(fragment, item, 0))
            views.btnOption.setOnClickListener(
                CommentOptionClickListener(
                    fragment,
                    1,
                    item,
                    holder
                )
            )

            if (item.userIp != null) {
                views.tvIp.isGone = false
                views.tvIp.text = item.userIp
            } else {
                views.tvIp.isGone = true
            }
        }

        /**
         * Binds a top-level comment with like, option and reply buttons. The reply listener gets
         * the fragment's input field so it can start a reply to this comment.
         */
        private fun bindCommentItem(
            holder: CommentViewHolder,
            item: Pair<Int, Any?>
        ) {
            val comment = item.second as Comments.CommentListItem
            val fragment = outerClass()
            val views = holder.binding
            val context = views.root.context

            Glide.with(context)
                .load(comment.userPicture)
                .into(views.ivProfile)

            val tvNickname = views.tvNickname
            tvNickname.text = comment.userNickname

            if (comment.isAdminUser) {
                tvNickname.setTextColor(context.resources.getColor(2131100330))
            } else if (comment.isOrganizationUser) {
                tvNickname.setTextColor(context.resources.getColor(2131099734))
            } else if (comment.isCreatorUser) {
                tvNickname.setTextColor(context.resources.getColor(2131100328))
            } else if (comment.isWriterUser) {
                tvNickname.setTextColor(context.resources.getColor(2131099731))
            } else if (comment.isDisabledUser) {
                tvNickname.setTextColor(context.resources.getColor(2131099814))
            } else {
                tvNickname.setTextColor(context.resources.getColor(2131099819))
            }

            // An id of 0 hides the date and the action buttons.
            if (comment.id == 0L) {
                views.tvDate.isGone = true
                views.cvButtons.isGone = true
            } else {
                views.tvDate.text = comment.fullTime
                views.tvDate.isGone = false
                views.cvButtons.isGone = false
            }

            TextPatterns.format(comment.text).let {
                SpannableString.valueOf(it)
            }.let { span ->
                val matcher =
                    TextPatterns.urlPattern.matcher(span)
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()

                    span.setSpan(
                        span.subSequence(start, end).toString().let {
                            ArticleLinkSpan(context, it)
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                views.tvText.text = span
                views.tvText.movementMethod = LinkMovementMethod.getInstance()
            }

            if (comment.posvote > 0) {
                views.tvVotesCount.isGone = false
                views.tvVotesCount.text = comment.posvote.toString()
            } else {
                views.tvVotesCount.isGone = true
            }

            views.btnLike.setOnClickListener(CommentLikeClickListener(fragment, comment, 1))
            views.btnOption.setOnClickListener(
                CommentOptionClickListener(
                    fragment,
                    2,
                    comment,
                    holder
                )
            )
            views.btnComment.setOnClickListener(
                CommentReplyClickListener(
                    fragment,
                    comment,
                    fragment.binding.etText, context, 1
                )
            )

            if (comment.userIp != null) {
                views.tvIp.isGone = false
                views.tvIp.text = comment.userIp
            } else {
                views.tvIp.isGone = true
            }

            // Only rows with parentId 0 have their background set: the selected color when this is
            // the comment being replied to, otherwise the normal color. That is why reply-state
            // changes end with notifyDataSetChanged.
            if (comment.parentId == 0L) {
                if (comment.id == fragment.selectedCommentId) {
                    views.contentLayout.setBackgroundColor(fragment.resources.getColor(2131100318))
                } else {
                    views.contentLayout.setBackgroundColor(fragment.resources.getColor(2131099687))
                }
            }
        }

        /**
         * Comment, reply and menu rows are bound by hand and throw NullPointerException naming any
         * missing child. Some children, such as 2131362414 and 2131362930, are checked for
         * presence but not kept. AD_ITEM reuses the single lazy ad holder, deleted comments reuse
         * DescriptionViewHolder, and any other type throws IllegalAccessException.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                COMMENT_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_comment, parent, false)
                    val btnComment = ViewFinder.findChildViewById(2131361965, view) as RelativeLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131361965)
                        )
                    val cvButtons = ViewFinder.findChildViewById(2131361967, view) as CardView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131361967)
                        )
                    val btnLike = ViewFinder.findChildViewById(2131361975, view) as RelativeLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131361975)
                        )
                    val btnOption = ViewFinder.findChildViewById(2131361976, view) as RelativeLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131361976)
                        )
                    val ivProfile = ViewFinder.findChildViewById(2131362413, view) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131362413)
                        )
                    if ((ViewFinder.findChildViewById(2131362414, view) as CardView?) == null) {
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131362414)
                        )
                    }
                    val contentLayout = ViewFinder.findChildViewById(2131362477, view) as LinearLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131362477)
                        )
                    val tvDate = ViewFinder.findChildViewById(2131363113, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363113)
                        )
                    val tvIp = ViewFinder.findChildViewById(2131363129, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363129)
                        )
                    val tvNickname = ViewFinder.findChildViewById(2131363145, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363145)
                        )
                    val tvText = ViewFinder.findChildViewById(2131363168, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363168)
                        )
                    val tvVotesCount = ViewFinder.findChildViewById(2131363179, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363179)
                        )
                    val binding = ListItemArticleCommentBinding(
                        view as LinearLayout,
                        btnComment,
                        cvButtons,
                        btnLike,
                        btnOption,
                        ivProfile,
                        contentLayout,
                        tvDate,
                        tvIp,
                        tvNickname,
                        tvText,
                        tvVotesCount
                    )

                    CommentViewHolder(binding)
                }
                CHILD_COMMENT_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_child_comment, parent, false)
                    val cvButtons = ViewFinder.findChildViewById(2131361967, view) as CardView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131361967)
                        )
                    val btnLike = ViewFinder.findChildViewById(2131361975, view) as RelativeLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131361975)
                        )
                    val btnOption = ViewFinder.findChildViewById(2131361976, view) as RelativeLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131361976)
                        )
                    val ivProfile = ViewFinder.findChildViewById(2131362413, view) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131362413)
                        )
                    if ((ViewFinder.findChildViewById(2131362414, view) as CardView?) == null) {
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131362414)
                        )
                    }
                    val tvDate = ViewFinder.findChildViewById(2131363113, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363113)
                        )
                    val tvIp = ViewFinder.findChildViewById(2131363129, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363129)
                        )
                    val tvNickname = ViewFinder.findChildViewById(2131363145, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363145)
                        )
                    val tvText = ViewFinder.findChildViewById(2131363168, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363168)
                        )
                    val tvVotesCount = ViewFinder.findChildViewById(2131363179, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363179)
                        )
                    val binding = ChildCommentBinding(
                        view as LinearLayout,
                        cvButtons,
                        btnLike,
                        btnOption,
                        ivProfile,
                        tvDate,
                        tvIp,
                        tvNickname,
                        tvText,
                        tvVotesCount
                    )

                    ChildCommentViewHolder(binding)
                }
                ARTICLE_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_body, parent, false)

                    ArticleViewHolder(
                        view
                    )
                }
                ATTACHMENT_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_attach, parent, false)

                    AttachViewHolder(
                        view
                    )
                }
                ATTACHMENT_LIST_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_attach_list, parent, false)

                    AttachmentListViewHolder(
                        view
                    )
                }
                ARTICLE_INFO_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_info, parent, false)

                    ArticleInfoViewHolder(
                        view
                    )
                }
                BEST_COMMENT_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_best_comment, parent, false)

                    BestCommentViewHolder(
                        view
                    )
                }
                LOADING_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_loading, parent, false)

                    LoadingViewHolder(
                        view
                    )
                }
                AD_ITEM -> {
                    communityBoardAdViewHolder
                }
                ARTICLE_DESCRIPTION_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_question_description, parent, false)

                    DescriptionViewHolder(
                        view
                    )
                }
                COMMENT_NAV_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_comment_nav, parent, false)
                    CommentNavViewHolder(
                        view
                    )
                }
                PREV_LOADING_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_prev_loading, parent, false)

                    LoadingViewHolder(
                        view
                    )
                }
                DELETED_COMMENT_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_deleted_comment, parent, false)

                    DescriptionViewHolder(
                        view
                    )
                }
                ARTICLE_MENU_ITEM -> {
                    val view =
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.list_item_article_menu, parent, false)
                    val root = view as ConstraintLayout
                    val divider = ViewFinder.findChildViewById(2131362126, view)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131362126)
                        )
                    if ((ViewFinder.findChildViewById(2131362930, view) as TextView?) == null) {
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131362930)
                        )
                    }
                    val tvBlockArticle = ViewFinder.findChildViewById(2131362975, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131362975)
                        )
                    val tvDeleteArticle = ViewFinder.findChildViewById(2131362994, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131362994)
                        )
                    val tvRemoveNotice = ViewFinder.findChildViewById(2131363042, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363042)
                        )
                    val tvSetNotice = ViewFinder.findChildViewById(2131363050, view) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(2131363050)
                        )
                    val binding = ArticleMenuBinding(
                        root,
                        divider,
                        tvBlockArticle,
                        tvDeleteArticle,
                        tvRemoveNotice,
                        tvSetNotice
                    )
                    ArticleMenuViewHolder(binding)
                }
                else -> throw IllegalAccessException()
            }
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            unregisterAdapterDataObserver(scrollRestoreObserver)
        }

        /**
         * Removes the first PREV_LOADING_ITEM row and redraws. The flag is cleared even if no such
         * row is found.
         */
        fun removeLoadingItem() {
            if (HAS_SPINNER) {
                HAS_SPINNER = false
                val spinner = items.firstOrNull { it.first == PREV_LOADING_ITEM }
                spinner?.let {
                    items.remove(it)
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Returns the index of the first comment or deleted-comment row, so spinners and the nav
         * row go just above the comments. For rows [article, info, menu, comment, …] it returns 3;
         * with no comment rows it returns the list size, which means append.
         */
        fun findInsertPosition(): Int {
            for (i in 0 until items.size) {
                if (items[i].first == COMMENT_ITEM) {
                    return i
                } else if (items[i].first == DELETED_COMMENT_ITEM) {
                    return i
                }
            }
            return items.size
        }

        /**
         * Rebinds only the menu row, and does nothing if there is none.
         */
        fun notifyArticleMenuChanged() {
            val index = items.indexOfFirst { it.first == ARTICLE_MENU_ITEM }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }

        /**
         * Removes at most one nav row, the first found.
         */
        fun removeCommentNavItem() {
            val navItem = items.firstOrNull { it.first == COMMENT_NAV_ITEM }
            navItem?.let {
                items.remove(it)
                notifyDataSetChanged()
            }
        }

        /**
         * Inserts the nav row above the first comment. There is no check for an existing nav row,
         * so callers add it only after removing the old one.
         */
        fun addCommentNavItem() {
            items.add(findInsertPosition(), Pair(COMMENT_NAV_ITEM, null))
            notifyDataSetChanged()
        }

        inner class ArticleMenuViewHolder(val binding: ArticleMenuBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Looks up its views once with findViewById. bindArticleItem fills them on each bind.
         */
        inner class ArticleViewHolder(v: View) :
            RecyclerView.ViewHolder(v) {
            val ivProfile: ImageView = v.findViewById(2131362413)
            val tvNickname: TextView = v.findViewById(2131363145)
            val tvDate: TextView = v.findViewById(2131363113)
            val tvIp: TextView = v.findViewById(2131363129)
            val tvTitle: TextView = v.findViewById(2131363173)
            val tvText: TextView = v.findViewById(2131363168)
        }

        /**
         * Horizontal thumbnail list for an attachment list row. Each cell's click runs
         * AttachmentClickListener with code 4 and the holder. Local files skip the TopCrop
         * transform and cache only source data; remote ones are cropped from the top and fully
         * cached.
         */
        inner class AttachmentAdapter(
            private val context: Context,
            val list: List<LegacyArticle.Attach>
        ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            override fun getItemCount(): Int {
                return list.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val attach = list[position]

                with(holder as AttachmentViewHolder) {
                    container.setOnClickListener(
                        AttachmentClickListener(4, this@ArticleDetailFragment, this)
                    )
                    if (AttachmentUtils.isGifFile(attach.filename)) {
                        videoDuration.isGone = true
                        gifLabelContainer.isGone = false
                        gifLabel.text =
                            String.format("%.1fMB", attach.filesize / 1024f / 1024f)
                    } else if (AttachmentUtils.isVideoFile(attach.filename)) {
                        gifLabelContainer.isGone = true
                        videoDuration.isGone = false
                        videoDuration.text = TimeFormatter.formatDurationMinutes(attach.videoDuration)
                    } else {
                        gifLabelContainer.isGone = true
                        videoDuration.isGone = true
                    }

                    Glide.with(context)
                        .load(PictureUrl(attach.fileurl))
                        .placeholder(context.resources.getDrawable(2131231106)).let {
                            when (AttachmentUtils.isLocalUrl(attach.fileurl)) {
                                true -> {
                                    it.diskCacheStrategy(DiskCacheStrategy.DATA)
                                }

                                else -> {
                                    it.diskCacheStrategy(DiskCacheStrategy.ALL)
                                }
                            }
                        }.let {
                            when (AttachmentUtils.isLocalUrl(attach.fileurl)) {
                                true -> {
                                    it
                                }
                                else -> {
                                    it.transform(TopCrop())
                                }
                            }
                        }.into(thumbnailImage)
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_article_attach_thumbnail, parent, false)
                return AttachmentViewHolder(view)
            }

            inner class AttachmentViewHolder(itemView: View) :
                RecyclerView.ViewHolder(itemView) {
                val thumbnailImage: ImageView = itemView.findViewById(2131362893)
                val gifLabel: TextView = itemView.findViewById(2131362289)
                val gifLabelContainer: LinearLayout = itemView.findViewById(2131362290)
                val videoDuration: TextView = itemView.findViewById(2131363215)
                val container: RelativeLayout = itemView.findViewById(2131362063)
            }
        }

        private inner class AttachmentListViewHolder(v: View) :
            RecyclerView.ViewHolder(v) {
            val attachThumbnailContainer: RecyclerView = v.findViewById(2131361918)
            /**
             * Per-holder flag read by bindAttachmentListItem so the item touch listener is added
             * only on a holder's first bind.
             */
            var touchListenerAdded = false
        }

        private inner class AttachViewHolder(v: View) :
            RecyclerView.ViewHolder(v) {

            val thumbnailImage: ImageView = v.findViewById(2131362893)
            val thumbnailGifLabel: TextView = v.findViewById(2131362891)
            val captionContainer: RelativeLayout = v.findViewById(2131362008)
            val caption: TextView = v.findViewById(2131362007)
            val thumbnailGifLabelContainer: LinearLayout = v.findViewById(2131362892)
            val thumbnailImageContainer: CardView = v.findViewById(2131362894)
            val videoDuration: TextView = v.findViewById(2131363215)
        }

        inner class BestCommentViewHolder(v: View) :
            RecyclerView.ViewHolder(v) {
            val ivProfile: ImageView = v.findViewById(2131362413)
            val tvNickname: TextView = v.findViewById(2131363145)
            val tvDate: TextView = v.findViewById(2131363113)
            val tvText: TextView = v.findViewById(2131363168)
            val tvVotesCount: TextView = v.findViewById(2131363179)
            val llContainer: LinearLayout = v.findViewById(2131362498)
        }

        inner class ChildCommentViewHolder(val binding: ChildCommentBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * Deletes the comment and then reloads the whole list, whatever deleteComment returns.
             */
            fun launchCommentAction(
                fragment: ArticleDetailFragment,
                commentItem: Comments.CommentListItem
            ) {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.xmlArticleRepository.deleteComment(commentItem.id)
                    fragment.reload()
                }
            }
        }

        inner class CommentViewHolder(val binding: ListItemArticleCommentBinding) :
            RecyclerView.ViewHolder(binding.root)

        inner class ArticleInfoViewHolder(v: View) :
            RecyclerView.ViewHolder(v) {
            val tvCommentsCount: TextView = v.findViewById(2131363093)
            val tvVotesCount: TextView = v.findViewById(2131363179)
            val tvScrapCount: TextView = v.findViewById(2131363159)
            val btnLike: LinearLayout = v.findViewById(2131361975)
            val btnScrap: LinearLayout = v.findViewById(2131361978)
            val btnScrapText: TextView = v.findViewById(2131361980)
            val btnScrapIcon: ImageView = v.findViewById(2131361979)
        }

        inner class CommentNavViewHolder(v: View) :
            RecyclerView.ViewHolder(v) {

            val flBtnPrevComment: FrameLayout = v.findViewById(2131362273)
            val flBtnFirstComment: FrameLayout = v.findViewById(2131362272)
        }

        /**
         * Used for both the bottom footer and the top previous-comments spinner. Its label is set
         * once at creation, so binding has nothing left to do.
         */
        private inner class LoadingViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            init {
                val text = itemView.findViewById<TextView>(2131363136)
                text.setText(R.string.article_detail_loading)
            }
        }

        /**
         * Holder with no fields or bind logic, used for description and deleted-comment rows.
         */
        inner class DescriptionViewHolder(v: View) : RecyclerView.ViewHolder(v)

        /**
         * Every thumbnail gets spacing on both sides; the first also gets edgeSpacing on its left,
         * the last on its right. With spacing 6 and edgeSpacing 18, a single thumbnail gets 24 px
         * on each side.
         */
        inner class SpacingItemDecoration(
            val edgeSpacing: Int,
            val spacing: Int
        ) : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                outRect.left = spacing
                outRect.right = spacing
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left += edgeSpacing
                }
                if (parent.getChildAdapterPosition(
                        view
                    ) == (parent.adapter?.itemCount ?: 0) - 1
                ) {
                    outRect.right += edgeSpacing
                }
            }
        }
    }

    /**
     * Sends a "commentlist_btn_click" event whose item_name is the action and whose item_id is the
     * comment id as text.
     */
    fun logCommentEvent(id: Long, itemName: String) {
        val bundle = Bundle()
        bundle.putString("item_name", itemName)
        bundle.putString("item_id", "${id}")
        analytics().logEvent("commentlist_btn_click", bundle)
    }

    /**
     * Returns the set supplied by articleRepository.getBlockedUserSet().
     */
    fun getCachedCommentIds(): HashSet<Long> {
        return articleRepository.getBlockedUserSet()
    }

    /**
     * Uses selectedCommentId as the parent, so -1 posts a top-level comment. On success it clears
     * the field and hint, leaves reply mode and reloads so the new comment appears. On failure it
     * only dismisses the dialog, leaving the typed text in place.
     */
    private fun sendCommentToServer(
        comment: String,
        anonymous: Boolean,
        commentDialog: ProgressDialog
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            xmlArticleRepository.writeComment(
                articleId,
                selectedCommentId,
                comment,
                anonymous
            ).handle({
                commentDialog.dismiss()

                binding.etText.let {
                    it.setText("")
                    it.setHint(R.string.article_detail_comment_hint)
                    it.onFocusChangeListener = null
                }

                selectedCommentId = -1L
                reload()
            }) {
                commentDialog.dismiss()
            }
        }
    }

    /**
     * Confirm dialog for article-level actions: OK runs ArticleConfirmClickListener and cancel
     * only dismisses. onOptionsItemSelected uses it for deletion.
     */
    fun showAlertDialog(messageRes: Int) {
        AlertDialog.Builder(activity).setMessage(messageRes)
            .setPositiveButton(R.string.article_detail_ok, ArticleConfirmClickListener(this))
            .setNegativeButton(R.string.article_detail_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Sends an "article_btn_click" event whose item_name is the action and whose item_id is this
     * article's id as text.
     */
    fun logArticleEvent(itemName: String) {
        val bundle = Bundle()
        bundle.putString("item_name", itemName)
        bundle.putString("item_id", "${articleId}")
        analytics().logEvent("article_btn_click", bundle)
    }
}
