/*
 * Builds the chat room list adapter for ChatRoomListFragment and turns its row events into
 * navigation, popup menus and view model calls. Each invoke makes a new adapter with a fresh
 * listener and a new ad manager instance from the fragment's adManager. The listener reads the
 * fragment's binding, view model and launcher when an event fires, not when the adapter is built,
 * so those must be usable at click time. Room actions that change data run in the view model's
 * scope.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.chat.DeptSelectWebViewActivity
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListItem.MyChatRoomListItem.Notice as Affordance
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuItem
import res.DrawableRes
import res.StringRes

internal class ChatRoomAdapterProvider(
    private val fragment: ChatRoomListFragment
) : () -> ChatRoomListAdapter {

    override fun invoke(): ChatRoomListAdapter {
        return fragment.run {
            ChatRoomListAdapter(
                adManager = adManager.create("et_chatroom_list", "AD_UNIT_ID_PLACEHOLDER", "AD_PLACEMENT_ID_PLACEHOLDER"),
                listener = object : ChatRoomListAdapter.ChatRoomListEventListener {
                    // Opens the room screen for this room's id.
                    override fun onRoomClick(item: ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem) {
                        val context = requireContext()
                        val intent = Intent(context, ChatRoomActivity::class.java)
                        intent.putExtra("extraRoomId", item.room.id)
                        // The cast picks the String overload of putExtra, which a bare null would
                        // leave ambiguous.
                        intent.putExtra("content_type", null as String?)
                        context.startActivity(intent)
                    }

                    override fun onRoomCreateClick() {
                        // Only changes view model state here; no screen opens.
                        chatRoomListViewModel.changeJoinableOnlyState()
                    }

                    override fun onRoomNameLongClick(view: TextView, item: ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem) {
                        val room = item.room

                        // The label and icon are chosen when the menu is built. A room with
                        // notifications allowed offers the off action with the off icon, and a
                        // room without them offers the on action.
                        EverytimePopupMenu(
                            view.context,
                            listOf(
                                PopupMenuItem(
                                    if (room.isNotificationAllowed)
                                        StringRes.chat_notification_off
                                    else
                                        StringRes.chat_notification_on,
                                    if (room.isNotificationAllowed)
                                        DrawableRes.icn_24_notification_off
                                    else
                                        DrawableRes.icn_24_notification,
                                    false,
                                    {
                                        // This runs in viewModelScope, so the change keeps running
                                        // after the menu closes and is cancelled only when the
                                        // view model is cleared.
                                        chatRoomListViewModel.run { viewModelScope.launch { changeNotificationAllowed(room) } }
                                    },
                                ),
                                PopupMenuItem(
                                    StringRes.chat_leave,
                                    DrawableRes.icn_24_leave,
                                    false,
                                    {
                                        // Leaving asks for confirmation first, and moderators get
                                        // a different warning message.
                                        AlertDialog.Builder(binding.root.context).apply {
                                            setMessage(
                                                if (room.isModerator) {
                                                    StringRes.confirm_leave_chatroom_moderator
                                                } else {
                                                    StringRes.confirm_leave_chatroom
                                                }
                                            )
                                            setNegativeButton(StringRes.cancel) { dialog, _ -> dialog.dismiss() }
                                            // Only the positive button leaves, and it passes the
                                            // room captured at long-click time.
                                            setPositiveButton(StringRes.leave) { _, _ ->
                                                chatRoomListViewModel.run { viewModelScope.launch { leaveChatRoom(room) } }
                                            }
                                        }.create().show()
                                    },
                                ),
                            )
                        ).showAt(Gravity.TOP or Gravity.START, view)
                    }

                    override fun onAffordanceClick(affordance: Affordance) {
                        // This when is an expression without else, so a new Notice case will not
                        // compile until it gets an intent here.
                        val intent = when (affordance) {
                            // Department registration opens DeptSelectWebViewActivity with the
                            // notice's url and null for its last argument.
                            Affordance.RegisterDept ->
                                DeptSelectWebViewActivity.createIntent(
                                    binding.root.context,
                                    affordance.url,
                                    null,
                                )
                            // Both remaining notices share the generic redirecting web view.
                            Affordance.RegisterNationality,
                            Affordance.ConvertGraduated,
                            ->
                                CommonWebViewActivity.WebViewLauncher.createRedirectIntent(
                                    binding.root.context,
                                    affordance.url,
                                )
                        }
                        // Unlike onRoomClick, this goes through the fragment's
                        // chatRoomProfileLauncher instead of startActivity.
                        chatRoomProfileLauncher.launch(intent)
                    }
                },
                filterAdapter = filterAdapter,
            )
        }
    }
}
