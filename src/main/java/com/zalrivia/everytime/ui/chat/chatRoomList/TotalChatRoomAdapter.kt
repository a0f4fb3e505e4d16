/*
 * Shows the full chat room list as three kinds of rows (room cards, a create-room prompt and a
 * loading row), with createViewHolder choosing the holder from the item's view type. The holders
 * are inner classes because they read the adapter's listener and getItem. A tap on a room card is
 * turned into that room's id for onRoomClick, and the create button calls onCreateClick. Every
 * bind of a room card sets the visibility of the joinable chip and of all four condition chips, so
 * a recycled view shows no chip left over from the room it held before.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.ProfileType
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListItem.TotalChatRoomListItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import app.databinding.ChatRoomCreateBinding
import app.databinding.LoadingItemBinding
import databinding.TotalChatRoomItemBinding
import image.AuthenticatedGlideUrl
import res.R
import java.util.Locale

/**
 * The first constructor argument maps each row to its key, which is how rows are told apart.
 */
class TotalChatRoomAdapter(
    private val listener: OnRoomActionListener,
) : MultiTypeListAdapter<TotalChatRoomListItem, TotalChatRoomListItem.ViewType>({ item -> item.key }, null) {

    // Implemented by the host screen; the adapter only reports taps and does no navigation itself.
    interface OnRoomActionListener {
        fun onRoomClick(roomId: Long)
        fun onCreateClick()
    }

    // The when is exhaustive over the enum, so adding a ViewType constant fails to compile until
    // it gets a branch here.
    override fun createViewHolder(
        viewType: TotalChatRoomListItem.ViewType,
        parent: ViewGroup,
    ): BindingViewHolder<*> = when (viewType) {
        TotalChatRoomListItem.ViewType.TOTAL_CHAT_ROOM_ITEM -> {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params while leaving it to RecyclerView to attach.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.total_chat_room_item, parent, false)
            val itemBinding = TotalChatRoomItemBinding.bind(itemView)
            TotalChatRoomViewHolder(itemBinding)
        }
        TotalChatRoomListItem.ViewType.CHAT_ROOM_CREATE -> {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_room_create, parent, false)
            val itemBinding = ChatRoomCreateBinding.bind(itemView)
            ChatRoomCreateViewHolder(itemBinding)
        }

        // The loading row binds no item data, so its holder carries only the binding.
        TotalChatRoomListItem.ViewType.LOAD_MORE -> {
            val itemBinding = LoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            LoadMoreViewHolder(itemBinding)
        }
    }

    inner class TotalChatRoomViewHolder(
        private val binding: TotalChatRoomItemBinding,
    ) : BindingViewHolder<Any>(binding) {

        /**
         * The listener is set once per holder, and the item is looked up at tap time, so it always
         * matches the row currently bound.
         */
        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // The position is NO_POSITION while the row is being removed or the layout is
                // pending; returning avoids calling getItem with -1.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // Relies on rows of this view type always holding a RoomItem; any other item would
                // throw a ClassCastException here.
                val item = getItem(position) as TotalChatRoomListItem.RoomItem
                listener.onRoomClick(item.room.id)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(item: Any) {
            // Same cast as the click handler: this holder is only created for room rows.
            item as TotalChatRoomListItem.RoomItem

            with(binding) {
                val room = item.room
                // A room with an image loads it through AuthenticatedGlideUrl; a null image falls
                // back to the default chat room icon, with the no-image icon shown while loading.
                Glide.with(root)
                    .load(room.image?.let(::AuthenticatedGlideUrl) ?: ContextCompat.getDrawable(root.context, R.drawable.icn_e_chatroom))
                    .placeholder(R.drawable.icn_e_noimage)
                    .centerCrop()
                    .into(ivProfile)

                tvName.text = room.name

                tvType.setText(
                    when (room.profileType) {
                        ProfileType.REAL_NAME -> R.string.realname
                        ProfileType.NICKNAME -> R.string.nickname
                    }
                )
                // The nickname icon is tinted orange and the real-name icon blue. If getDrawable
                // returns null, the label is shown with no icon.
                val drawable = when (room.profileType) {
                    ProfileType.NICKNAME -> ContextCompat.getDrawable(root.context, R.drawable.icn_16_nickname_filled)
                        ?.apply {
                            setTint(ContextCompat.getColor(root.context, R.color.orange700))
                        }

                    ProfileType.REAL_NAME -> ContextCompat.getDrawable(root.context, R.drawable.icn_16_realname_filled)
                        ?.apply {
                            setTint(ContextCompat.getColor(root.context, R.color.blue700))
                        }
                }
                tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

                tvAttendance.text =
                    root.resources.getString(R.string.chat_joined_count, room.joinedCount.toString())

                // Shown only when the room is joinable, the user is not kicked and seats remain;
                // for example, 30 joined of capacity 30 hides it.
                tvJoinableChip.visibility =
                    (room.isJoinable && !room.isKicked && room.joinedCount < room.capacity).let {
                        if (it) View.VISIBLE else View.GONE
                    }

                // A foreigner room shows only the nationality chip. The code is uppercased into a
                // region-only Locale and named in the device language (for example, "fr" becomes
                // region FR), and a null nationality shows the generic international label.
                if (room.joinCondition.isForeigner) {
                    tvForeignerChip.visibility = View.VISIBLE
                    tvForeignerChip.text = room.joinCondition.nationality?.let { code ->
                        root.context.getString(
                            R.string.international_nationality, Locale("", code.uppercase())
                                .getDisplayName(Locale.getDefault())
                        ) ?: root.context.getString(R.string.international)
                    } ?: root.context.getString(R.string.international)
                    llDeptChip.visibility = View.GONE
                    tvEnrollmentChip.visibility = View.GONE
                    tvEnterYearChip.visibility = View.GONE
                } else {
                    tvForeignerChip.visibility = View.GONE
                    // With no depts, the whole dept chip is hidden. Otherwise it shows the first
                    // dept's name, and the count suffix appears only when there is more than one
                    // dept; for example, 3 depts gives the first name plus a suffix with 2.
                    llDeptChip.visibility =
                        room.deptList.isEmpty().let { if (it) View.GONE else View.VISIBLE }
                            .also { vis ->
                                if (vis == View.VISIBLE) {
                                    tvDeptCount.visibility = (room.deptList.size > 1).let {
                                        if (it) View.VISIBLE else View.GONE
                                    }
                                    tvDeptCount.text = " 외 ${room.deptList.size - 1}개"
                                    tvDeptTitle.text = room.deptList.first().name
                                }
                            }
                    tvEnrollmentChip.visibility = View.VISIBLE
                    // Each enrollment is turned into its label and joined with the default ", "
                    // separator, so an empty list gives empty text.
                    tvEnrollmentChip.text = room.enrollmentList.joinToString { enrollment ->
                        EnrollmentTypeLabel(binding)(enrollment)
                    }

                    tvEnterYearChip.visibility = View.VISIBLE
                    // When both years are set, the text is the start year plus enter_year_class.
                    // For 2020 to 2023 it is formatted with "~2023"; when start and end are equal
                    // it is formatted with ""; a null end year adds enter_year_class("") followed
                    // by "~".
                    val noEnterYear = room.startYear == null && room.endYear == null
                    if (!noEnterYear) {
                        tvEnterYearChip.text = room.joinCondition.enterYears?.let { enterYears ->
                            "${(enterYears.startYear?.toString() ?: "").trim()}${
                                enterYears.endYear?.toInt()?.let { endYear ->
                                    root.context.getString(
                                        R.string.enter_year_class,
                                        "${
                                            if (enterYears.startYear == endYear) {
                                                ""
                                            } else {
                                                "~${
                                                    endYear.toString().trim()
                                                }"
                                            }
                                        }"
                                    ) ?: (root.context.getString(
                                        R.string.enter_year_class,
                                        ""
                                    ) + "~")
                                } ?: (root.context.getString(R.string.enter_year_class, "") + "~")
                            }"
                        }
                    }
                    // This final assignment overrides the VISIBLE set above, hiding the chip when
                    // the room has no year bounds.
                    tvEnterYearChip.visibility = if (noEnterYear) View.GONE else View.VISIBLE
                }
            }
        }
    }

    inner class ChatRoomCreateViewHolder(
        private val binding: ChatRoomCreateBinding,
    ) : BindingViewHolder<Any>(binding) {

        init {
            // Bound once at creation, since the button's action does not depend on the item.
            binding.btnChatRoomCreate.setOnClickListener { listener.onCreateClick() }
        }

        override fun bind(item: Any) {
            item as TotalChatRoomListItem.EmptyItem
            with(binding) {
                // These two messages are opposites: showEmptyMessage true shows the
                // no-created-room text and hides the cannot-find text, and false does the reverse.
                tvCannotFindChatRoom.visibility = if (item.showEmptyMessage) View.GONE else View.VISIBLE
                tvNoCreatedChatRoom.visibility = if (item.showEmptyMessage) View.VISIBLE else View.GONE
            }
        }
    }

    // Binds nothing; the row only shows loading progress.
    inner class LoadMoreViewHolder(binding: ViewBinding) : VoidViewHolder(binding)

}
