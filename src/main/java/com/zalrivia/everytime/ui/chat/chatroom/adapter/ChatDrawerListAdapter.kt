/*
 * Drives the chat room drawer list by turning ChatDrawerListItem values into four kinds of rows: a
 * room header, member profile rows, a settings row and a member count row. createViewHolder picks
 * a holder by view type. It builds the header and settings bindings by looking up each child view
 * by hand, and builds the other two through their binding classes' inflate calls. Each holder's
 * bind then casts the item to the one subtype it expects. Profile and link-share clicks read the
 * current item from currentList at the holder's adapter position, and the header holder remembers
 * the last rendered department list so department views are rebuilt only when that list changes.
 */
package com.zalrivia.everytime.ui.chat.chatroom.adapter

import android.view.LayoutInflater
import app.ui.click.ClickRouter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DrawerChatRoomHomeBinding
import app.databinding.DrawerChatRoomSettingBinding
import app.databinding.DrawerChatUserBinding
import app.databinding.DrawerParticipantsBinding
import app.res2.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.data.chat.model.ChatRoomProfile
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.SchoolDept
import com.google.android.material.switchmaterial.SwitchMaterial
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrivia.everytime.ui.chat.chatroom.adapter.model.ChatDrawerListItem
import com.zalrivia.everytime.ui.chat.chatroom.adapter.model.ChatDrawerListItem.ViewType
import com.zalrivia.everytime.util.JoinConditionTexts
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import image.AuthenticatedGlideUrl
import views.ViewFinder
import java.util.Locale

/**
 * UserViewHolder calls onRoomSelected, and SettingViewHolder calls the other four callbacks from
 * its click listeners.
 */
class ChatDrawerListAdapter(
    val onRoomSelected: (ChatRoomProfile) -> Unit,
    val onQueryChanged: (String) -> Unit,
    val onNotificationChanged: (Boolean) -> Unit,
    val onHeaderClick: () -> Unit,
    val onActionClick: () -> Unit
) : MultiTypeListAdapter<ChatDrawerListItem, ChatDrawerListItem.ViewType>(
    {
        /**
         * Key for each item: profile rows use the profile id, so two members never share a key.
         * Header, settings and member count rows use their view type, so an item of one of those
         * kinds keeps the same key across list updates.
         */
        when (it) {
            is ChatDrawerListItem.ProfileItem -> it.profile.id
            is ChatDrawerListItem.HeaderItem,
            is ChatDrawerListItem.SettingsItem,
            is ChatDrawerListItem.MemberCountItem -> it.viewType
        }
    },
    null,
) {
    // Each branch returns a holder whose binding matches the layout its bind reads. HOME and
    // SETTING inflate with attachToRoot false, leaving attachment to the RecyclerView.
    override fun createViewHolder(
        viewType: ChatDrawerListItem.ViewType,
        parent: ViewGroup
    ): BindingViewHolder<*> {
        return when (viewType) {
            ViewType.HOME -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_drawer_chat_room_home, parent, false)
                // Looks up every required child view; the id of the first missing one is reported
                var id = R.id.barrierProfile
                val binding = run bind@{
                    // The barrier only has to exist; it is not passed into the binding.
                    if (ViewFinder.findChildViewById(id, view) as Barrier? == null) return@bind null
                    // A root that is not a ConstraintLayout fails here with ClassCastException
                    // rather than with the missing-view exception below.
                    val root = view as ConstraintLayout
                    id = R.id.ivRoomProfile
                    val ivRoomProfile = ViewFinder.findChildViewById(id, view) as RoundedImageView? ?: return@bind null
                    id = R.id.ivRoomUserType
                    val ivRoomUserType = ViewFinder.findChildViewById(id, view) as ImageView? ?: return@bind null
                    id = R.id.ivShowDesc
                    val ivShowDesc = ViewFinder.findChildViewById(id, view) as ImageView? ?: return@bind null
                    id = R.id.llJoinConditionContainer
                    val llJoinConditionContainer = ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@bind null
                    id = R.id.llRoomInfoContainer
                    val llRoomInfoContainer = ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@bind null
                    id = R.id.llSchoolDeptContainer
                    val llSchoolDeptContainer = ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@bind null
                    id = R.id.tvDescription
                    val tvDescription = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvEnrollments
                    val tvEnrollments = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvEnterYears
                    val tvEnterYears = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvNationality
                    val tvNationality = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvRoomName
                    val tvRoomName = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvRoomUserType
                    val tvRoomUserType = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvTitleDept
                    val tvTitleDept = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvTitleEnrollment
                    val tvTitleEnrollment = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvTitleEnterYears
                    val tvTitleEnterYears = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvTitleNationality
                    val tvTitleNationality = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.vShowDescClickArea
                    val vShowDescClickArea = ViewFinder.findChildViewById<View>(id, view) ?: return@bind null
                    // The argument order must follow the binding constructor's parameters. Several
                    // arguments share a type, so a swapped pair would still compile.
                    DrawerChatRoomHomeBinding(
                        root, ivRoomProfile, ivRoomUserType, ivShowDesc,
                        llJoinConditionContainer, llRoomInfoContainer, llSchoolDeptContainer, tvDescription, tvEnrollments,
                        tvEnterYears, tvNationality, tvRoomName, tvRoomUserType, tvTitleDept,
                        tvTitleEnrollment, tvTitleEnterYears, tvTitleNationality, vShowDescClickArea,
                    )
                } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                // Reached only when every lookup succeeded. Otherwise the throw names the id
                // assigned just before the failing lookup; for example, a layout without
                // tvRoomName reports tvRoomName.
                RoomViewHolder(binding = binding)
            }
            // Unlike HOME and SETTING, this row uses the binding's own inflate with the parent,
            // with no per-view checks here.
            ViewType.USER -> UserViewHolder(
                binding = DrawerChatUserBinding.inflate(LayoutInflater.from(parent.context), parent),
            )
            ViewType.SETTING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_drawer_chat_room_setting, parent, false)
                // This cast sits outside the lookup block, so a wrong root type fails before any
                // child is searched.
                val root = view as ConstraintLayout
                // Looks up every required child view; the id of the first missing one is reported
                var id = R.id.llNotificationContainer
                val binding = run bind@{
                    val llNotificationContainer = ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@bind null
                    id = R.id.scNotification
                    val scNotification = ViewFinder.findChildViewById(id, view) as SwitchMaterial? ?: return@bind null
                    id = R.id.tvLinkShare
                    val tvLinkShare = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvManageRequest
                    val tvManageRequest = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.tvSetting
                    val tvSetting = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind null
                    id = R.id.vDivider
                    // vDivider is required to be present but is not kept in the binding.
                    if (ViewFinder.findChildViewById<View>(id, view) == null) return@bind null
                    DrawerChatRoomSettingBinding(
                        root, llNotificationContainer, scNotification, tvLinkShare, tvManageRequest, tvSetting,
                    )
                } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                SettingViewHolder(binding = binding)
            }
            ViewType.PARTICIPANTS -> ParticipantsViewHolder(
                binding = DrawerParticipantsBinding.inflate(LayoutInflater.from(parent.context), parent),
            )
        }
    }

    // Sizes the shared recycled-view pool per row kind after the adapter is attached.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.recycledViewPool.apply {
            // The pool is keyed by int view type, so these limits take effect only if the adapter
            // reports enum ordinals as its view types.
            setMaxRecycledViews(ViewType.HOME.ordinal, 1)
            setMaxRecycledViews(ViewType.SETTING.ordinal, 1)
            setMaxRecycledViews(ViewType.PARTICIPANTS.ordinal, 1)
            // Up to twenty spare member rows can be kept for reuse while scrolling, while each of
            // the other kinds keeps at most one.
            setMaxRecycledViews(ViewType.USER.ordinal, 20)
        }
    }

    // Shows one member: avatar, name and the mine, moderator and blocked markers.
    inner class UserViewHolder(
        val binding: DrawerChatUserBinding,
    ) : BindingViewHolder<ChatDrawerListItem>(binding) {
        init {
            binding.root.setOnClickListener {
                // The item is looked up at click time, not captured at bind time. A holder being
                // removed has position -1, so getOrNull returns null and the click is ignored; the
                // safe cast also ignores any non-profile item at that position.
                val item = currentList.getOrNull(bindingAdapterPosition) as? ChatDrawerListItem.ProfileItem
                if (item != null) {
                    onRoomSelected(item.profile)
                }
            }
        }

        override fun bind(item: ChatDrawerListItem) {
            // Any other subtype throws ClassCastException here. The adapter relies on USER rows
            // only ever receiving ProfileItem.
            item as ChatDrawerListItem.ProfileItem
            binding.run {
                // Passing the view to Glide.with ties the request to that view. Loading into the
                // same view again replaces the previous request when the holder is reused.
                Glide.with(profileImage)
                    .load(AuthenticatedGlideUrl(item.profile.image.value))
                    .placeholder(ContextCompat.getDrawable(profileImage.context,
                        when (item.profileType) {
                            ProfileType.REAL_NAME -> R.drawable.img_profile_realname_0
                            ProfileType.NICKNAME -> R.drawable.img_profile_chat_0
                        }
                    ))
                    .into(profileImage)
                nameText.text = item.profile.name.value
                // All three flags are set on every bind, so a reused row never keeps a badge from
                // the member it showed before.
                mineBadge.isVisible = item.isMyProfile
                moderatorBadge.isVisible = item.isModerator
                blockIcon.isVisible = item.isBlocked
            }
        }
    }

    // Renders the room header: type icon and label, name, description, room image and the
    // join-condition block.
    inner class RoomViewHolder(val binding: DrawerChatRoomHomeBinding) : BindingViewHolder<ChatDrawerListItem>(binding) {
        private val context = binding.root.context
        /**
         * Department list currently rendered in llSchoolDeptContainer. It is compared with the
         * incoming list so the child TextViews are rebuilt only on change.
         */
        private var schoolDepts: List<SchoolDept> = emptyList()

        init {
            // The description toggle area gets a ClickRouter built with this binding and holder.
            // No other header view gets a listener here.
            binding.vShowDescClickArea.setOnClickListener(ClickRouter(11, binding, this))
        }

        override fun bind(item: ChatDrawerListItem) {
            item as ChatDrawerListItem.HeaderItem

            binding.run {
                // The icon, tint and label all switch on profileType. REAL_NAME gives the realname
                // icon, blue700 and the realname text; NICKNAME gives the nickname icon, orange700
                // and the nickname text.
                Glide.with(context)
                    .load(
                        item.profileType.let { type ->
                            when (type) {
                                ProfileType.REAL_NAME -> {
                                    R.drawable.icn_16_realname_filled
                                }
                                ProfileType.NICKNAME -> {
                                    R.drawable.icn_16_nickname_filled
                                }
                            }
                        }
                    )
                    .into(ivRoomUserType)

                // getColor with a null theme resolves the color resource without applying any
                // theme attributes.
                ivRoomUserType.setColorFilter(context.resources.getColor(
                    item.profileType.let { type ->
                        when (type) {
                            ProfileType.REAL_NAME -> {
                                R.color.blue700
                            }
                            ProfileType.NICKNAME -> {
                                R.color.orange700
                            }
                        }
                    },
                    null,
                ))

                tvRoomUserType.text = context.getString(
                    item.profileType.let { type ->
                        when (type) {
                            ProfileType.REAL_NAME -> {
                                R.string.realname
                            }
                            ProfileType.NICKNAME -> {
                                R.string.nickname
                            }
                        }
                    },
                )

                // An empty description hides the view and leaves its old text in place, which is
                // never shown while hidden.
                tvDescription.isVisible = item.description.isNotEmpty()
                if (tvDescription.isVisible) {
                    tvDescription.text = item.description
                }
                tvRoomName.text = item.roomName

                // With no image URL, Glide loads the chat room drawable directly. That drawable is
                // also the placeholder, so the row looks the same whether the image is missing or
                // still loading.
                Glide.with(ivRoomProfile)
                    .load(item.image?.let { AuthenticatedGlideUrl(it) } ?: ContextCompat.getDrawable(context, R.drawable.icn_e_chatroom))
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.icn_e_chatroom))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivRoomProfile)


                val joinCondition = item.joinCondition
                // Any one condition shows the block. For example, enrollments null, enterYears
                // null, schoolDepts empty and isForeigner true still gives true.
                val hasCondition =
                    !joinCondition.enrollments.isNullOrEmpty() ||
                        joinCondition.enterYears != null ||
                        !joinCondition.schoolDepts.isNullOrEmpty() ||
                        joinCondition.isForeigner

                llJoinConditionContainer.isVisible = hasCondition
                // The early return leaves the inner views and the schoolDepts cache untouched. The
                // hidden container keeps its department views, which are reused if the same list
                // comes back.
                if (!hasCondition) {
                    return
                }

                // Each condition toggles its title and value together, and the value text is
                // formatted only when that pair is shown.
                tvTitleEnrollment.isVisible = !joinCondition.enrollments.isNullOrEmpty()
                tvEnrollments.isVisible = !joinCondition.enrollments.isNullOrEmpty()
                if (tvEnrollments.isVisible) {
                    tvEnrollments.text = JoinConditionTexts.formatJoinConditions(context, joinCondition.enrollments)
                }

                tvTitleEnterYears.isVisible = joinCondition.enterYears != null
                tvEnterYears.isVisible = joinCondition.enterYears != null
                if (tvEnterYears.isVisible) {
                    tvEnterYears.text = JoinConditionTexts.formatEnterYears(
                        joinCondition.enterYears,
                        context
                    )
                }

                tvTitleDept.isVisible = !joinCondition.schoolDepts.isNullOrEmpty()
                if (tvTitleDept.isVisible) {
                    // List equality compares elements. Rebinding with an equal department list
                    // skips removeAllViews and inflation, while one changed department rebuilds
                    // every child.
                    if (schoolDepts != joinCondition.schoolDepts) {
                        schoolDepts = joinCondition.schoolDepts ?: emptyList()

                        llSchoolDeptContainer.removeAllViews()
                        joinCondition.schoolDepts?.forEach { schoolDept ->
                            val deptView =
                                LayoutInflater.from(root.context).inflate(
                                    R.layout.layout_chat_join_condition_dept,
                                    root,
                                    false,
                                ) as TextView
                            deptView.text = schoolDept.name
                            llSchoolDeptContainer.addView(deptView)
                        }
                    }
                } else {
                    // Clearing the cache along with the views means a later non-empty list always
                    // rebuilds.
                    schoolDepts = emptyList()
                    llSchoolDeptContainer.removeAllViews()
                }

                tvTitleNationality.isVisible = joinCondition.isForeigner
                tvNationality.isVisible = joinCondition.isForeigner
                if (tvTitleNationality.isVisible) {
                    // The nationality code is upper-cased into a region-only Locale and shown in
                    // the device language; for example, "jp" becomes Locale("", "JP"), whose
                    // English name is Japan. A null nationality shows the all-nationalities text.
                    tvNationality.text = joinCondition.nationality?.let {
                        context.getString(
                            R.string.international_nationality,
                            Locale("", it.uppercase()).getDisplayName(Locale.getDefault())
                        ) ?: context.getString(R.string.international_all)
                    } ?: context.getString(R.string.international_all)
                }
            }
        }
    }

    // Listeners are set once in init. bind only refreshes the switch state and the visibility of
    // the manage actions.
    inner class SettingViewHolder(val binding: DrawerChatRoomSettingBinding) : BindingViewHolder<ChatDrawerListItem>(binding) {
        init {
            binding.run {
                tvLinkShare.setOnClickListener {
                    // The link is read from the item at the current position at click time. A
                    // removed holder or a position that is not a SettingsItem does nothing.
                    val item = currentList.getOrNull(bindingAdapterPosition) as? ChatDrawerListItem.SettingsItem
                    if (item != null) {
                        onQueryChanged(item.link)
                    }
                }
                llNotificationContainer.setOnClickListener {
                    // The listener never changes the switch itself. It reports the opposite of the
                    // shown state, and the switch only changes when a rebind delivers a new
                    // notificationAllowed.
                    onNotificationChanged(!scNotification.isChecked)
                }
                tvSetting.setOnClickListener {
                    onHeaderClick.invoke()
                }
                tvManageRequest.setOnClickListener {
                    onActionClick.invoke()
                }
            }
        }

        override fun bind(item: ChatDrawerListItem) {
            item as ChatDrawerListItem.SettingsItem
            binding.run {
                scNotification.isChecked = item.notificationAllowed
                // The settings action is shown only for manageable rooms.
                tvSetting.isVisible = item.isManageable

                // Both flags are needed: a manageable room without approvalRequired hides the
                // join-request action.
                tvManageRequest.isVisible = item.isManageable && item.approvalRequired
                if (tvManageRequest.isVisible) {
                    // The new-join icon appears when showJoinSetting is true. The zeros leave the
                    // top, end and bottom drawables empty.
                    tvManageRequest.setCompoundDrawablesWithIntrinsicBounds(
                        if (item.showJoinSetting) R.drawable.icn_e_join_new else R.drawable.icn_e_join,
                        0,
                        0,
                        0,
                    )
                }
            }
        }
    }

    inner class ParticipantsViewHolder(val binding: DrawerParticipantsBinding) :
        BindingViewHolder<ChatDrawerListItem>(binding) {

        /**
         * Casts to MemberCountItem and shows the raw count, so 12 members displays as "12".
         */
        override fun bind(item: ChatDrawerListItem) {
            item as ChatDrawerListItem.MemberCountItem
            binding.totalText.text = item.memberCount.toString()
        }
    }
}
