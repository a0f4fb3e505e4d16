/*
 * Host activity that slides up, places an ArticleDetailFragment carrying the intent's "args"
 * bundle, and slides down on finish. The companion factories write that bundle, so its keys are
 * set in one place.
 */
package com.norteto.v2.ui.article

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import com.norteto.v2.R
import com.norteto.v2.data.model.MoimInfoItem
import com.zalrivia.everytime.ui.NavItem

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArticleDetailActivity : Hilt_ArticleDetailActivity() {
    override val screen: NavItem = NavItem.BoardRoute.BoardViewRoute

    override fun finish() {
        super.finish()
        // Runs after super.finish() so the slide-down exit replaces the default transition.
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail_host)
        initViews()

        // Only on a fresh start: after recreation the fragment manager restores the fragment, so
        // adding it again would stack a second copy, and the entry animation plays once.
        if (savedInstanceState == null) {
            overridePendingTransition(R.anim.slide_up, 0)
            // A missing bundle falls back to an empty one, so the fragment still gets non-null
            // arguments.
            val args = intent.getBundleExtra("args")
                ?: Bundle(0)
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment,
                    ArticleDetailFragment().apply {
                        arguments = args
                    },
                    "article_detail_fragment"
                )
                .commit()
        }
    }

    /** The toolbar is the action bar, where the fragment's menu goes, with the back button. */
    private fun initViews() {
        getToolbar()
        setupBackButton()
    }

    companion object {
        /**
         * commentId and moim may be null and are stored as null entries; bundleOf throws if moim's
         * type is one a Bundle cannot hold.
         */
        fun createIntent(context: Context, articleId: Long, commentId: Long?, moim: MoimInfoItem?): Intent {
            return Intent(context, ArticleDetailActivity::class.java).putExtra(
                "args",
                bundleOf(
                    "article_id" to articleId,
                    "comment_id" to commentId,
                    "moim" to moim,
                )
            )
        }

        fun createIntentForArticle(context: Context, articleId: Long, commentId: Long? = null): Intent =
            createIntent(context, articleId, commentId, null)

        /**
         * A null context makes this a no-op, and no comment id is ever passed.
         */
        fun startArticle(context: Context?, articleId: Long, moim: MoimInfoItem? = null) {
            context?.startActivity(createIntent(context, articleId, null, moim))
        }
    }
}
