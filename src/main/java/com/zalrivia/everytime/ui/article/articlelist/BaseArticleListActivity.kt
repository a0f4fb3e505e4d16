/*
 * Base activity for article list screens that inflates a subclass-supplied view binding, asks for
 * storage or media read permission and reacts to events from the view model. A collector started
 * in onCreate reads viewModel.eventEmitter and, for each event, opens the detail screen through
 * resultLauncher, shows a menu or dialog, or passes an ad action to AppSchemeUtil. Results coming
 * back from the detail screen go through handleActivityResult and are turned into a refresh, a
 * deletion or an in-place item update on the view model. The permission request and the return
 * from the settings screen share request code 112, so the permission check repeats until access is
 * granted or the screen closes.
 */
package com.zalrivia.everytime.ui.article.articlelist

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.keyinput.Preconditions
import android.content.ActivityNotFoundException
import android.net.Uri
import android.provider.Settings
import com.norteto.gateway.NoOpClickListener
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.base.BaseActivity
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.ScreenCaptureDetector
import com.zalrivia.everytime.util.SnackbarUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

abstract class BaseArticleListActivity<VB : ViewBinding> : BaseActivity() {

    companion object {
        @JvmField
        val storagePermissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                READ_MEDIA_IMAGES,
                READ_MEDIA_VIDEO,
            )
        } else {
            arrayOf(
                READ_EXTERNAL_STORAGE,
            )
        }
    }

    /**
     * Assigned in onCreate before setContentView, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /**
     * When null, the screen-capture callback set up in onCreate does nothing.
     */
    abstract val boardId: Int?

    abstract val viewModel: BaseArticleListViewModel

    /**
     * Built lazily on first use, once the activity can serve as a context, and kept as one
     * instance so the isShowing check below can stop it from being shown twice.
     */
    private val screenCaptureDialog by lazy {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.message_warning_screen_capture))
            .setPositiveButton(getString(R.string.ok), NoOpClickListener())
            .create()
    }

    /**
     * Registered as a property initialiser, which the Activity Result API requires to happen
     * before the activity is started. Only a RESULT_OK return that carries data reaches
     * handleActivityResult, and cancelled returns are dropped.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            result.data?.also {
                handleActivityResult(it)
            }
        }
    }

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    /**
     * need_refresh takes priority over every other extra. Otherwise a missing article_id does
     * nothing. For example, article_id=42 with article_title "A" and no vote_count updates the
     * header with "A" and the list item with title "A" and voteCount null.
     */
    open fun handleActivityResult(intent: Intent) {
        if (intent.getBooleanExtra("need_refresh", false)) {
            viewModel.refresh()
        } else {
            // 0 is the default returned for a missing extra, so 0 is read as "no article".
            intent.getLongExtra("article_id", 0).takeIf { it != 0L }
                ?.also { articleId ->
                    if (intent.getBooleanExtra("is_article_deleted", false)) {
                        viewModel.deleteArticle(articleId)
                    } else {
                        val title = intent.getStringExtra("article_title")
                        val content = intent.getStringExtra("article_body")
                        // The typed getParcelableExtra overload exists only from TIRAMISU, so
                        // older versions use the deprecated untyped call.
                        val writer: Writer? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableExtra("article_user", Writer::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableExtra("article_user")
                        }
                        // -1 is the default for a missing extra and is mapped to null, so only
                        // counts that were actually sent are passed on as numbers.
                        val voteCount =
                            intent.getIntExtra("vote_count", -1).takeIf { it != -1 }
                        val commentCount =
                            intent.getIntExtra("comment_count", -1).takeIf { it != -1 }
                        // Header articles change only when a title came back, while the list item
                        // update below always runs, with null for each field that was absent.
                        title?.also {
                            viewModel.updateHeaderArticles(articleId, it)
                        }
                        viewModel.updateArticleListItems(articleId, ArticleUpdate(title, content, voteCount, commentCount, writer))
                    }
                }
        }
    }

    /**
     * Final so every subclass keeps the same exit animation. The transition is applied after
     * super.finish().
     */
    final override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation is set before super.onCreate so it applies to this activity's
        // opening.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.zoom_out)
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)

        // The permission request is made only when permission is missing. Its answer arrives in
        // onRequestPermissionsResult under the same code 112.
        if (!Preconditions.hasPermissions(this, storagePermissions)) {
            requestPermissions(storagePermissions, 112)
        }

        // Runs only when boardId is non-null. The timestamp is taken and formatted in the device
        // locale at the moment of capture. The work is then launched in viewModelScope, so it is
        // not a child of lifecycleScope and is not cancelled with it.
        val onScreenCaptured: () -> Unit = {
            boardId?.also { position ->
                lifecycleScope.launch {
                    val model = viewModel
                    val capturedAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(System.currentTimeMillis())
                    model.viewModelScope.launch {
                        // The fully qualified name selects the articlelist-package class, which is
                        // a different class from the util ScreenCaptureDetector imported above.
                        com.zalrivia.everytime.ui.article.articlelist.ScreenCaptureDetector(model, position, capturedAt).invoke()
                    }
                }
            }
        }
        // The util detector receives this activity's lifecycle together with the callback defined
        // above.
        ScreenCaptureDetector(this, lifecycle, onScreenCaptured)

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.eventEmitter.collect(object : FlowCollector<ArticleListEvent> {
                override suspend fun emit(value: ArticleListEvent) {
                    when (value) {
                        is ArticleListEvent.OpenArticle -> {
                            // Both article and board openings go through resultLauncher, so
                            // closing the detail screen comes back to handleActivityResult.
                            ArticleDetailActivity.Launcher.createIntent(
                                this@BaseArticleListActivity,
                                value.article.id,
                                value.article.parentCommentId,
                                value.board
                            ).also { resultLauncher.launch(it) }
                        }

                        is ArticleListEvent.OpenBoard -> {
                            // The board id is passed in the article-id position, with no parent
                            // comment id.
                            ArticleDetailActivity.Launcher.createIntent(
                                this@BaseArticleListActivity,
                                value.boardId,
                                null,
                                value.board
                            ).also { resultLauncher.launch(it) }
                        }

                        is ArticleListEvent.AdAction ->
                            AppSchemeUtil.openDeepLink(
                                this@BaseArticleListActivity,
                                value.action.intentUrl,
                                value.action.intentPackageName,
                                value.action.url,
                                true,
                                ArticleListAdActionListener(value.action, value.action.url, this@BaseArticleListActivity)
                            )

                        is ArticleListEvent.OpenArticleMenu ->
                            resources.getStringArray(R.array.article_list_item_long_click_menu)
                                .toMutableList().also { list ->
                                    if (!value.article.isMine) {
                                        // The "remove" entry is dropped for articles the user does
                                        // not own. If the list is then empty, no dialog is shown.
                                        list.remove(resources.getString(R.string.remove))
                                    }
                                }.also { list ->
                                    if (list.isNotEmpty()) {
                                        // The item listener ignores which entry was tapped and
                                        // always opens the confirmation dialog.
                                        AlertDialog.Builder(this@BaseArticleListActivity)
                                            .setItems(
                                                list.toTypedArray(),
                                                { _, _ ->
                                                    // Removal happens only through the confirm dialog's positive button.
                                                    AlertDialog.Builder(this@BaseArticleListActivity)
                                                        .setMessage(R.string.confirm_remove_article)
                                                        .setPositiveButton(R.string.ok, ArticleDialogClickListener(0, this@BaseArticleListActivity, value.article))
                                                        .setNegativeButton(R.string.cancel, null)
                                                        .show()
                                                })
                                            .show()
                                    }
                                }

                        is ArticleListEvent.PositionChanged -> {
                            // Shows a snackbar on the root view with the event's position.
                            SnackbarUtils.showSnackbarWithOptions(binding.root, value.position, false)
                        }

                        is ArticleListEvent.TabIndexChanged -> {
                            // Because the dialog is not cancellable, it can only be left through
                            // the OK button handled by ExitOrCancelClickListener.
                            AlertDialog.Builder(this@BaseArticleListActivity)
                                .setCancelable(false)
                                .setMessage(value.index)
                                .setPositiveButton(
                                    R.string.ok,
                                    ExitOrCancelClickListener(this@BaseArticleListActivity, 0)
                                )
                                .show()
                        }

                        ArticleListEvent.RetryEvent -> {
                            // The shared lazy dialog is shown only if it is not already on screen,
                            // so repeated events do not stack copies.
                            if (!screenCaptureDialog.isShowing) {
                                screenCaptureDialog.show()
                            }
                        }

                        ArticleListEvent.RefreshEvent -> {
                            // OK goes to LoginDialogClickListener with 0, Cancel closes the
                            // screen, and back or outside-tap cancellation is handled by
                            // DialogCancelListener.
                            AlertDialog.Builder(this@BaseArticleListActivity)
                                .setMessage(R.string.confirm_needauth_to_access_board)
                                .setPositiveButton(
                                    R.string.ok,
                                    LoginDialogClickListener(this@BaseArticleListActivity, 0)
                                )
                                .setNegativeButton(
                                    R.string.cancel,
                                    { _, _ -> finish() }
                                )
                                .setOnCancelListener(DialogCancelListener(this@BaseArticleListActivity))
                                .show()
                        }
                    }
                }

            })
        }
    }

    /**
     * Only code 112 is handled here, which is the return from the settings screen opened below. If
     * permission is still missing, it is requested again.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            112 -> {
                if (!Preconditions.hasPermissions(this, storagePermissions)) {
                    requestPermissions(storagePermissions, 112)
                }
            }
        }
    }
    /**
     * While permission is still missing, a permission whose rationale should not be shown (for
     * example after "don't ask again") leads to the settings dialog. If every permission still
     * allows a rationale, the activity finishes instead.
     */
    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            112 -> {
                if (!Preconditions.hasPermissions(this, storagePermissions)) {
                    if (storagePermissions.any { !shouldShowRequestPermissionRationale(it) }) {
                        AlertDialog.Builder(this)
                            .setMessage(R.string.err_required_storage_permission_to_upload_image)
                            .setCancelable(false)
                            .setPositiveButton(
                                R.string.settings,
                                { _, _ ->
                                    // Opens this app's settings page, or the app list when that page is missing.
                                    try {
                                        // Launched with code 112 so that returning from settings
                                        // lands in onActivityResult, which checks permission
                                        // again.
                                        startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:$packageName")), 112)
                                    } catch (anfe: ActivityNotFoundException) {
                                        // Falls back to the general application list when the
                                        // per-app details screen cannot be resolved.
                                        startActivityForResult(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), 112)
                                    }
                                })
                            .setNegativeButton(
                                R.string.cancel,
                                LoginDialogClickListener(this@BaseArticleListActivity, 1))
                            .show()
                    } else {
                        // The user declined while a rationale was still allowed, so the screen
                        // closes.
                        finish()
                    }
                }
            }
        }
    }
}
