/*
 * Builds the adapter for the user's chat rooms and routes its listener callbacks to the owning
 * fragment. A room click opens ChatRoomActivity for that room, the joinable-only toggle goes to
 * the fragment's view model, and a menu click opens a popup whose entries depend on the room's
 * notification setting. Intents raised by the adapter are launched through the fragment's refresh
 * launcher. Each invoke builds a new adapter that shares the fragment's ad manager and filter
 * adapter.
 */
package com.norteto.v2.ui.chat.chatRoomList

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.G_2

import com.norteto.data.chat.model.MyChatRoomList
import com.norteto.v2.ui.chat.chatRoomList.ChatRoomListItem.MyChatRoomListItem.MyChatRoomItem
import com.norteto.v2.ui.chat.chatroom.ChatRoomActivity

internal class MyChatroomAdapterProvider(
	private val fragment: ChatRoomListFragment
) : () -> MyChatroomAdapter {
	override operator fun invoke() = MyChatroomAdapter(
		adManagerFactory = fragment.adManager,
		listener = object : MyChatroomAdapter.Listener {
			// requireContext throws if the fragment is no longer attached, so a late click fails
			// instead of starting the activity.
			override fun onRoomClick(item: MyChatRoomItem) {
				val context: Context = fragment.requireContext()
				val intent = Intent(context, ChatRoomActivity::class.java)
				// The receiving screen must read the room id under this exact key.
				intent.putExtra("extraRoomId", item.room.id)
				context.startActivity(intent)
			}

			override fun onJoinableOnlyClick() {
				fragment.chatRoomListViewModel.changeJoinableOnlyState()
			}

			override fun onMenuClick(view: TextView, item: MyChatRoomItem) {
				with(fragment) {
					val popupMenu = G_2(view.context, view, 16, 2131951994)
					val inflater = popupMenu.a()
					val menu = popupMenu.b
					inflater.inflate(2131623952, menu)
					val enableNotificationItem: MenuItem = menu.findItem(2131362703)
					val myChatRoom: MyChatRoomList.MyChatRoom = item.room
					// only the entry that toggles the current notification state is shown
					enableNotificationItem.isVisible = !myChatRoom.isNotificationAllowed
					menu.findItem(2131362702).isVisible = myChatRoom.isNotificationAllowed
					popupMenu.e = ChatRoomPopupMenuListener(popupMenu, this, myChatRoom)
					popupMenu.b()
					popupMenu.c()
				}
			}

			override fun onLaunchIntent(intent: Intent) {
				fragment.refreshLauncher.launch(intent)
			}

		},
		filterAdapter = fragment.filterAdapter
	)
}
