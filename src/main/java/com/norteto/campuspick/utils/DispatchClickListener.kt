/*
 * Routes a view click to one of seven handlers chosen by kind. Each handler casts bound, owner and
 * payload to its own fixed types. Because all four values are vals set at construction, one
 * listener instance always runs the same handler with the same objects. The handlers cover ad and
 * card deep links, passing the click on to the static c_2.a and m0_2.e.a, slide navigation, moving
 * an attached image up, copying a timetable share URL, and opening a subject editor.
 */
package com.norteto.campuspick.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import appresources.R
import com.norteto.data.ad.model.EverytimeAd
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.gfpsdk.internal.c1_2
import com.naver.gfpsdk.internal.provider.fullscreen.c_2
import com.naver.gfpsdk.internal.provider.m0_2
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.model.SubjectModel
import com.zalrivia.everytime.ui.adapter.BrowserFallbackListener
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.adapter.SlideBrowserFallback
import com.zalrivia.everytime.data.model.Sections
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.articlewrite.ArticleWriteActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.timetable.TimetableTableFragment
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.SnackbarUtils
import java.util.Collections

/**
 * Shared click listener: [kind] selects the handler, which decides how
 * [bound], [owner] and [payload] are interpreted.
 */
class DispatchClickListener(
    val bound: Any?,
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Any kind outside 0–6 goes to editSubject. Each handler casts bound, owner and payload to fixed
     * types, so a mismatched set throws ClassCastException on click.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> openAdDefaultAction(view)
            1 -> forwardFullscreenUrlClick(view)
            2 -> forwardNativeAssetClick(view)
            3 -> openDailyCard(view)
            4 -> openSlide(view)
            5 -> moveImageUp(view)
            6 -> copyTimetableUrl(view)
            else -> editSubject(view)
        }
    }

    /**
     * Expects an EverytimeAd.DefaultAction, a CampusPickAdManager and a Context that must also be
     * an Activity; any other Context fails at the Activity cast.
     */
    private fun openAdDefaultAction(view: View?) {
        val action = bound as EverytimeAd.DefaultAction
        val adManager = owner as CampusPickAdManager
        val context = payload as Context

        val intentPackageName = action.intentPackageName
        val intentUrl = action.intentUrl
        // A null intent URL or package name is passed as an empty string, while action.url is
        // passed unchanged; the listener gets the same action and context.
        adManager.navigator.openDeepLink(context as Activity, intentUrl.orEmpty(), intentPackageName.orEmpty(), action.url, CampusPickAdManager.ActionClickListener(action, context))
    }

    /**
     * Passes the untyped bound object, the c_2 owner, the String payload and the clicked view
     * straight to the static c_2.a.
     */
    private fun forwardFullscreenUrlClick(view: View?) {
        val bObj = bound as Any
        val ow = owner as c_2
        val arg = payload as String

        c_2.a(bObj, ow, arg, view)
    }

    /**
     * Passes the m0_2 instance, the list owner, the c1_2.d_2 payload and the view to m0_2.e.a.
     */
    private fun forwardNativeAssetClick(view: View?) {
        val bObj = bound as m0_2
        val ow = owner as List<*>
        val arg = payload as c1_2.d_2

        m0_2.e.a(bObj, ow, arg, view)
    }

    private fun openDailyCard(view: View?) {
        val dailyCard = bound as Home.DailyCards.DailyCard
        val homeAdapter = owner as HomeListAdapter
        val viewHolder = payload as HomeListAdapter.DailyCardAdapter.DailyCardItemViewHolder

        val url = dailyCard.url

        // A card with a null or empty url does nothing, not even logging. Otherwise it opens with
        // false as the fifth argument, where openSlide passes whether the slide has an ad
        // identifier.
        if (!url.isNullOrEmpty()) {
            val intentPackageName = dailyCard.intentPackageName
            val intentUrl = dailyCard.intentUrl
            AppSchemeUtil.openDeepLink(
                homeAdapter.activity, intentUrl, intentPackageName, url,
                false, BrowserFallbackListener(dailyCard, url, homeAdapter)
            )
            // Logging comes after the deep-link call and uses the holder's current adapter
            // position.
            HomeListAdapter.logDailyCardClick(homeAdapter, dailyCard, viewHolder.bindingAdapterPosition, true)
        }
    }

    private fun openSlide(view: View?) {
        val viewHolder = bound as HomeListAdapter.SlidesetAdapter.SlideViewHolder
        val homeAdapter = owner as HomeListAdapter
        val slidesetAdapter = payload as HomeListAdapter.SlidesetAdapter

        // Returns silently when the holder reports no binding position.
        val position = viewHolder.bindingPositionOrNull ?: return
        // Items that are not a Slide are ignored before any logging.
        val slideData = viewHolder.getItem(position) as? Sections.Section.Slideset.Slide ?: return

        // The click is logged before any navigation.
        HomeListAdapter.logListItemClick(homeAdapter, slidesetAdapter.keyPrefix.orEmpty(), position)
        val adIdentifier = slideData.adIdentifier
        if (!adIdentifier.isNullOrEmpty()) {
            // The ad log key is the last path segment of the attachment URL: for
            // ".../img/banner.png" it is "banner.png". A URL ending in "/" gives an empty string.
            HomeListAdapter.logAdClick(homeAdapter, slideData.attach.fileUrl.split("/").last())
        }

        val url = slideData.url
        // A non-empty url takes priority; articleId and boardId are checked only when url is null
        // or empty.
        if (!url.isNullOrEmpty()) {
            AppSchemeUtil.openDeepLink(
                homeAdapter.activity, slideData.intentUrl, slideData.intentPackageName, url,
                slideData.adIdentifier != null,
                SlideBrowserFallback(slideData, url, homeAdapter)
            )
            return
        }
        val context = homeAdapter.activity
        // A positive article id wins over the board id. If neither id is positive, the click is
        // only logged.
        if (slideData.articleId > 0) {
            ArticleDetailActivity.start(context, slideData.articleId)
        } else if (slideData.boardId > 0) {
            if (slideData.boardCategoryId > 0) {
                // With a category, the intent from createIntent is launched through
                // startActivities as a one-element array; without one, the plain start helper is
                // used.
                context.startActivities(listOf(
                    BoardArticleListActivity.createIntent(
                        homeAdapter.activity, slideData.boardId, slideData.boardCategoryId
                    )
                ).toTypedArray())
            } else {
                BoardArticleListActivity.start(context, slideData.boardId)
            }
        }
    }

    private fun moveImageUp(view: View?) {
        val viewHolder = bound as ArticleWriteActivity.ImageAdapter.ImageViewHolder
        val activity = owner as ArticleWriteActivity
        val imageAdapter = payload as ArticleWriteActivity.ImageAdapter

        // Position 0 cannot move up, and a negative position such as RecyclerView.NO_POSITION (-1)
        // also stops here.
        val position = viewHolder.run { bindingAdapterPosition }.takeIf { it > 0 } ?: return

        // The backing list is changed before the adapter is notified so that it redraws the new
        // order. For adjacent indices a swap equals a move: position 2 swaps with 1 and is
        // reported as a move from 2 to 1.
        Collections.swap(
            activity.attachItems,
            position,
            position - 1,
        )
        imageAdapter.notifyItemMoved(position, position - 1)
    }

    private fun copyTimetableUrl(view: View?) {
        val dialog = bound as BottomSheetDialog
        val fragment = owner as TimetableFragment
        val timetable = payload as Timetables.Timetable

        // The dialog is dismissed and the click logged before the clipboard write.
        dialog.dismiss()
        fragment.logItemClick("setting_url")
        val clipboard = fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is fixed, and the text places the timetable identifier after "/@".
        clipboard.setPrimaryClip(ClipData.newPlainText("school timetable url", "https://timetable-share.example/@${timetable.identifier}"))
        SnackbarUtils.showSnackbarWithOptions(fragment.binding.root, R.string.msg_url_copied, false)
    }

    private fun editSubject(view: View?) {
        val dialog = bound as BottomSheetDialog
        val fragment = owner as TimetableTableFragment
        val subject = payload as SubjectModel

        dialog.dismiss()
        // With no current timetable the dialog still closes, but nothing is launched or logged.
        fragment.currentTimetable?.let {
            val intent = SubjectAddManuallyActivity.newIntent(fragment.requireContext(), it, subject)
            // The edited subject comes back through the fragment's resultLauncher callback, not
            // through this listener.
            fragment.resultLauncher.launch(intent)
            fragment.logItemNameEvent("subject_edit")
        }
    }
}
