/*
 * Bottom sheet that shows one chat member's profile, taken from the "profile" argument, using the
 * ChatRoomViewModel shared with the host activity. onCreateView builds the binding by hand and
 * fails on any missing view. onViewCreated then fills in the name, the school department and
 * condition rows (only in REAL_NAME rooms), the blocked label, the moderator badge and the image.
 * It also wires the edit and manage buttons, each of which opens another bottom sheet and closes
 * this one. Without a profile argument the sheet dismisses itself.
 */
package com.norteto.v2.ui.chat.chatroom

import X1.BottomSheetUserProfileBinding
import X1.ConditionItemBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.ChatRoom
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.UserProfile
import com.norteto.shared.data.EnrollmentType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.makeramen.roundedimageview.RoundedImageView
import l6.ImageModel
import t3.ViewBindings

class UserProfileBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: BottomSheetUserProfileBinding
    /**
     * activityViewModels gives the same ChatRoomViewModel instance the host activity uses, so room
     * state and the kick and unblock calls act on the live chat room.
     */
    val viewModel: ChatRoomViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558497, container, false)
        // Builds the exception message from the resource name, so a failed lookup says which view
        // is absent.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every view of the layout is required, even the ones the binding does not keep
        ViewBindings.findChildViewById(2131361938, view) as Barrier? ?: throw missingView(2131361938)
        val ivEditButton = ViewBindings.findChildViewById(2131362408, view) as ImageView?
            ?: throw missingView(2131362408)
        val ivManageButton = ViewBindings.findChildViewById(2131362422, view) as ImageView?
            ?: throw missingView(2131362422)
        val profileImage = ViewBindings.findChildViewById(2131362458, view) as RoundedImageView?
            ?: throw missingView(2131362458)
        val llUserConditionContainer = ViewBindings.findChildViewById(2131362585, view) as LinearLayout?
            ?: throw missingView(2131362585)
        val tvBlockedUser = ViewBindings.findChildViewById(2131363088, view) as TextView?
            ?: throw missingView(2131363088)
        val nameText = ViewBindings.findChildViewById(2131363291, view) as TextView?
            ?: throw missingView(2131363291)
        ViewBindings.findChildViewById(2131363385, view) as FrameLayout? ?: throw missingView(2131363385)
        val root = view as ConstraintLayout
        binding = BottomSheetUserProfileBinding(
            root,
            ivEditButton,
            ivManageButton,
            profileImage,
            llUserConditionContainer,
            tvBlockedUser,
            nameText
        )
        return root
    }

    /**
     * The single-argument getParcelable used below is deprecated from API 33, and this annotation
     * silences that warning.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, also is skipped and the elvis dismisses the sheet. The
        // room's profileType is read from the first element of roomFlow's current value, which
        // must be a ChatRoom.
        arguments?.getParcelable<UserProfile>("profile")?.also { profile ->
            val profileType = (viewModel.roomFlow.value.first() as ChatRoom).profileType
            // Name
            binding.nameText.text = profile.name

            // The block below checks this visibility, so condition rows are only inflated when the
            // container is shown.
            binding.llUserConditionContainer.visibility =
                if (profileType == ProfileType.REAL_NAME) View.VISIBLE else View.GONE

            if (binding.llUserConditionContainer.visibility == View.VISIBLE) {
                // A null schoolDept adds no row. An empty one adds a single placeholder row with
                // the signup_school_dept text in bo_default_gray. Otherwise one row is added per
                // entry, showing its name.
                profile.schoolDept?.apply {
                    if (isEmpty()) {
                        (ConditionItemBinding.inflate(
                            layoutInflater,
                            binding.llUserConditionContainer,
                            true
                        ).textView as TextView).apply {
                            text = getString(R.string.signup_school_dept)
                            setTextColor(binding.llUserConditionContainer.resources.getColor(R.color.bo_default_gray, null))
                        }
                    } else {
                        forEach {
                            (ConditionItemBinding.inflate(
                                layoutInflater,
                                binding.llUserConditionContainer,
                                true
                            ).textView as TextView).text = it.name
                        }
                    }
                }

                val conditions = mutableListOf<String>()
                // Only the last two characters of the year's string form are shown, e.g. 2021
                // becomes "21".
                profile.enterYear?.let { conditions.add(getString(R.string.chat_room_user_profile_condition_enter_year, it.toString().takeLast(2))) }
                // The when is used as a value, so it must cover every EnrollmentType; a new enum
                // value needs a branch here.
                profile.enrollment?.let {
                    conditions.add(
                        getString(
                            when (it) {
                                EnrollmentType.UNVERIFIED -> R.string.comment_writer_info_condition_grade_unverified
                                EnrollmentType.ADMITTED -> R.string.comment_writer_info_condition_grade_admitted
                                EnrollmentType.ENROLLED -> R.string.comment_writer_info_condition_grade_enrolled
                                EnrollmentType.GRADUATED -> R.string.comment_writer_info_condition_grade_graduated
                            }
                        )
                    )
                }
                // Enter year and enrollment share one row joined by " · ". If both are null, no
                // row is added.
                if (conditions.isNotEmpty()) {
                    (ConditionItemBinding.inflate(layoutInflater, binding.llUserConditionContainer, true).textView as TextView).text =
                        conditions.joinToString(" · ")
                }
            }

            // The blocked label depends only on the room's blockedProfileIds containing this
            // profile's id.
            binding.tvBlockedUser.visibility = if (viewModel.room.blockedProfileIds.contains(profile.id)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val isModerator = viewModel.isModerator(profile.id)
            val isMyProfile = profile.id == viewModel.room.myProfileId
            // A resource id of 0 means no drawable, so a non-moderator's name shows no badge.
            val imageRes = if (isModerator) R.drawable.ic_moderator_badge else 0
            binding.nameText.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0)

            Glide.with(binding.profileImage).load(ImageModel(profile.image)).into(binding.profileImage)
            // The manage button is shown for everyone but the viewer; the edit button only for the
            // viewer's own profile in NICKNAME rooms.
            binding.ivManageButton.visibility = if (!isMyProfile) View.VISIBLE else View.GONE
            binding.ivEditButton.visibility =
                if (isMyProfile && profileType == ProfileType.NICKNAME) View.VISIBLE else View.GONE
            if (binding.ivEditButton.visibility == View.VISIBLE) {
                binding.ivEditButton.setOnClickListener {
                    // The next sheet goes on parentFragmentManager before this one is dismissed,
                    // so it is not removed together with this fragment.
                    EditProfileBottomSheetFragment(profile.id).show(
                        this.parentFragmentManager,
                        EditProfileBottomSheetFragment.TAG
                    )
                    dismiss()
                }
            }
            binding.ivManageButton.setOnClickListener {
                // isModerator is the value computed above for the badge, so the badge and the
                // report sheet agree.
                BlockReportBottomSheetFragment(
                    ZERO_INT,
                    ZERO_INT,
                    ZERO_INT,
                    profile.id,
                    isReportedProfileModerator = isModerator,
                ).show(this.parentFragmentManager, BlockReportBottomSheetFragment.TAG)
                dismiss()
            }
        } ?: dismiss()
    }

    /**
     * kickUser and unblockUser both close the sheet first. The activity-scoped view model outlives
     * the dismissal, so the call still runs.
     */
    fun kickUser(userProfile: UserProfile) {
        dismiss()
        viewModel.kickUser(userProfile)
    }

    fun unblockUser(userProfile: UserProfile) {
        dismiss()
        viewModel.unblockUser(userProfile)
    }

    companion object {
        /**
         * Passed for the first three BlockReportBottomSheetFragment arguments.
         */
        private const val ZERO_INT = 0
    }
}
