/*
 * Routes clicks from many unrelated views through one listener, choosing the behaviour by the
 * integer action code given at construction. The holder and owner fields carry the objects each
 * branch needs. They are typed Any? and cast inside the branch, so the caller must pair each code
 * with the exact types that branch expects, or the cast throws ClassCastException. List-item
 * branches look up the item from the view holder's bound position at click time and return quietly
 * when it is gone.
 */
package app.ui.click

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norteto.data.ad.model.SearchAd
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.adapter.CardsetCardFallbackCallback
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog
import com.zalrivia.everytime.ui.notification.NotificationListAdapter
import com.zalrivia.everytime.ui.notification.NotificationListItem
import com.zalrivia.everytime.util.HomeListItem
import databinding.BottomsheetChatRoomCreateBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.internal.provider.fullscreen.d_2
import com.zalrivia.everytime.ui.article.articlelist.search.AdErrorHandler
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.ui.subject.CheckFilterListAdapter
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import com.zalrivia.everytime.ui.widgetsetting.WidgetSettingActivity
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuElement
import com.zalrivia.shared.ui.PopupMenuItem
import app.databinding.NextLectureSettingsHost
import java.util.ArrayList

class ActionClickListener(
    val action: Int,
    val holder: Any?,
    val owner: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Codes 3, 5, 6, 8, 10, 19, 20, 23 and 25 have their own branches; every other value is
        // handled as a popup menu item click.
        when (action) {

            3 -> {
                val ad = holder as ResolvedCompanion
                // The companion, the owner and the clicked view are passed straight to d_2.a; this
                // branch does nothing else.
                d_2.a(
                    ad,
                    (owner as d_2),
                    v
                )

            }

            5 ->
            {
                    val vh = holder as HomeListAdapter.LectureViewHolder
                    val adp = owner as HomeListAdapter

                    // The position is read when the click happens, not when the row was bound, so
                    // a rebound row resolves to its current item; a null position or a non-lecture
                    // item ends the click with no effect.
                    val pos = vh.bindingPositionOrNull ?: return
                    val item = vh.getItem(pos) as HomeListItem.LectureItem? ?: return

                    // An item with no id is still logged, using an empty string.
                    HomeListAdapter.logListItemClick(adp, item.id ?: "", item.position)

                    // For example, a lecture id of 42 opens the path /lecture/view/42 in the web
                    // view activity.
                    val urlPath = "/lecture/view/${item.lecture.id}"

                    CommonWebViewActivity.WebViewLauncher.start(adp.activity, urlPath)

            }

            6 ->
            {
                val vh = holder as HomeListAdapter.CardViewHolder
                val adp = owner as HomeListAdapter

                val pos = vh.bindingPositionOrNull ?: return
                val item = vh.getItem(pos) as HomeListItem.SmallCardItem? ?: return
                val cardset = item.card

                val url = cardset.url
                // Order of precedence: a non-empty url wins, then an article id above zero, then a
                // board id above zero. A card with none of these opens nothing but can still log
                // an ad click below.
                if (!url.isNullOrEmpty()) {
                    // The ad flag is true whenever adIdentifier is non-null, even if empty, while
                    // the logging below needs a non-empty one.
                    AppSchemeUtil.openDeepLink(
                        adp.activity,
                        cardset.intentUrl,
                        cardset.intentPackageName,
                        url, cardset.adIdentifier != null,
                        CardsetCardFallbackCallback(cardset, url, adp)
                    )
                }
                else if (cardset.articleId > 0)
                {
                    ArticleDetailActivity.Launcher.start(
                        context = adp.activity,
                        articleId = cardset.articleId
                    )
                }
                else if (cardset.boardId > 0) {
                    val context = adp.activity
                    // A category id of zero or less opens the board without a category.
                    if (cardset.boardCategoryId > 0) {
                        // Opens the board with its category as a one-intent activity stack
                        val intents = ArrayList<Intent>()
                        intents.add(
                            BoardArticleListActivity.Starter.createIntent(
                                adp.activity,
                                cardset.boardId,
                                cardset.boardCategoryId
                            )
                        )
                        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                        context.startActivities(intents.toTypedArray(), null)
                    } else {
                        BoardArticleListActivity.Starter.start(context, cardset.boardId)
                    }
                }

                // Ad logging runs after navigation, whichever target was used.
                if (!cardset.adIdentifier.isNullOrEmpty()) {
                    var adFileName: String? = null
                    cardset.attach?.fileUrl?.let {
                        // Only the last path segment is logged, so a fileUrl of a/b/banner.png
                        // gives banner.png; with no attach or fileUrl the name stays null.
                        adFileName = it.split("/").last()
                    }
                    HomeListAdapter.logAdClick(adp, adFileName)
                }

            }

            8 ->
            {
                val vh = holder as SearchArticleListActivity
                val advertisement = owner as SearchAd.Advertisement
                // The last segment of hlsUrl is logged as the file name before the deep link
                // opens, and the ad flag passed to openDeepLink is always true in this branch.
                vh.viewModel.logAdImpression(
                    EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType.EVERYTIME,
                    "search",
                    advertisement.hlsUrl.split("/").last(),
                    vh.isDarkMode
                )
                val url = advertisement.url
                AppSchemeUtil.openDeepLink(
                    vh, advertisement.intentUrl,
                    advertisement.intentPackageName,
                    url,
                    true,
                    AdErrorHandler(advertisement, url, vh)
                )
            }


            10 ->
            {
                val vh = holder as BottomsheetChatRoomCreateBinding
                val dialog = owner as ChatRoomCreateBottomSheetDialog
                // Native mode is flipped first. The title is then updated from whether foreigner
                // mode is about to become visible, and only after that is the foreigner group
                // flipped to match.
                vh.grNativeMode.visibility =
                    if (vh.grNativeMode.visibility == View.GONE) View.VISIBLE else View.GONE
                val isForeignValueUpdate = vh.grForeignerMode.visibility == View.GONE
                dialog.updateTitle(isForeignValueUpdate)
                vh.grForeignerMode.visibility =
                    if (isForeignValueUpdate) View.VISIBLE else View.GONE
            }


            19 ->
            {
                val vh = holder as NotificationListAdapter.NotificationViewHolder
                val adapter = owner as NotificationListAdapter

                val pos = vh.bindingPositionOrNull ?: return
                val item = vh.getItem(pos) as NotificationListItem.NotificationItem? ?: return

                // The same position used for the lookup is passed to the adapter's secondary-click
                // listener.
                adapter.onItemEventListener.onItemSecondaryClick(pos, item)
            }


            20 ->
            {
                val vh = holder as CheckFilterListAdapter.ItemViewHolder
                val adp = owner as CheckFilterListAdapter

                val pos = vh.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return

                // The position is shifted down by one before reaching the listener, so adapter
                // position 3 is reported as 2; NO_POSITION ends the click above.
                adp.listener.onItemClick(pos - 1)
            }


            23 -> {
                (holder as BottomSheetDialog).dismiss()
                val fragment = owner as TimetableFragment
                fragment.logItemClick("setting_widget")
                val context = fragment.requireContext()
                context.startActivity(Intent(context, WidgetSettingActivity::class.java))
            }


            25 -> NextLectureWidgetSettingActivity.showTextAlignDialog(
                holder as NextLectureWidgetSettingActivity,
                owner as NextLectureSettingsHost
            )




            else -> { // Popup menu item click
                // onItemClick runs only while the menu still has an anchor view, but the menu is
                // always dismissed. keepAnchorSelected is set from hasSubmenu before dismissal, so
                // an item with a submenu leaves its anchor selected.
                val menu = holder as EverytimePopupMenu
                val element = owner as PopupMenuElement

                menu.anchorView?.let { anchor ->
                    (element as PopupMenuItem).onItemClick(anchor)
                }
                menu.keepAnchorSelected = (element as PopupMenuItem).hasSubmenu
                menu.dismiss()
            }

        }
    }




}
