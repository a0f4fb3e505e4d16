/*
 * Renders a chat room's side drawer as a RecyclerView list with four row kinds: a room header, a
 * participant count, one row per user, and a settings row. onCreateViewHolder picks a view holder
 * for each ChatDrawerListItem.ViewType. Each holder's bind casts the item to its matching subtype
 * and fills its binding. Clicks are passed out through the four constructor callbacks, and each
 * listener is set once when its holder is created. Recycled-view pool limits come from the
 * companion counts and are applied when the adapter is attached.
 */
package com.norteto.v2.ui.chat.chatroom.adapter

import databinding.HomeItemBinding
import databinding.ParticipantsItemBinding
import databinding.SettingItemBinding
import databinding.UserItemBinding

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.R
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.SchoolDept
import com.norteto.data.chat.model.UserProfile
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatDrawerListItem
import com.norteto.v2.util.RoomJoinFormatter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter

import image.ImageUrl

class ChatDrawerListAdapter(
    private val onProfileClick: (UserProfile) -> Unit,
    private val onNicknameClick: (String) -> Unit,
    private val onSwitchChanged: (Boolean) -> Unit,
    private val onSettingClick: () -> Unit,
) : MultiTypeListAdapter<ChatDrawerListItem, ChatDrawerListItem.ViewType>(
    // Key that identifies an item; users are told apart by their profile id
    {
        /**
         * The header, participants and settings rows use their ViewType as the key, and user rows
         * use the profile id, so the key values mix the two kinds of value.
         */
        when (it) {
            is ChatDrawerListItem.HomeItem, is ChatDrawerListItem.ParticipantsItem -> it.viewType

            is ChatDrawerListItem.UserItem -> it.userProfile.id

            is ChatDrawerListItem.SettingItem -> it.viewType
        }
    },
    null
) {

    // Pool limits are set per ViewType ordinal: one spare view each for the header, participants
    // and settings rows, and twenty for user rows.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.run {
            recycledViewPool.apply {
                setMaxRecycledViews(ChatDrawerListItem.ViewType.HOME.ordinal, homeDefaultCount)
                // The participants row shares homeDefaultCount, so it also keeps one spare view.
                setMaxRecycledViews(
                    ChatDrawerListItem.ViewType.PARTICIPANTS.ordinal,
                    homeDefaultCount
                )
                setMaxRecycledViews(
                    ChatDrawerListItem.ViewType.SETTING.ordinal,
                    settingDefaultCount
                )
                setMaxRecycledViews(ChatDrawerListItem.ViewType.USER.ordinal, userDefaultCount)
            }
        }
    }

    override fun onCreateViewHolder(
        viewType: ChatDrawerListItem.ViewType,
        parent: RecyclerView
    ): BindingViewHolder {
        // The when covers every ViewType. Each binding is inflated with attachToParent false,
        // because RecyclerView attaches holder views itself.
        return when (viewType) {
            ChatDrawerListItem.ViewType.HOME -> {
                HomeViewHolder(
                    HomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            ChatDrawerListItem.ViewType.PARTICIPANTS -> {
                ParticipantsViewHolder(
                    ParticipantsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            ChatDrawerListItem.ViewType.USER -> {
                UserViewHolder(
                    UserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            ChatDrawerListItem.ViewType.SETTING -> {
                SettingViewHolder(
                    SettingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }
    }

    private inner class SettingViewHolder(
        private val binding: SettingItemBinding
    ) : BindingViewHolder(binding) {

        init {
            // The click sends the opposite of the switch's current state, so a checked switch
            // reports false. The switch isn't toggled here and changes only when bind runs with a
            // new isNotificationAllowed.
            binding.layoutAlarm.setOnClickListener {
                onSwitchChanged(!binding.switchAlarm.isChecked)
            }
            binding.tvSettingTitle.setOnClickListener {
                onSettingClick()
            }
            // Both the title and tvSetting call onSettingClick. Because bind hides tvSetting for
            // non-moderators, only the title is reachable for them.
            binding.tvSetting.setOnClickListener {
                onSettingClick()
            }
        }

        override fun bind(item: Any) {
            item as ChatDrawerListItem.SettingItem
            binding.switchAlarm.isChecked = item.isNotificationAllowed
            binding.tvSetting.visibility = if (item.isModerator) {
                VISIBLE
            } else {
                GONE
            }
        }
    }

    private inner class UserViewHolder(
        private val binding: UserItemBinding
    ) : BindingViewHolder(binding) {

        init {
            binding.root.setOnClickListener {
                // NO_POSITION occurs when the holder has been removed or is waiting on a layout
                // pass. The item is looked up at click time, so the callback gets the row's
                // current profile rather than one captured during bind.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // The cast holds only as long as rows with the USER view type carry a UserItem.
                val item = getItem(position) as ChatDrawerListItem.UserItem
                onProfileClick(item.userProfile)
            }
        }

        override fun bind(item: Any) {
            item as ChatDrawerListItem.UserItem
            val userProfile = item.userProfile
            // Glide is scoped to ivUser. The placeholder depends on the profile type and is shown
            // until the image loads.
            Glide.with(binding.ivUser)
                .load(ImageUrl(userProfile.image))
                .placeholder(getDefaultDrawable(item.profileType))
                .into(binding.ivUser)
            binding.tvName.text = userProfile.name
            // Every badge is set in both directions on each bind, so a recycled row doesn't keep
            // the previous user's badges.
            binding.tvMineBadge.visibility = if (item.isMine) VISIBLE else GONE
            binding.ivModeratorBadge.visibility = if (item.isModerator) VISIBLE else GONE
            binding.ivBlockUser.visibility = if (item.isBlocked) VISIBLE else GONE
        }

        private fun getDefaultDrawable(
            profileType: ProfileType
        ) = when (profileType) {
            ProfileType.REAL_NAME -> {
                ContextCompat.getDrawable(binding.ivUser.context, R.drawable.img_user_default_real_name)
            }

            ProfileType.NICKNAME -> {
                ContextCompat.getDrawable(binding.ivUser.context, R.drawable.img_user_default_nickname)
            }
        }
    }

    private inner class ParticipantsViewHolder(
        private val binding: ParticipantsItemBinding
    ) : BindingViewHolder(binding) {
        override fun bind(item: Any) {
            item as ChatDrawerListItem.ParticipantsItem
            // Shows the count from item.size as a plain decimal string.
            binding.tvCount.text = item.size.toString()
        }
    }

    private inner class HomeViewHolder(
        private val binding: HomeItemBinding
    ) : BindingViewHolder(binding) {

        /**
         * The context is captured once from the root view and reused for resources, Glide and
         * inflation in every bind.
         */
        private val context = binding.root.context

        /**
         * Holds the department list last drawn into clSchoolDepartment. Rebinding with an equal
         * list then skips clearing and re-inflating its views.
         */
        private var schoolDepts = emptyList<SchoolDept>()

        init {
            binding.btnMessage.setOnClickListener {
                // The header's message button always passes an empty string to onNicknameClick.
                onNicknameClick("")
            }
        }

        override fun bind(item: Any) {
            item as ChatDrawerListItem.HomeItem

            // The icon, its tint and the label all follow profileType. REAL_NAME gets
            // ic_profile_real in gray, and NICKNAME gets ic_profile_nickname in color_3CB371.
            Glide.with(context)
                .load(
                    when (item.profileType) {
                        ProfileType.REAL_NAME -> R.drawable.ic_profile_real
                        ProfileType.NICKNAME -> R.drawable.ic_profile_nickname
                    }
                )
                .into(binding.ivType)

            binding.ivType.setColorFilter(
                context.resources.getColor(
                    when (item.profileType) {
                        ProfileType.REAL_NAME -> R.color.gray
                        ProfileType.NICKNAME -> R.color.color_3CB371
                    }, null
                )
            )

            binding.tvType.text = context.getString(
                when (item.profileType) {
                    ProfileType.REAL_NAME -> R.string.chat_global_profile
                    ProfileType.NICKNAME -> R.string.chat_anonymous_profile
                }
            )

            binding.tvDescription.apply {
                // Text is assigned only when the description isn't empty. A hidden view keeps
                // whatever text it had before.
                visibility = if (item.description.isNotEmpty()) VISIBLE else GONE
                if (visibility == VISIBLE) {
                    text = item.description
                }
            }

            binding.tvRoomName.text = item.name

            // With no profileImage, the default drawable itself is loaded as well as being used as
            // the placeholder. DiskCacheStrategy.DATA keeps the fetched source data on disk rather
            // than transformed results.
            Glide.with(binding.ivUser)
                .load(
                    item.profileImage?.let { ImageUrl(it) }
                        ?: ContextCompat.getDrawable(context, R.drawable.ic_room_profile_default)
                )
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_room_profile_default))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding.ivUser)

            val condition = item.joinCondition
            // The flag is true only when there is no join condition at all. For example, with null
            // enrollments, null enterYears and an empty schoolDepts, the whole block is hidden.
            val isEnrollmentsVisible =
                condition.enrollments.isNullOrEmpty() && condition.enterYears == null && condition.schoolDepts.isNullOrEmpty()
            if (isEnrollmentsVisible) {
                binding.clJoinCondition.visibility = GONE
                // Returning early leaves the schoolDepts cache and the department views as they
                // were last bound; only their container is hidden.
                return
            } else {
                binding.clJoinCondition.visibility = VISIBLE

                // Each title and value pair uses the same null-or-empty test, so the two always
                // appear and disappear together.
                binding.tvTitleEnrollment.visibility = if (condition.enrollments.isNullOrEmpty()) {
                    GONE
                } else {
                    VISIBLE
                }
                binding.tvEnrollments.apply {
                    visibility = if (condition.enrollments.isNullOrEmpty()) {
                        GONE
                    } else {
                        VISIBLE
                    }
                    if (visibility == VISIBLE) {
                        text =
                            RoomJoinFormatter.enrollmentsText(
                                context,
                                condition.enrollments
                            )
                    }
                }
                // enterYears is only checked for null, unlike the list conditions, which are also
                // hidden when empty.
                binding.tvTitleEnterYears.visibility = if (condition.enterYears == null) {
                    GONE
                } else {
                    VISIBLE
                }
                binding.tvEnterYears.apply {
                    visibility = if (condition.enterYears == null) {
                        GONE
                    } else {
                        VISIBLE
                    }
                    if (visibility == VISIBLE) {
                        text = RoomJoinFormatter.enterYearsText(
                            condition.enterYears,
                            context
                        )
                    }
                }
                binding.tvTitleDept.visibility = if (condition.schoolDepts.isNullOrEmpty()) {
                    GONE
                } else {
                    VISIBLE
                }
                if (binding.tvTitleDept.visibility == VISIBLE) {
                    // orEmpty makes null and empty compare alike. For example, binding [A, B]
                    // twice does nothing the second time, while going from [A, B] to [A] clears
                    // the container and inflates one view.
                    if (schoolDepts != condition.schoolDepts.orEmpty()) {
                        schoolDepts = condition.schoolDepts.orEmpty()
                        binding.clSchoolDepartment.removeAllViews()
                        condition.schoolDepts?.forEach {
                            // Each department view is inflated against binding.root for its layout
                            // params but not attached there; it is added to clSchoolDepartment
                            // instead.
                            val textView = LayoutInflater.from(binding.root.context).inflate(
                                R.layout.item_joincondition_department, binding.root, false
                            ) as TextView
                            textView.text = it.name
                            binding.clSchoolDepartment.addView(textView)
                        }
                    }
                } else {
                    // Resetting the cache means the next non-empty department list always triggers
                    // a rebuild.
                    schoolDepts = emptyList()
                    binding.clSchoolDepartment.removeAllViews()
                }
            }
        }
    }

    companion object {
        /**
         * These caps feed setMaxRecycledViews in onAttachedToRecyclerView. homeDefaultCount covers
         * both the header and participants rows.
         */
        const val homeDefaultCount = 1
        const val settingDefaultCount = 1
        const val userDefaultCount = 20
    }
}
