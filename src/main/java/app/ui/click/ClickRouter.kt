/*
 * Routes a click to one of several behaviours, chosen by the integer kind. The behaviours cover
 * opening home-list links and cards, reopening a chat room, toggling a drawer section, confirming
 * a chat approval change, confirming a timetable image export, forwarding a non-time timetable
 * entry, and a widget colour dialog. Each branch casts holder and target to the types that branch
 * needs, so whoever builds a ClickRouter must pair the kind with matching objects, or the click
 * throws ClassCastException. Branches driven by list rows first resolve the adapter position and
 * item, and do nothing when either is missing.
 */
package app.ui.click

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.databinding.DrawerChatRoomHomeBinding
import app.res2.R
import app.databinding.NextLectureSettingsHost
import com.norteto.campuspick.ui.DialogCallbackClickListener
import com.norteto.data.chat.model.ChatRoomInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.gfpsdk.internal.provider.h1_2
import com.zalrivia.everytime.data.model.Home
import com.zalrivia.everytime.data.model.Timetables
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.adapter.HomeListAdapter
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity
import com.zalrivia.everytime.ui.chat.chatroom.adapter.ChatDrawerListAdapter
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity
import com.zalrivia.everytime.ui.timetable.TimetableFragment
import com.zalrivia.everytime.ui.timetable.TimetableNontimeAdapter
import com.zalrivia.everytime.ui.adapter.CardsetCardFallbackCallback
import databinding.ActivityChatRoomSettingBinding
import com.zalrivia.everytime.ui.widgetsetting.NextLectureWidgetSettingActivity
import com.zalrivia.everytime.util.AppSchemeUtil
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.HomeListItem
import com.zalrivia.everytime.util.HomeEvent
import ads2.AdMuteFeedback
import java.util.ArrayList

/**
 * Click listener shared by several screens: [kind] selects the handler,
 * [holder] and [target] are the two values that handler works on.
 */
class ClickRouter(
    val kind: Int,
    val holder: Any?,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only kinds 4, 5, 6, 9, 11, 13, 22 and 23 have their own branch; every other value,
        // including negatives, falls through to the widget text colour dialog at the end.
        when (kind) {
        // Both stored values and the clicked view are passed unchanged to h1_2.a.
        4 -> h1_2.a(holder as h1_2, target as AdMuteFeedback, v)
        5 -> {
            val adapter = target as HomeListAdapter
                val holder = holder as HomeListAdapter.LinkAdapter.LinkViewHolder
                // A null position, for example while the row is being removed, or a null item ends
                // the click silently.
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let { item ->
                    val link = item as Home.Links.Link
                    // Opens the link's url in the web view screen and then logs the click, using
                    // the same adapter position for both Index and TargetIndex.
                    CommonWebViewActivity.WebViewLauncher.start(
                        adapter.activity,
                        link.url
                    )
                    adapter.analyticsUtils.logEvent(
                        HomeEvent.HomeSchoolLinkClickEvent.HOME_SCHOOLLINK_CLICK,
                        EverytimeAnalyticsUtils.EverytimeFAParam.ContentType(link.type.toString()),
                        EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(link.name.toString()),
                        EverytimeAnalyticsUtils.EverytimeFAParam.Index(position),
                        EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex(position)
                    )
                    }
                }
        }

        6 -> {
            val adapter = target as HomeListAdapter
                val holder = holder as HomeListAdapter.VerticalCardViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.also { found ->
                        val item = found as HomeListItem.CardItem
                        val card = item.card
                    val intentUrl = card.url
                    val intentCardSetId = item.id ?: ""
                    // This shadows the adapter position, so the click log uses the card's own
                    // position field rather than where the row currently sits.
                    val position = item.position
                    HomeListAdapter.logListItemClick(adapter, intentCardSetId, position)
                    val adShown = !card.adIdentifier.isNullOrEmpty()
                    if (adShown) {
                        // The logged value is the last path segment of the attachment url, so
                        // ".../img/a.png" gives "a.png"; a missing attachment or url logs null.
                        HomeListAdapter.logAdClick(adapter, card.attach?.fileUrl?.split("/")?.last())
                    }
                    val activity = adapter.activity
                    // A non-empty url wins over article and board routing: the deep link is tried
                    // with a fallback callback, and return@also skips the checks below.
                    if (!intentUrl.isNullOrEmpty()) {
                        AppSchemeUtil.openDeepLink(
                            activity,
                            card.intentUrl,
                            card.intentPackageName,
                            intentUrl,
                            card.adIdentifier != null,
                            CardsetCardFallbackCallback(card, intentUrl, adapter)
                        )
                        return@also
                    }
                        when {
                            // articleId is tested before boardId, so a card with both opens the
                            // article; a card with neither positive does nothing.
                            card.articleId > 0 -> {
                                ArticleDetailActivity.Launcher.start(activity, card.articleId)
                            }

                            card.boardId > 0 -> {
                                // With a positive category, the board list is started through
                                // startActivities with a one-element intent array carrying both
                                // board and category ids.
                                if (card.boardCategoryId > 0) {
                                    val intents = ArrayList<Intent>()
                                    intents.add(
                                        BoardArticleListActivity.Starter.createIntent(
                                            adapter.activity,
                                            card.boardId,
                                            card.boardCategoryId
                                        )
                                    )
                                    check(intents.isNotEmpty()) {
                                        "No intents added to TaskStackBuilder; cannot startActivities"
                                    }
                                    activity.startActivities(intents.toTypedArray(), null)
                                } else {
                                    // Without a category, only the board id is passed.
                                    BoardArticleListActivity.Starter.start(activity, card.boardId)
                                }
                            }
                        }
                    }
                }
        }

        9 -> {
            with(holder as ChatRoomInfoActivity) {
                val info = target as ChatRoomInfo
                // The chat room opens by room id, with content_type explicitly set to null.
                val intent = Intent(this, ChatRoomActivity::class.java).apply {
                    putExtra("extraRoomId", info.id)
                    putExtra("content_type", null as String?)
                }
                startActivity(intent)
                // Finishing the info screen removes it from the back stack once the room screen is
                // launched.
                finish()
            }
        }

        11 -> {
            val binding = holder as DrawerChatRoomHomeBinding
                val holder = target as ChatDrawerListAdapter.RoomViewHolder
                val container = binding.llRoomInfoContainer
                val arrow = binding.ivShowDesc
                // The context comes from the row holder's binding, while the views being toggled
                // come from the drawer binding.
                val context = holder.binding.root.context
                // Only VISIBLE counts as expanded; GONE or INVISIBLE both lead to expanding and
                // showing the up arrow.
                if (container.visibility == View.VISIBLE) {
                    arrow.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.icn_16_arrow_down
                        )
                    )
                    container.visibility = View.GONE
                } else {
                    arrow.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.icn_16_arrow_up
                        )
                    )
                    container.visibility = View.VISIBLE
                }
        }

        13 -> {
            with(holder as ChatRoomSettingActivity) {
                val binding = target as ActivityChatRoomSettingBinding
                // Reads the current value of roomFlow at click time. When approval is on,
                // switching it off first asks for confirmation, and the OK button hands this
                // activity and code 6 to DialogCallbackClickListener. When approval is off,
                // updateApprovalRequired is called without a dialog.
                if (viewModel.roomFlow.value.isApprovalRequired) {
                    AlertDialog.Builder(binding.root.context)
                        .setMessage(R.string.chat_settings_join_approval_off)
                        .setPositiveButton(R.string.ok, DialogCallbackClickListener(this, 6))
                        .setNegativeButton(R.string.cancel, null)
                        .create().show()
                } else {
                    viewModel.updateApprovalRequired()
                }
            }
        }

        22 -> {
            val dialog = holder as BottomSheetDialog
                val fragment = target as TimetableFragment
                // The bottom sheet closes and the "setting_image" click is logged before the
                // confirmation appears; exportTimetableAsImage runs only if OK is pressed, and
                // Cancel just closes the dialog.
                dialog.dismiss()
                fragment.logItemClick("setting_image")
                AlertDialog.Builder(fragment.activity)
                    .setMessage(R.string.confirm_export_timetable)
                    .setPositiveButton(R.string.ok, DialogCallbackClickListener({ fragment.exportTimetableAsImage() }, 5))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        }

        23 -> {
            val adapter = target as TimetableNontimeAdapter
                val holder = holder as TimetableNontimeAdapter.NontimeViewHolder
                holder.getValidPosition()?.let { position ->
                    holder.getItem(position)?.let {
                        val nontime = it as Timetables.Timetable.Nontime
                        // onNontimeClick is nullable, so when no listener is set the click
                        // resolves the item and then does nothing.
                        adapter.onNontimeClick?.invoke(nontime)
                    }
                }
        }

        else -> NextLectureWidgetSettingActivity.showTextColorDialog(
            holder as NextLectureWidgetSettingActivity,
            target as NextLectureSettingsHost
        )
    }
    }
}
