/*
 * Shows a bottom sheet with one chat participant's profile and a menu of actions on that person.
 * The profile comes from the fragment's "profile" argument, and room state comes from the
 * activity-scoped ChatRoomViewModel. onCreateView binds the layout by hand. onViewCreated then
 * re-renders the whole sheet on every roomFlow emission: the name, the picture, the real-name
 * details, the blocked label, and the edit and manage buttons. The manage button opens
 * showUserMenu, whose dialogs pass this fragment to listener classes that act through its view
 * model and can close it with dismissSheet.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import app.databinding.BottomsheetChatUserProfileBinding
import app.databinding.ChatProfileDialogBinding
import app.res2.R
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.ChatRoomProfile
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.core.EnrollmentType
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrivia.everytime.ui.chat.letterboxjoin.ContentTarget
import com.zalrivia.everytime.ui.chat.letterboxjoin.JoinLetterBoxManager
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuItem
import com.zalrivia.shared.ui.util.collectOnlySuccess
import dagger.hilt.android.AndroidEntryPoint
import drag.ViewDragHandlerBinding
import image.AuthenticatedGlideUrl
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt generates the Hilt_ base class, so injected fields are set before onCreateView or later
 * code can use them.
 */
@AndroidEntryPoint
class ChatRoomProfileBottomSheetFragment: Hilt_ChatRoomProfileBottomSheetFragment() {

    /**
     * This factory is only used to build joinLetterBoxManager on first access.
     */
    @Inject lateinit var joinLetterBoxManagerFactory: JoinLetterBoxManager.LetterBoxManagerFactory

    private lateinit var binding: BottomsheetChatUserProfileBinding

    /**
     * This is lazy because it reads binding and childFragmentManager, so it must not be touched
     * before onCreateView has assigned binding. Its callback shows messages as snackbars on the
     * sheet's root view.
     */
    private val joinLetterBoxManager by lazy {
        joinLetterBoxManagerFactory.create(binding.root.context, childFragmentManager) {
            SnackbarUtils.showSnackbarWithOptions(binding.root, it, false)
        }
    }

    /**
     * The view model is scoped to the activity, so the sheet sees the same room state and
     * moderator data as the chat room screen behind it.
     */
    internal val viewModel: ChatRoomViewModel by activityViewModels()

    /** The chat room's view model (the profile menu's dialog listeners act on it). */
    internal val chatRoomViewModel: ChatRoomViewModel get() = viewModel

    /**
     * This lets package-level listener classes close the sheet without calling dismiss directly.
     */
    internal fun dismissSheet() = dismiss()

    /**
     * Each required child is looked up in turn, and id is updated before each lookup. If a lookup
     * returns null, run is left early and id still names the missing view for the exception.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottomsheet_chat_user_profile, container, false)
        // bind the child views one by one, keeping the id of the view that is looked up
        var id = R.id.barrier
        run {
            // Returning from run at the first missing view skips building the binding, so binding
            // stays unassigned and the function falls through to the throw.
            val barrier = ViewBindings.findChildViewById<Barrier>(view, id) ?: return@run
            id = R.id.ivEditButton
            val ivEditButton = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ivManageButton
            val ivManageButton = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ivThumbnail
            val ivThumbnail = ViewBindings.findChildViewById<RoundedImageView>(view, id) ?: return@run
            id = R.id.llUserConditionContainer
            val llUserConditionContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.tvBlockedUser
            val tvBlockedUser = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tvUserName
            val tvUserName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.vDragHandler
            val vDragHandler = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            binding = BottomsheetChatUserProfileBinding(
                view as ConstraintLayout, barrier, ivEditButton, ivManageButton, ivThumbnail,
                llUserConditionContainer, tvBlockedUser, tvUserName, vDragHandler
            )
            // Because run is inline, this return exits onCreateView itself, so the code after run
            // only runs when a view was missing.
            return binding.root
        }
        // The resource name, for example one ending in tvUserName, is put in the message so a
        // layout mismatch can be traced.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the sheet is being recreated from saved state, it closes right away instead of
        // rebuilding, so a restored sheet never shows stale profile data.
        if (savedInstanceState != null) return dismiss()

        // Without a "profile" argument there is nothing to show, so the sheet closes.
        val parcelableProfile = arguments?.getParcelable<ChatRoomProfile>("profile")
            ?: return dismiss()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and restarts if it
            // falls below that state and comes back. Each emitted room redraws the entire sheet.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.roomFlow.collect { room ->
                    // input data
                    val profile = parcelableProfile
                    // Only the profile type is taken from the emitted room. Other room data below
                    // is read from viewModel.room.
                    val currentProfileType = room.profileType
                    // Moderator status is checked for the profile shown, not for the current user.
                    val isModerator = viewModel.isModerator(profile.id)
                    // This is true when the shown profile is the current user's own profile in
                    // this room.
                    val isMyProfile = profile.id == viewModel.room.myProfileId

                    binding.apply {
                        tvUserName.apply {
                            // user name
                            text = profile.name.value
                            // A drawable id of 0 means no drawable for that side, so only a
                            // moderator gets the leading manager icon.
                            setCompoundDrawablesWithIntrinsicBounds(
                                if (isModerator) R.drawable.icn_e_manager else DEFAULT_VALUE,
                                DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE
                            )
                        }

                        // profile image
                        Glide.with(ivThumbnail)
                            .load(AuthenticatedGlideUrl(profile.image.value))
                            .into(ivThumbnail)

                        // profile info
                        llUserConditionContainer.apply {
                            // Department, entry year and enrollment details are shown only in
                            // rooms that use real-name profiles.
                            visibility = if (currentProfileType == ProfileType.REAL_NAME) VISIBLE else GONE

                            // Visibility is read back right after it is set, so the rows below are
                            // built only in the REAL_NAME case.
                            if (visibility == VISIBLE) {
                                // Rows are cleared first, because every room emission would
                                // otherwise append another copy of them.
                                removeAllViews()

                                // 학과 정보
                                profile.schoolDept?.let {
                                    // A null department list adds no row. An empty list adds one
                                    // gray "no department" row.
                                    if (it.isEmpty()) {
                                        ChatProfileDialogBinding.inflate(layoutInflater, this, true).root.let { t ->
                                            t.text = getString(R.string.no_department)
                                            // The gray color marks this as a placeholder rather
                                            // than real department data.
                                            t.setTextColor(resources.getColor(R.color.gray500, null))
                                        }
                                    } else {
                                        // Each department gets its own row, inflated and attached
                                        // to the container.
                                        for (dept in it) {
                                            ChatProfileDialogBinding.inflate(layoutInflater, this, true).root.let { t ->
                                                t.text = dept.name
                                            }
                                        }
                                    }
                                }

                                // 학번 + 인증
                                val info = mutableListOf<String>()
                                profile.enterYear?.let {
                                    // Only the last two digits are kept, so an entry year of 2019
                                    // shows as "19". A value with fewer than two digits, such as
                                    // 7, keeps all of its digits.
                                    val enterYearString = it.toInt().toString().takeLast(2)
                                    val enterYear = getString(R.string.enter_year_class, enterYearString)
                                    info.add(enterYear)
                                }

                                profile.enrollment?.let {
                                    // This when is used as an expression, so it must cover every
                                    // EnrollmentType. Adding a new constant will not compile until
                                    // a string is mapped here.
                                    val enrollment = when (it) {
                                        EnrollmentType.UNVERIFIED -> R.string.unverified
                                        EnrollmentType.ADMITTED -> R.string.admitted
                                        EnrollmentType.ENROLLED -> R.string.enrolled
                                        EnrollmentType.GRADUATED -> R.string.graduated
                                    }.let { name -> getString(name) }
                                    info.add(enrollment)
                                }

                                // Entry year and enrollment share one row joined by " · ", such as
                                // the formatted "19" entry plus the enrolled label. If both are
                                // null, no row is added.
                                if (info.isNotEmpty()) {
                                    ChatProfileDialogBinding.inflate(layoutInflater, this, true).root.text =
                                        info.joinToString(" · ")
                                }
                            }
                        }

                        // blocked user label
                        tvBlockedUser.apply {
                            // The blocked label depends on the view model's current
                            // blockedProfileIds list, checked again on each emission.
                            visibility = if (viewModel.room.blockedProfileIds.contains(profile.id)) VISIBLE else GONE
                        }

                        // edit & manage
                        ivManageButton.apply {
                            // The manage menu appears only on other people's profiles.
                            visibility = if (isMyProfile.not()) VISIBLE else GONE
                        }
                        ivEditButton.apply {
                            // Editing is offered only for your own profile, and only in nickname
                            // rooms.
                            visibility = if (isMyProfile && currentProfileType == ProfileType.NICKNAME) VISIBLE else GONE
                            if (visibility == VISIBLE) {
                                // The listener is attached only when the button is visible. It
                                // gets this fragment so that it can use its view model and dismiss
                                // it.
                                setOnClickListener(ChatRoomProfileEditClickListener(this@ChatRoomProfileBottomSheetFragment, profile))
                            }
                        }

                        // menu
                        ivManageButton.setOnClickListener { v ->
                            showUserMenu(binding, this@ChatRoomProfileBottomSheetFragment, profile, v)
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * This is passed to setCompoundDrawablesWithIntrinsicBounds, where 0 means no drawable.
         */
        private const val DEFAULT_VALUE = 0

        /**
         * This lives in the companion, so it gets the fragment passed in as owner. Being in the
         * same class, it can still reach the private joinLetterBoxManager.
         */
        private fun showUserMenu(
            binding: BottomsheetChatUserProfileBinding,
            owner: ChatRoomProfileBottomSheetFragment,
            profile: ChatRoomProfile,
            anchor: View,
        ) {
            // "Send message" is always the first item. Moderators then get kick and transfer
            // items. Everyone else gets either block or unblock, depending on whether the profile
            // is in blockedProfileIds.
            val popupMenuItems = mutableListOf<PopupMenuItem>().apply {
                // define the menu items
                add(
                    PopupMenuItem(
                        R.string.send_message,
                        null,
                        false,
                    ) {
                        // The letter box is prepared for this profile's id. The first tap here
                        // creates the lazy manager.
                        owner.joinLetterBoxManager.prepareLetterBox(ContentTarget.ChatProfile(profile.id))
                    }
                )

                // This branch picks between moderator actions and block actions. A moderator never
                // sees block or unblock in this menu.
                if (owner.viewModel.isModerator(null)) {
                    add(
                        PopupMenuItem(
                            R.string.chat_kick,
                            null,
                            false,
                        ) {
                            // Kicking needs confirmation first. The message is formatted with the
                            // member's name, and the OK listener receives owner and profile so it
                            // can act on the view model.
                            AlertDialog.Builder(owner.context)
                                .setMessage(owner.getString(R.string.confirm_kick, profile.name.value))
                                .setPositiveButton(R.string.ok, KickOrBlockClickListener(owner, profile, 0))
                                .setNegativeButton(R.string.cancel, NoOpDialogClickListener(1))
                                .create()
                                .show()
                        }
                    )
                    add(
                        PopupMenuItem(
                            R.string.chat_transfer_moderator,
                            null,
                            false,
                        ) {
                            // Transferring the moderator role also goes through a confirmation
                            // dialog that names the member.
                            AlertDialog.Builder(owner.context)
                                .setMessage(owner.getString(R.string.confirm_transfer_moderator, profile.name.value))
                                .setPositiveButton(R.string.ok, TransferModeratorClickListener(owner, profile))
                                .setNegativeButton(R.string.cancel, NoOpDialogClickListener(1))
                                .create()
                                .show()
                        }
                    )
                } else {
                    // The decision between unblock and block uses the list as it is when the menu
                    // is built, not when an item is tapped.
                    if (owner.viewModel.room.blockedProfileIds.contains(profile.id)) {
                        add(
                            PopupMenuItem(
                                R.string.unblock,
                                null,
                                false,
                            ) {
                                // Unblocking asks for confirmation. The OK button hands owner and
                                // profile to UnblockUserClickListener.
                                AlertDialog.Builder(owner.context)
                                    .setMessage(R.string.confirm_unblock_chat)
                                    .setPositiveButton(R.string.ok, UnblockUserClickListener(owner, profile))
                                    .setNegativeButton(R.string.cancel, DialogButtonClickListener(1))
                                    .create()
                                    .show()
                            }
                        )
                    } else {
                        add(
                            PopupMenuItem(
                                R.string.block_message,
                                null,
                                false,
                            ) {
                                // Blocking uses a dedicated block label on its confirm button. It
                                // also reuses KickOrBlockClickListener, with a different third
                                // argument than the kick dialog.
                                AlertDialog.Builder(owner.context)
                                    .setMessage(R.string.confirm_block_chat)
                                    .setPositiveButton(R.string.block, KickOrBlockClickListener(owner, profile, 1))
                                    .setNegativeButton(R.string.cancel, NoOpDialogClickListener(2))
                                    .create()
                                    .show()
                            }
                        )
                    }
                }
            }
            // show the menu
            EverytimePopupMenu(binding.root.context, popupMenuItems).showAt(Gravity.TOP or Gravity.START, anchor)
        }
    }
}
