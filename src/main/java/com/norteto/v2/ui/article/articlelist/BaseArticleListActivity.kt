/*
 * Base activity for article list screens. Subclasses supply the view model, the binding inflation
 * and the currently selected position. onCreate sets the binding, requests media read permissions
 * with request code 112, starts a screen-capture detector that reports the selected position with
 * a timestamp, and collects view model events into ArticleEventCollector. Detail screens opened by
 * that collector return through detailLauncher, and handleArticleResult applies the returned
 * extras to the list. Denied permissions lead to another request, a rationale dialog, or closing
 * the screen.
 */
package com.norteto.v2.ui.article.articlelist

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.norteto.campuspick.ui.PermissionDeniedClickListener
import com.norteto.campuspick.ui.PermissionRationaleClickListener
import com.norteto.v2.R
import com.norteto.v2.data.model.Writer
import com.norteto.v2.ui.ConfirmClickListener
import com.norteto.v2.ui.base.BaseActivity
import com.norteto.v2.util.ScreenCaptureDetector
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import util.hasPermissions
import util.shouldShowRationale

abstract class BaseArticleListActivity<VB : ViewBinding> : BaseActivity() {
    abstract val viewModel: BaseArticleListViewModel
    abstract val selectedPosition: Int?
    abstract fun inflateBinding(inflater: LayoutInflater): VB

    /**
     * Accessing binding before onCreate has called inflateBinding throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    /**
     * Built on first access and then reused, so the isShowing check in the event collector refers
     * to the same dialog each time.
     */
    val noticeDialog by lazy {
        AlertDialog.Builder(this).setMessage(getString(R.string.alert_screenshot_notice))
            .setPositiveButton(getString(R.string.confirm), ConfirmClickListener()).create()
    }

    /**
     * This is registered during field initialization, which is before the activity starts, as the
     * result API requires. Only RESULT_OK with non-null data is passed on.
     */
    val detailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let(::handleArticleResult)
            }
        }

    /**
     * The checks run in priority order. need_refresh wins over everything else, so
     * need_refresh=true with article_id=5 only refreshes. A missing or 0 id stops here. A deleted
     * article is removed, and any other result becomes an in-place update.
     */
    open fun handleArticleResult(data: Intent) {
        if (data.getBooleanExtra("need_refresh", false)) {
            viewModel.refresh()
            return
        }

        val articleId = data.getLongExtra("article_id", 0L)
            .takeIf { it != 0L } ?: return

        if (data.getBooleanExtra("is_article_deleted", false)) {
            viewModel.removeArticle(articleId)
            return
        }

        val title = data.getStringExtra("article_title")
        val body = data.getStringExtra("article_body")
        // From Android 13 the typed getParcelableExtra is used; older versions fall back to the
        // deprecated untyped overload.
        val writer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getParcelableExtra("article_user", Writer::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra("article_user")
        }
        // -1 means the count was not sent back
        val voteCount = data.getIntExtra("vote_count", -1).takeIf { it != -1 }
        val commentCount = data.getIntExtra("comment_count", -1).takeIf { it != -1 }

        // The header is only touched when a title came back. The list item is always updated, and
        // updateArticle receives whichever fields are null.
        if (title != null) {
            viewModel.updateHeaderArticles(articleId, title)
        }

        viewModel.updateListItem(
            articleId = articleId,
            data = viewModel.updateArticle(title, body, voteCount, commentCount, writer)
        )
    }

    /**
     * Every finish, including the one after a permission denial, plays the slide-out-right
     * transition.
     */
    final override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result for request code 112 while media permissions are still missing triggers a new
        // request, so the flow returns to onRequestPermissionsResult.
        if (requestCode == 112 && !hasPermissions(mediaPermissions)) {
            requestPermissions(mediaPermissions, 112)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter transition is set before super.onCreate so it applies to this activity's
        // opening.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_hold)
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)

        // Request code 112 is the value that onActivityResult and onRequestPermissionsResult check
        // for, so all three must stay in sync.
        if (!hasPermissions(mediaPermissions)) {
            requestPermissions(mediaPermissions, 112)
        }

        ScreenCaptureDetector(this, lifecycle) {
            // With no selected position the capture is ignored and no timestamp is produced.
            val position = selectedPosition ?: return@ScreenCaptureDetector

            lifecycleScope.launch {
                // The timestamp uses the device's default locale and time zone, formatted with the
                // pattern above.
                val mark = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(System.currentTimeMillis())
                viewModel.detectScreenCapture(position, mark)
            }
        }

        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it continues until that scope is cancelled
            // when the activity is destroyed.
            viewModel.events.collect(collector = ArticleEventCollector(this@BaseArticleListActivity))
        }
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 112 && !hasPermissions(mediaPermissions)) {
            // A rationale dialog is shown only when the system reports one should be shown.
            // Otherwise the screen closes through the overridden finish.
            if (shouldShowRationale(mediaPermissions)) {
                AlertDialog.Builder(this).setMessage(R.string.app_permission_explain_content)
                    .setCancelable(false)
                    .setPositiveButton(
                        R.string.permission_explain_allow,
                        PermissionRationaleClickListener(this),
                    )
                    .setNegativeButton(
                        R.string.cancel,
                        PermissionDeniedClickListener(this),
                    )
                    .show()
            } else {
                finish()
            }
        }
    }

    companion object {
        @JvmField
        val mediaPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}
