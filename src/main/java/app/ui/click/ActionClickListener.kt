package app.ui.click

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.norteto.campuspick.data.model.Article
import com.norteto.campuspick.ui.adapter.ArticleListAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem
import com.norteto.campuspick.ui.adapter.viewHolder.ArticleDetailAttachesViewHolder
import com.norteto.data.ad.model.SearchAd
import com.norteto.data.chat.model.JoinRequestList
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.internal.provider.fullscreen.d_2
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.adapter.CardsetPagerAdapter
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.adapter.HomeListAdapter.SmallVerticalCardViewHolder.CardsetCardLinkCallback
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.articlelist.search.AdErrorHandler
import com.zalrivia.everytime.ui.article.articlelist.search.SearchArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingDialog
import com.zalrivia.everytime.ui.chat.chatRoomCreate.ChatRoomCreateBottomSheetDialog
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditNicknameProfileFragment
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListAdapter
import com.zalrivia.everytime.ui.chat.chatRoomCreate.adapter.JoinConditionListItem
import com.zalrivia.everytime.ui.chat.chatroom.adapter.ChatDrawerListAdapter
import com.zalrivia.everytime.ui.chat.chatroom.adapter.model.ChatDrawerListItem
import com.zalrivia.everytime.ui.chat.chatroom.joinrequest.ManageJoinRequestListAdapter
import com.zalrivia.everytime.ui.chat.letterbox.drawer.LetterBoxDrawerListAdapter
import com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListAdapter
import com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListItem
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.memo.MoimCreateActivity
import com.zalrivia.everytime.ui.notification.NotificationListAdapter
import com.zalrivia.everytime.ui.notification.NotificationListItem
import com.zalrivia.everytime.ui.subject.CheckFilterListAdapter
import com.zalrivia.everytime.ui.subject.SubjectAdapter
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.timetable.TimetableFragmentListItem
import com.zalrivia.everytime.ui.timetable.TimetableMenuAdapter
import com.zalrivia.everytime.ui.todo.TodoCreateActivity
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import com.zalrivia.everytime.ui.widgetsetting.WidgetSettingActivity
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.HomeListItem
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuElement
import com.zalrivia.shared.ui.PopupMenuItem
import com.zalrivia.shared.ui.util.KeyboardUtils
import app.databinding.FragmentChatRoomCreateNicknameBinding
import app.databinding.ItemLetterBoxDrawerSettingBinding
import app.databinding.LayoutNativeForeignerBinding
import app.databinding.MultiTextBinding
import app.databinding.TodoCreateBinding
import app.databinding.NextLectureSettingsHost
import app.res2.R
import java.util.ArrayList

/**
 * Routes every click through one listener, chosen by the action code. Each code expects a specific
 * pair of holder and owner types; a mismatched pair or a null either one throws ClassCastException
 * on click, not at construction.
 */
class ActionClickListener(
    val action: Int,
    val holder: Any?,
    val owner: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Codes 0 to 25 have their own branches. Any other code falls to the popup-menu branch at
        // the end.
        when (action) {

            0 -> {
                val vh = holder as ArticleListAdapter.ArticleDefaultViewHolder
                val lst = owner as ArticleListAdapter
                // A null position means the holder is not bound to an adapter position, so the
                // click is ignored.
                val pos = vh.bindingPositionOrNull ?: return

                // Only a null item returns quietly. An item of another type fails the cast and
                // throws.
                val item =
                    vh.getItem(pos) as ArticleListItem.Article.ArticleDefaultViewHolderItem?
                        ?: return

                lst.actionListener.onArticleClick(item)
            }


            1 -> {
                val vh = holder as ArticleListAdapter.ArticleWithoutThumbnailViewHolder
                val lst = owner as ArticleListAdapter

                val pos = vh.bindingPositionOrNull ?: return

                val item =
                    vh.getItem(pos) as ArticleListItem.Article.ArticleWithoutThumbnailItem?
                        ?: return

                lst.actionListener.onArticleClick(item)
            }


            2 -> {
                val vh = holder as ArticleDetailAttachesViewHolder.AttachListAdapter.AttachViewHolder
                val adp = owner as ArticleDetailAttachesViewHolder.AttachListAdapter

                val pos = vh.bindingPositionOrNull ?: return

                val item =
                    vh.getItem(pos) as Article.Attach?
                        ?: return

                adp.onAttachClick(item)
            }

            3 -> {
                val ad = holder as ResolvedCompanion
                d_2.a(
                    ad,
                    (owner as d_2),
                    v
                )

            }

            4 -> {
                val vh = holder as CardsetPagerAdapter.CardsetViewHolder
                val adp = owner as CardsetPagerAdapter

                val p = vh.bindingAdapterPosition
                // Holder was removed or not yet laid out. Checked before indexing items, which
                // would otherwise throw for -1.
                if (p == RecyclerView.NO_POSITION) return

                CardsetPagerAdapter.start(adp, vh.binding.root.context, adp.items[p])
            }

            5 ->
            {
                    val vh = holder as HomeListAdapter.LectureViewHolder
                    val adp = owner as HomeListAdapter

                    val pos = vh.bindingPositionOrNull ?: return
                    val item = vh.getItem(pos) as HomeListItem.LectureItem? ?: return

                    HomeListAdapter.logListItemClick(adp, item.title, item.position)

                    // For a lecture with id 42 this yields "/lecture/view/42".
                    val urlPath = "/lecture/view/${item.lecture.id}"

                    CommonWebViewActivity.WebViewLauncher.start(adp.activity, urlPath)

            }

            6 ->
            {
                val vh = holder as HomeListAdapter.SmallVerticalCardViewHolder
                val adp = owner as HomeListAdapter

                val pos = vh.bindingPositionOrNull ?: return
                val item = vh.getItem(pos) as HomeListItem.SmallCardItem? ?: return
                val cardset = item.card

                val url = cardset.url
                // Targets are tried in order: a non-empty url first, then an article, then a
                // board. Ids of 0 or below count as absent, and a card with none of them opens
                // nothing.
                if (!url.isNullOrEmpty()) {
                    AppSchemeUtil.openDeepLink(
                        adp.activity,
                        cardset.intentUrl,
                        cardset.intentPackageName,
                        url, cardset.adIdentifier != null,
                        CardsetCardLinkCallback(cardset, url, adp)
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
                    // A category is used only when it is positive. Otherwise the plain board
                    // screen is started.
                    if (cardset.boardCategoryId > 0) {
                        // Opens the board with its category as a one-intent activity stack
                        val intents = ArrayList<Intent>()
                        intents.add(
                            BoardArticleListActivity.Starter.newIntent(
                                adp.activity,
                                cardset.boardId,
                                cardset.boardCategoryId
                            )
                        )
                        // The list always holds exactly one intent here, so this check passes. An
                        // empty list would throw IllegalStateException before startActivities
                        // runs.
                        check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                        context.startActivities(intents.toTypedArray(), null)
                    } else {
                        BoardArticleListActivity.Starter.start(context, cardset.boardId)
                    }
                }

                // Runs after whichever branch above ran, including when none opened anything. So
                // every click on an ad card is logged.
                if (!cardset.adIdentifier.isNullOrEmpty()) {
                    var adFileName: String? = null
                    cardset.attach?.fileUrl?.let {
                        // Takes the last path segment, e.g. "a/b/banner.png" gives "banner.png".
                        // split never returns an empty list, so last() cannot throw. A url ending
                        // in "/" gives "".
                        adFileName = it.split("/").last()
                    }
                    HomeListAdapter.logAdRequested(adp, adFileName)
                }

            }

            7 ->
            {
                val vh = holder as com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter.ArticleViewHolder
                val adp = owner as com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter

                val pos = vh.bindingPositionOrNull ?: return
                val item = vh.getItem(pos) as com.zalrivia.everytime.ui.article.articlelist.ArticleListItem.ArticleItem? ?: return

                // The adapter position is passed along with the article.
                adp.listener.onArticleClick(item.article, pos)
            }

            8 ->
            {
                val vh = holder as SearchArticleListActivity
                val advertisement = owner as SearchAd.Advertisement
                // The impression is logged before the link is opened, and independently of whether
                // the open succeeds. The last segment of hlsUrl serves as the file name, as in the
                // card branch above.
                vh.viewModel.logAdImpression(
                    EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType.EVERYTIME,
                    "search",
                    advertisement.hlsUrl.split("/").last(),
                    vh.isDarkMode
                )
                val url = advertisement.url
                // The fifth argument is always true here, while the card branch passes whether the
                // card has an ad identifier.
                AppSchemeUtil.openDeepLink(
                    vh, advertisement.intentUrl,
                    advertisement.intentPackageName,
                    url,
                    true,
                    AdErrorHandler(advertisement, url, vh)
                )
            }


            9 -> {
                ChatRoomProfileSettingDialog.onNickNameClick(
                    holder as ChatRoomProfileSettingDialog.ChatRoomProfileType.NickName,
                    owner as ChatRoomProfileSettingDialog,
                    v
                )
            }


            10 ->
            {
                val vh = holder as LayoutNativeForeignerBinding
                val dialog = owner as ChatRoomCreateBottomSheetDialog
                vh.grNativeMode.visibility =
                    if (vh.grNativeMode.visibility == View.GONE) View.VISIBLE else View.GONE
                // Read before grForeignerMode changes, so it is true exactly when the foreigner
                // group is about to become visible. The title is updated to that new state.
                val isForeignValueUpdate = vh.grForeignerMode.visibility == View.GONE
                dialog.updateTitle(isForeignValueUpdate)
                // Both groups flip on every click. They stay opposite to each other only if they
                // start that way.
                vh.grForeignerMode.visibility =
                    if (isForeignValueUpdate) View.VISIBLE else View.GONE
            }

            11 ->
            {
                val vh = holder as FragmentChatRoomCreateNicknameBinding
                val f = owner as EditNicknameProfileFragment
                KeyboardUtils.hide(v)
                val context = v.context
                val popup = PopupMenu(context, vh.container, 7, 0, R.style.PopUpMenuStyle)

                popup.menuInflater.inflate(R.menu.chat_room_user_profile, popup.menu)

                popup.setOnMenuItemClickListener(f::onMenuItemClick)
                popup.setForceShowIcon(true)
                popup.show()
            }

            12 ->
            {
                val holder = holder as JoinConditionListAdapter.JoinConditionViewHolder
                val adp = owner as JoinConditionListAdapter

                val pos = holder.bindingPositionOrNull ?: return

                val item = holder.getItem(pos) as JoinConditionListItem.Chip.Everyone? ?: return

                // Clicking an already selected chip does nothing. Of the unselected ones, only
                // ENTER_YEAR and SCHOOL_DEPT trigger a callback.
                if (!item.isSelected) {
                    when (item.type) {
                        JoinConditionListItem.Chip.Everyone.EveryoneType.ENTER_YEAR -> adp.listener.onClick()
                        JoinConditionListItem.Chip.Everyone.EveryoneType.SCHOOL_DEPT -> adp.actionListener.onClick()
                        else -> {}
                    }
                }
            }

            13 ->
            {
                val vh = holder as ChatDrawerListAdapter.UserViewHolder
                val adp = owner as ChatDrawerListAdapter

                val pos = vh.bindingPositionOrNull ?: return
                val item = vh.getItem(pos) as ChatDrawerListItem.ProfileItem? ?: return

                adp.onRoomSelected(item.profile)
            }


            14 ->
            {
                val vh = holder as ManageJoinRequestListAdapter.JoinRequestViewHolder
                val adp = owner as ManageJoinRequestListAdapter

                val pos = vh.bindingPositionOrNull ?: return

                val item = vh.getItem(pos) as JoinRequestList.JoinRequest? ?: return

                adp.listener.onJoinRequestClick(item.requestId)
            }

           15 ->
           {
               val adp = holder as LetterBoxDrawerListAdapter
               val binding = owner as ItemLetterBoxDrawerSettingBinding

               // The listener receives the opposite of the switch's current state. The switch
               // itself is not toggled here.
               val newValue = !binding.swSetting.isChecked

               adp.listener.onSettingChanged(newValue)
           }


           16 ->
           {
               val vh = holder as LetterBoxListAdapter.LetterBoxViewHolder
               val adp = owner as LetterBoxListAdapter

               val pos = vh.bindingPositionOrNull ?: return
               val item = vh.getItem(pos) as LetterBoxListItem.LetterBoxItem? ?: return

               adp.clickListener.onLetterBoxClick(item.letterBox)
           }


            17 ->

            {
                val vh = holder as MessageListAdapter.ImageMessageViewHolder
                val adp = owner as MessageListAdapter

                val pos = vh.bindingPositionOrNull ?: return
                val item = vh.getItem(pos) as MessageListItem.Message.UserMessage.Content.ImageMessageState? ?: return

                adp.positionProvider.onImageClick(item.image)
            }


            18 ->
            {
                val b = holder as MultiTextBinding
                val activity = owner as MoimCreateActivity

                MoimCreateActivity.createMoim(b, activity)
            }


            19 ->
            {
                val vh = holder as NotificationListAdapter.NotificationViewHolder
                val l = owner as NotificationListAdapter

                val pos = vh.bindingPositionOrNull ?: return
                val e = vh.getItem(pos) as NotificationListItem.NotificationItem? ?: return

                l.eventListener.onNotificationClick(pos, e)
            }


            20 ->
            {
                val vh = holder as CheckFilterListAdapter.ItemViewHolder
                val adp = owner as CheckFilterListAdapter

                val pos = vh.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return

                // Reports the position shifted down by one: adapter position 1 reports 0, and
                // position 0 would report -1.
                adp.listener.onItemClick(pos - 1)
            }


            21 -> {
                val holder = holder as SubjectAdapter.SubjectViewHolder
                val adp = owner as SubjectAdapter
                val p = holder.bindingAdapterPosition
                if (p != RecyclerView.NO_POSITION) {
                    // Here, unlike the filter list, the raw adapter position is passed unchanged.
                    adp.listener.onSubjectClick(p)
                }
            }


            22 ->
            {
                val holder = holder as TimetableMenuAdapter.MenuHeaderViewHolder
                val adp = owner as TimetableMenuAdapter
                val p = holder.bindingAdapterPosition
                if (p == RecyclerView.NO_POSITION) return
                // Throws ClassCastException if the item at p is not a header.
                val item = adp.currentList[p] as TimetableFragmentListItem.Header
                // Only the calculator header reacts to clicks. Other header types are ignored.
                when (item.type) {
                    TimetableFragmentListItem.Header.Type.CALCULATOR -> {
                        adp.listener.onCalculatorClick()
                    }

                    else -> {}
                }
            }


            23 -> {
                (holder as BottomSheetDialog).dismiss()
                val fragment = owner as TimetableFragment
                fragment.logItemClick("setting_widget")
                val context = fragment.requireContext()
                context.startActivity(Intent(context, WidgetSettingActivity::class.java))
            }


            24 -> {
                val w = owner as TodoCreateBinding
                val activity = holder as TodoCreateActivity
                // The deadline is reset first, then both time labels are refreshed.
                activity.deadLine = null
                activity.setTodoTime(w.tvTodoTime)
                activity.setTodoTimeAll(w.tvTodoTimeAll)
            }


            25 -> NextLectureWidgetSettingActivity.onTextAlignSelected(
                holder as NextLectureWidgetSettingActivity,
                owner as NextLectureSettingsHost
            )




            else -> { // Popup menu item click
                // Default for any code not listed above. The holder must be the popup menu and the
                // owner a menu item, or the casts throw.
                val menu = holder as EverytimePopupMenu
                val element = owner as PopupMenuElement

                // The item's action runs only while the menu still has an anchor view.
                menu.anchorView?.let { anchor ->
                    (element as PopupMenuItem).onClick(anchor)
                }
                // Set before dismiss so the dismissal sees whether the item opens a submenu.
                menu.keepAnchorSelected = (element as PopupMenuItem).hasSubmenu
                menu.dismiss()
            }

        }
    }




}
