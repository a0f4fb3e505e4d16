/*
 * Builds the rows of the letter box side drawer: one source card, one settings row, one member
 * count row and one row per member profile. Each row's view type picks a holder in
 * createViewHolder, and bind fills it from the matching LetterBoxDrawerListItem. Taps go back out
 * through Listener: the source link button, the notification switch row and the settings label.
 * Click handlers are set once per holder. They read the item again at click time, or a field that
 * bind stored, so recycled holders report the row they show now.
 */
package com.zalrivia.everytime.ui.chat.letterbox.drawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.switchmaterial.SwitchMaterial
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import app.databinding.DrawerChatUserBinding
import app.databinding.DrawerParticipantsBinding
import databinding.ListItemDrawerLetterBoxSettingBinding
import databinding.ListItemDrawerLetterBoxSourceBinding
import image.AuthenticatedGlideUrl
import res.ColorResources
import app.res2.DrawableIds
import app.res2.LayoutIds
import app.res2.ViewIds
import util.ViewFinder

/**
 * 편지함 속 유저 프로필이 있는 Side drawer용 list adapter
 */
class LetterBoxDrawerAdapter(val listener: Listener) :
    MultiTypeListAdapter<LetterBoxDrawerListItem, LetterBoxDrawerListItem.ViewType>(
        {
            /**
             * Fixed rows are keyed by their stableId, which is -(ordinal + 1): SOURCE -1, SETTING
             * -2, PARTICIPANTS -3. Member rows are keyed by the profile's user id, so a member
             * keeps its row when the list is reordered.
             */
            when (it) {
                is LetterBoxDrawerListItem.SourceItem,
                is LetterBoxDrawerListItem.MemberCountItem,
                is LetterBoxDrawerListItem.SettingItem -> it.stableId
                is LetterBoxDrawerListItem.ProfileItem -> it.user.id
            }
        },
        null
    ) {

    override fun createViewHolder(
        viewType: LetterBoxDrawerListItem.ViewType,
        parent: ViewGroup
    ): BindingViewHolder<*> {
        // PARTICIPANTS and USER use the generated inflate. SOURCE and SETTING inflate by hand and
        // look up each required child before building the binding.
        return when (viewType as LetterBoxDrawerListItem.ViewType) {
            LetterBoxDrawerListItem.ViewType.PARTICIPANTS -> {
                ParticipantsViewHolder(
                    DrawerParticipantsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }

            LetterBoxDrawerListItem.ViewType.SOURCE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.list_item_drawer_letter_box_source, parent, false)
                // id is reassigned before each lookup, so when a lookup fails the exception below
                // names the first view that was not found.
                var id = ViewIds.ivSourceImage
                val ivSourceImage = ViewFinder.findChildViewById(id, view) as RoundedImageView?
                if (ivSourceImage != null) {
                    id = ViewIds.tvLinkButton
                    val tvLinkButton = ViewFinder.findChildViewById(id, view) as TextView?
                    if (tvLinkButton != null) {
                        id = ViewIds.tvSourceCaption
                        val tvSourceCaption = ViewFinder.findChildViewById(id, view) as TextView?
                        if (tvSourceCaption != null) {
                            id = ViewIds.tvSourceTitle
                            val tvSourceTitle = ViewFinder.findChildViewById(id, view) as TextView?
                            if (tvSourceTitle != null) {
                                return SourceViewHolder(
                                    ListItemDrawerLetterBoxSourceBinding(
                                        view as ConstraintLayout,
                                        ivSourceImage,
                                        tvLinkButton,
                                        tvSourceCaption,
                                        tvSourceTitle
                                    )
                                )
                            }
                        }
                    }
                }
                // Reached only when some nested lookup returned null; id still holds the ID of
                // that view.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            LetterBoxDrawerListItem.ViewType.USER -> {
                UserViewHolder(DrawerChatUserBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            LetterBoxDrawerListItem.ViewType.SETTING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.list_item_drawer_letter_box_setting, parent, false)
                // The root is cast before any lookup, so a layout whose root is not a
                // ConstraintLayout fails with a ClassCastException rather than the message below.
                val root = view as ConstraintLayout
                var id = ViewIds.llNotificationContainer
                val llNotificationContainer = ViewFinder.findChildViewById(id, view) as LinearLayout?
                if (llNotificationContainer != null) {
                    id = ViewIds.scNotification
                    val scNotification = ViewFinder.findChildViewById(id, view) as SwitchMaterial?
                    if (scNotification != null) {
                        id = ViewIds.tvSetting
                        val tvSetting = ViewFinder.findChildViewById(id, view) as TextView?
                        if (tvSetting != null) {
                            id = ViewIds.vDivider
                            // vDivider must be present, but it is not passed to the binding.
                            if (ViewFinder.findChildViewById<View>(id, view) != null) {
                                return SettingViewHolder(
                                    ListItemDrawerLetterBoxSettingBinding(
                                        root,
                                        llNotificationContainer,
                                        scNotification,
                                        tvSetting
                                    )
                                )
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    // Every fixed row appears once, so one spare holder of each is kept; member rows keep two.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Limit how many recycled holders of each view type are kept
        val pool = recyclerView.recycledViewPool
        // The limits are keyed by each ViewType's ordinal, so they only apply where that ordinal
        // is the int view type the base adapter reports.
        pool.setMaxRecycledViews(LetterBoxDrawerListItem.ViewType.SOURCE.ordinal, 1)
        pool.setMaxRecycledViews(LetterBoxDrawerListItem.ViewType.PARTICIPANTS.ordinal, 1)
        pool.setMaxRecycledViews(LetterBoxDrawerListItem.ViewType.SETTING.ordinal, 1)
        pool.setMaxRecycledViews(LetterBoxDrawerListItem.ViewType.USER.ordinal, 2)
    }

    inner class SourceViewHolder(val binding: ListItemDrawerLetterBoxSourceBinding): BindingViewHolder<Any>(binding) {

        /**
         * Taken once from the root, and used by bind for colors and drawables.
         */
        val context = binding.root.context

        init {
            binding.tvLinkButton.setOnClickListener {
                // The item is read at click time. bindingAdapterPosition is -1 while the holder
                // has no position, and getOrNull then returns null. In that case, or for a row
                // that is not a SourceItem, the tap is ignored.
                val item = currentList.getOrNull(bindingAdapterPosition) as? LetterBoxDrawerListItem.SourceItem
                    ?: return@setOnClickListener
                // A null linkUrl also leaves the button disabled in bind, so this return is a
                // second guard.
                val sourceLinkUrl = item.linkUrl ?: return@setOnClickListener
                listener.onSourceClicked(sourceLinkUrl)
            }
        }

        override fun bind(item: Any) {
            item as LetterBoxDrawerListItem.SourceItem

            // Text is only written when the caption is shown, so a hidden caption may keep an
            // earlier bind's text.
            binding.tvSourceCaption.isVisible = item.caption != null
            if (binding.tvSourceCaption.isVisible) {
                binding.tvSourceCaption.text = item.caption
            }
            binding.tvSourceTitle.text = item.title
            // A null image gives Glide a null model, which leaves the board placeholder in the
            // view.
            Glide.with(binding.root.context)
                .load(item.image?.let { AuthenticatedGlideUrl(it.value) })
                .centerCrop()
                .placeholder(DrawableIds.img_profile_board_0)
                .into(binding.ivSourceImage)

            // The button shows only when linkText is set. linkUrl decides whether it is enabled
            // and styled as active, or disabled and tinted gray. For example, linkText "Open" with
            // linkUrl null shows a gray, untappable button.
            binding.tvLinkButton.isVisible = item.linkText != null
            if (binding.tvLinkButton.isVisible) {
                binding.tvLinkButton.text = item.linkText

                if (item.linkUrl != null) {
                    binding.tvLinkButton.isEnabled = true
                    binding.tvLinkButton.setTextColor(ContextCompat.getColor(context, ColorResources.gray600))
                    binding.tvLinkButton.background = ContextCompat.getDrawable(
                        context,
                        DrawableIds.bg_round_12dp_border_gray400_solid_gray0
                    )
                } else {
                    binding.tvLinkButton.isEnabled = false
                    binding.tvLinkButton.setTextColor(ContextCompat.getColor(context, ColorResources.gray500))
                    // mutate() gives this view its own drawable state, so the gray tint does not
                    // carry over to other views drawn from bg_round_12dp.
                    binding.tvLinkButton.background = ContextCompat.getDrawable(
                        context,
                        DrawableIds.bg_round_12dp
                    )?.mutate()?.apply {
                        setTint(ContextCompat.getColor(context, ColorResources.gray400))
                    }
                }
            }
        }
    }

    inner class SettingViewHolder(val binding: ListItemDrawerLetterBoxSettingBinding): BindingViewHolder<Any>(binding) {
        init {
            // Tapping anywhere in the container flips the switch, not just the switch itself.
            binding.llNotificationContainer.setOnClickListener {
                // The switch is toggled first, so the listener receives the new state.
                binding.scNotification.toggle()
                listener.onNotificationChanged(binding.scNotification.isChecked)
            }
            // The settings label edits the box's name.
            binding.tvSetting.setOnClickListener { boxName?.let(listener::onEditBoxName) }
        }

        /**
         * Stays null until the first bind, and until then a tap on the label does nothing.
         */
        private var boxName: String? = null

        override fun bind(item: Any) {
            item as LetterBoxDrawerListItem.SettingItem
            boxName = item.name
            // Setting the switch here does not call the listener, which is only called from the
            // container click.
            binding.scNotification.isChecked = item.checked
        }
    }

    inner class ParticipantsViewHolder(val binding: DrawerParticipantsBinding) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            item as LetterBoxDrawerListItem.MemberCountItem

            // Shows the count as a plain decimal number, for example 12 as "12".
            binding.totalText.text = item.count.toString()
        }
    }

    inner class UserViewHolder(val binding: DrawerChatUserBinding) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            item as LetterBoxDrawerListItem.ProfileItem

            // Glide.with(view) ties the request to that view. A new load into the same ImageView
            // replaces the one left from the holder's previous row.
            Glide.with(binding.profileImage)
                .load(AuthenticatedGlideUrl(item.user.image.value))
                .placeholder(ContextCompat.getDrawable(
                    binding.profileImage.context,
                    DrawableIds.img_profile_chat_0
                ))
                .centerCrop()
                .into(binding.profileImage)
            binding.nameText.text = item.user.name.value
            // Only the "mine" badge depends on the item.
            binding.mineBadge.isVisible = item.isMine
            // The moderator badge, block icon and background are reset on every bind, so a
            // recycled holder never shows them in this drawer.
            binding.moderatorBadge.isVisible = false
            binding.blockIcon.isVisible = false
            binding.root.background = null
        }
    }

    // Implemented by the drawer's host. It receives the source link URL, the switch state after a
    // toggle, and the box name last bound into the settings row.
    interface Listener {
        fun onSourceClicked(source: String)
        fun onNotificationChanged(value: Boolean)
        fun onEditBoxName(boxName: String)
    }
}
