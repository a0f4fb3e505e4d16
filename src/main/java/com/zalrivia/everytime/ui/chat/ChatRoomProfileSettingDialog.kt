/*
 * Shows a dialog where the user sets the profile they will use in a chat room, either a nickname
 * profile (editable name and image) or a real-name profile (read-only details, plus a join message
 * when approval is needed). The nested Parcelable types describe which mode and action apply, and
 * newInstance stores them in the fragment arguments. The view model exposes that choice as
 * profileType. onCreateView and onViewCreated pick one of two lazily inflated bindings and wire
 * its controls to view-model actions. Four flows collected while the view is started then drive
 * loading, navigation, errors, the image, the real-name details and the nickname button state.
 */
package com.zalrivia.everytime.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerMode
import com.esafirm.imagepicker.features.ImagePickerSavePath
import com.esafirm.imagepicker.features.registerImagePicker
import com.norteto.data.chat.model.ChatRoomInfo
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.RoomJoinCondition
import com.norteto.data.chat.model.ChatRoom.VisibleProfileType
import com.norteto.data.core.EnrollmentType
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.User
import app.databinding.ChatProfileDialogBinding
import app.databinding.DialogChatRoomJoinNicknameBinding
import app.databinding.DialogChatRoomJoinRealnameBinding
import com.zalrivia.everytime.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import com.zalrivia.everytime.ui.chat.chatRoomCreate.EditNicknameProfileFragment
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import image.AuthenticatedGlideUrl
import kotlinx.coroutines.launch
import util.dpToPx

@AndroidEntryPoint
class ChatRoomProfileSettingDialog : Hilt_ChatRoomProfileSettingDialog() {

    /**
     * Says whether the dialog joins a room or edits an existing profile. It is Parcelable so it
     * can travel inside ChatRoomProfileType through the fragment arguments.
     */
    sealed class InstanceType : Parcelable {
        data class Join(
            val joinCondition: RoomJoinCondition,
            val isApprovalRequired: Boolean,
        ) : InstanceType() {
            companion object CREATOR : Parcelable.Creator<Join> {
                /**
                 * Fields are read in the same order writeToParcel writes them: the join condition,
                 * then the approval flag stored as 0 or 1.
                 */
                override fun createFromParcel(parcel: Parcel) = Join(
                    parcel.readParcelable(Join::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                )

                override fun newArray(size: Int) = arrayOfNulls<Join>(size)
            }

            override fun describeContents() = 0
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(joinCondition, flags)
                out.writeInt(if (isApprovalRequired) 1 else 0)
            }
        }

        /**
         * Edit carries no data, but it still writes one int so that every parcelled InstanceType
         * has a payload. createFromParcel reads that int back and returns the singleton.
         */
        object Edit : InstanceType() {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents() = 0

            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = object : Parcelable.Creator<Edit> {
                override fun createFromParcel(parcel: Parcel): Edit {
                    // The value is ignored. It is read only to consume the int that writeToParcel
                    // wrote and keep the parcel position in step.
                    parcel.readInt()
                    return Edit
                }

                override fun newArray(size: Int): Array<out Edit?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Fixes the dialog's mode. NickName is used with either Join or Edit, while RealName only
     * allows Join. Every later branch in the dialog switches on this type.
     */
    sealed interface ChatRoomProfileType : Parcelable {
        val instanceType: InstanceType
        val roomId: Long

        data class NickName(
            override val instanceType: InstanceType,
            override val roomId: Long,
            val profile: ChatRoomInfo.Profile,
        ) : ChatRoomProfileType {
            companion object CREATOR : Parcelable.Creator<NickName> {
                /**
                 * writeParcelable stores a class name before each nested object, so both nested
                 * values come back through readParcelable with this class loader, in the order
                 * instanceType, roomId, profile.
                 */
                override fun createFromParcel(parcel: Parcel) = NickName(
                    parcel.readParcelable(NickName::class.java.classLoader)!!,
                    parcel.readLong(),
                    parcel.readParcelable(NickName::class.java.classLoader)!!,
                )

                override fun newArray(size: Int) = arrayOfNulls<NickName>(size)
            }

            override fun describeContents() = 0
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeParcelable(instanceType, flags)
                out.writeLong(roomId)
                out.writeParcelable(profile, flags)
            }
        }

        data class RealName(
            override val instanceType: InstanceType.Join,
            override val roomId: Long,
            val visibleProfileTypes: List<VisibleProfileType>,
        ) : ChatRoomProfileType {
            companion object CREATOR : Parcelable.Creator<RealName> {
                /**
                 * Unlike NickName, the nested Join is written without a class name through its own
                 * writeToParcel. It must therefore be read directly with Join.CREATOR, in the same
                 * position, or every later field is misread.
                 */
                override fun createFromParcel(parcel: Parcel) = RealName(
                    InstanceType.Join.CREATOR.createFromParcel(parcel),
                    parcel.readLong(),
                    List(parcel.readInt()) { VisibleProfileType.valueOf(parcel.readString()!!) },
                )

                override fun newArray(size: Int) = arrayOfNulls<RealName>(size)
            }

            override fun describeContents() = 0
            override fun writeToParcel(out: Parcel, flags: Int) {
                instanceType.writeToParcel(out, flags)
                out.writeLong(roomId)
                out.writeInt(visibleProfileTypes.size)
                for (item in visibleProfileTypes) {
                    out.writeString(item.name)
                }
            }
        }
    }

    val viewModel by viewModels<ChatRoomProfileSettingViewModel>()

    /**
     * Both bindings are created on first access. Only the one matching profileType is returned as
     * the view, but handleJoinEvent still touches nicknameBinding in both modes, which inflates it
     * then.
     */
    val nicknameBinding: DialogChatRoomJoinNicknameBinding by lazy {
        DialogChatRoomJoinNicknameBinding.inflate(layoutInflater)
    }

    val realNameBinding: DialogChatRoomJoinRealnameBinding by lazy {
        DialogChatRoomJoinRealnameBinding.inflate(layoutInflater)
    }

    /**
     * The picker runs in SINGLE mode, so only the first result is used. An empty result list
     * leaves the image unchanged. The cast assumes nickname mode, because only the nickname popup
     * starts the picker.
     */
    private val imagePickerLauncher = registerImagePicker { images ->
        images.firstOrNull()?.let { image ->
            // Without a picked path the nickname profile falls back to its default image
            viewModel.imageState.value = image.path
                ?: (viewModel.profileType as ChatRoomProfileType.NickName).profile.defaultImage
        }
    }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permission ->
            if (!permission.values.contains(false)) {
                selectImage()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Resizes the dialog when the soft keyboard opens, so the input field and the complete
        // button stay visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return when (viewModel.profileType) {
            is ChatRoomProfileType.NickName -> nicknameBinding.root
            is ChatRoomProfileType.RealName -> realNameBinding.root
        }
    }

    override fun onResume() {
        super.onResume()

        // The window size is set here rather than at creation so it is applied again each time the
        // dialog resumes. With no window or attributes, the dialog keeps its default size.
        val window = dialog?.window ?: return
        val windowParams = window.attributes ?: return

        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val maxWidth = resources.getDimensionPixelSize(R.dimen.dialog_fragment_max_width)
        // Below API 30 the width comes from the deprecated Display.getSize, and from API 30 on it
        // comes from WindowMetrics bounds. Both branches apply the same rule.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val size = Point()
            windowManager.defaultDisplay.getSize(size)
            // Width is the screen width minus 64dp, capped at the max-width dimension. Example: a
            // 1080px screen at density 3 gives 1080 - 192 = 888px. With an 840px cap the dialog is
            // 840px wide, and with a 960px cap it is 888px wide.
            val chosen = size.x - dpToPx(64)
            windowParams.width = if (chosen <= maxWidth) chosen else maxWidth
        } else {
            val bounds = windowManager.currentWindowMetrics.bounds
            val chosen = bounds.width() - dpToPx(64)
            windowParams.width = if (chosen <= maxWidth) chosen else maxWidth
        }
        dialog?.window?.apply {
            attributes = windowParams
            setLayout(windowParams.width, windowParams.height)
            // The transparent background removes the default dialog frame, so only the inflated
            // layout's own background is drawn.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (val profileType = viewModel.profileType) {
            is ChatRoomProfileType.NickName -> {
                nicknameBinding.apply {
                    // The popup is anchored to the profile image and aligned to its end edge.
                    // Tapping either the image or the camera badge opens it.
                    val popup = PopupMenu(
                        root.context,
                        ivChatRoomProfile,
                        Gravity.END,
                        androidx.appcompat.R.attr.popupMenuStyle,
                        R.style.PopUpMenuStyle
                    )
                        .apply {
                            menuInflater.inflate(R.menu.chat_room_user_profile, menu)

                            setOnMenuItemClickListener { item ->
                                when (item.itemId) {
                                    R.id.action_chat_user_profile_default ->
                                        (viewModel.profileType as? ChatRoomProfileType.NickName)?.let {
                                            viewModel.imageState.value = it.profile.defaultImage
                                        }
                                    // The gallery entry asks for camera and image-read permissions
                                    // first, and permissionLauncher opens the picker only if none
                                    // of them is denied.
                                    R.id.action_chat_user_profile_gallery -> permissionLauncher.launch(permissions)
                                }

                                // Returning true marks every menu click as handled, including ids
                                // not listed here.
                                true
                            }
                        }
                    popup.setForceShowIcon(true)
                    val nickname = profileType.profile.nickname
                    // The current nickname is shown as a hint. Only in Edit mode is the field also
                    // filled, with the value nicknameFlow holds right now.
                    etName.hint = nickname
                    if (profileType.instanceType is InstanceType.Edit) {
                        etName.setText(viewModel.nicknameFlow.value)
                    }

                    ivClose.setOnClickListener {
                        dismiss()
                    }
                    ivChatRoomProfile.setOnClickListener {
                        popup.show()
                    }
                    cvCamera.setOnClickListener {
                        popup.show()
                    }
                    tvComplete.setOnClickListener {
                        KeyboardUtils.hideKeyboard(it)
                        // In Edit mode the existing profile is updated. In Join mode the room is
                        // joined using the join condition carried by the instance type.
                        when (profileType.instanceType) {
                            InstanceType.Edit -> viewModel.updateNicknameProfile()
                            is InstanceType.Join -> viewModel.joinNicknameChatRoom((profileType.instanceType as InstanceType.Join).joinCondition)
                        }
                    }
                    // The watcher receives the dialog itself rather than a callback. The button
                    // state then follows nicknameFlow through handleNickname.
                    etName.addTextChangedListener(ProfileValueWatcher(this@ChatRoomProfileSettingDialog))
                    etName.requestFocus()
                    // The field gets focus and the keyboard is opened as soon as the view is
                    // created, so the user can type the nickname right away.
                    KeyboardUtils.showKeyboard(etName)
                }
            }
            is ChatRoomProfileType.RealName -> {
                realNameBinding.apply {
                    tvTitle.apply {
                        setText(
                            if (profileType.instanceType.isApprovalRequired) {
                                R.string.chat_request_join_submit
                            } else {
                                R.string.chat_join_realname
                            }
                        )
                    }
                    etIntroduce.apply {
                        val isRequestJoin = profileType.instanceType.isApprovalRequired
                        // The introduction field is filled from requestMessage and watched only
                        // when approval is required. Otherwise it is hidden and never bound.
                        if (isRequestJoin) {
                            setText(viewModel.requestMessage)
                            addTextChangedListener(ProfileFieldWatcher(this@ChatRoomProfileSettingDialog))
                        }
                        visibility = View.VISIBLE.takeIf{ isRequestJoin } ?: View.GONE
                    }

                    ivClose.setOnClickListener {
                        dismiss()
                    }
                    tvComplete.setOnClickListener {
                        KeyboardUtils.hideKeyboard(it)
                        // When approval is required, tapping complete sends a join request.
                        // Otherwise it joins at once using the join condition.
                        if (profileType.instanceType.isApprovalRequired) {
                            viewModel.requestToJoinChatRoom()
                        } else {
                            viewModel.joinRealnameChatRoom(profileType.instanceType.joinCondition)
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels all four collectors when the view drops below STARTED and
            // restarts them when it is started again. Events are therefore not handled while the
            // dialog is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect(::handleJoinEvent)
                }
                launch {
                    viewModel.imageFlow.collect(::handleImage)
                }
                launch {
                    // Null means the real-name profile is not available yet, and nothing is
                    // rendered until a value arrives.
                    viewModel.realnameProfileState.collect { profile ->
                        profile?.let(::handleRealName)
                    }
                }
                launch {
                    viewModel.nicknameFlow.collect(::handleNickname)
                }
            }
        }
    }

    /**
     * Called once per view-model event. The loading overlay always lives in nicknameBinding,
     * whatever mode the dialog is in.
     */
    private fun handleJoinEvent(event: ChatRoomJoinEvent) {
        when (event) {
            is ChatRoomJoinEvent.Loading -> {
                nicknameBinding.llLoadingContainer.visibility = View.VISIBLE
            }
            is ChatRoomJoinEvent.Completed -> {
                nicknameBinding.llLoadingContainer.visibility = View.GONE
                // The dialog is dismissed for every Completed outcome before the specific outcome
                // is handled.
                dismiss()
                when (event) {
                    ChatRoomJoinEvent.Completed.Joined -> {
                        val context = requireContext()
                        val roomId = viewModel.profileType.roomId
                        val intent = Intent(context, ChatRoomActivity::class.java)
                        // The new chat screen gets the room id from profileType and an explicit
                        // null content type.
                        intent.putExtra("extraRoomId", roomId)
                        intent.putExtra("content_type", null as String?)
                        context.startActivity(intent)
                        (activity as? ChatRoomInfoActivity)?.apply {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                    ChatRoomJoinEvent.Completed.Left -> {
                        (activity as? ChatRoomInfoActivity)?.viewModel?.getRoomInfo(false)
                    }
                    ChatRoomJoinEvent.Completed.Dismissed -> {}
                }
            }
            is ChatRoomJoinEvent.Error -> {
                nicknameBinding.llLoadingContainer.visibility = View.GONE
                // Known error types map to specific messages. Any other type falls back to the
                // generic unknown-error text.
                val message = when (event.errorType) {
                    ChatRoomJoinEvent.Error.ErrorType.CAPACITY_EXCEEDED -> R.string.err_failed_join_chat_overcrowded
                    ChatRoomJoinEvent.Error.ErrorType.KICKED -> R.string.err_failed_join_chat_kicked
                    ChatRoomJoinEvent.Error.ErrorType.INVALID_NICKNAME -> R.string.err_invalid_nickname
                    ChatRoomJoinEvent.Error.ErrorType.NOT_FOUND_ROOM -> R.string.err_cannot_find_chatroom
                    else -> R.string.err_unknown
                }
                SnackbarUtils.showSnackbarWithOptions(view, message, false)
            }
        }
    }

    private fun handleImage(image: String?) {
        // Both the placeholder and the target view depend on the mode. A null image leaves
        // whatever the view already shows.
        val type = when (viewModel.profileType) {
            is ChatRoomProfileType.RealName -> ProfileType.REAL_NAME
            else -> ProfileType.NICKNAME
        }
        val imageView = when (viewModel.profileType) {
            is ChatRoomProfileType.NickName -> nicknameBinding.ivChatRoomProfile
            is ChatRoomProfileType.RealName -> realNameBinding.ivChatRoomProfile
        }
        if (image != null) {
            val placeHolder = when (type) {
                ProfileType.REAL_NAME -> R.drawable.img_profile_realname_0
                ProfileType.NICKNAME -> R.drawable.img_profile_chat_0
            }
            // http and https addresses are wrapped in AuthenticatedGlideUrl. Any other string,
            // such as a local path returned by the picker, is given to Glide as it is.
            val isRemoteImage = URLUtil.isHttpsUrl(image) || URLUtil.isHttpUrl(image)
            val glideUrl: Any = if(isRemoteImage) {
                AuthenticatedGlideUrl(image)
            } else {
                image
            }
            Glide.with(this)
                .load(glideUrl)
                .placeholder(placeHolder)
                .centerCrop()
                .into(imageView)
        }
    }

    private fun handleNickname(nickname: String) {
        // An empty nickname is accepted; otherwise it must be longer than one character and match the field's pattern
        val isValid = nickname.isEmpty() ||
            (nickname.trim().length > 1 && EditNicknameProfileFragment.nicknameRegex.matches(nickname))
        nicknameBinding.tvComplete.apply {
            // The tint, the text color and clickability all follow the same flag, so an invalid
            // nickname shows a gray button that ignores taps.
            backgroundTintList = ColorStateList.valueOf(resources.getColor(if (isValid) R.color.red700 else R.color.gray400, null))
            setTextColor(ContextCompat.getColor(context, if (isValid) R.color.white else R.color.gray0))
            isClickable = isValid
        }
    }

    private fun handleRealName(profile: User.RealnameProfile) {
        realNameBinding.tvName.setText(profile.name.value)
        val dept = profile.dept
        val enterYear = profile.enterYear
        val enrollment = profile.enrollment
        realNameBinding.apply {
            // The container is cleared on every emission so that repeated profile values do not
            // stack duplicate department rows.
            llDeptContainer.removeAllViews()

            val profileType = viewModel.profileType
            if (profileType is ChatRoomProfileType.RealName) {
                val visibleProfileTypes = profileType.visibleProfileTypes
                if (visibleProfileTypes.contains(VisibleProfileType.SCHOOL_DEPT)) {
                    // With no department, a single gray "no department" row is shown. Otherwise
                    // there is one row per department name.
                    if (dept.isEmpty()) {
                        llDeptContainer.addView(ChatProfileDialogBinding.inflate(layoutInflater, llDeptContainer, false).root.apply {
                            setText(R.string.no_department)
                            setTextColor(ContextCompat.getColor(context, R.color.gray500))
                        })
                    } else {
                        dept.forEach {
                            llDeptContainer.addView(ChatProfileDialogBinding.inflate(layoutInflater, llDeptContainer, false).root.apply {
                                text = it.name
                            })
                        }
                    }
                }

                // This view is shown only when both the enrollment and the entry year are visible.
                tvDecor.visibility = View.VISIBLE.takeIf {
                    visibleProfileTypes.contains(VisibleProfileType.ENROLLMENT) && visibleProfileTypes.contains(VisibleProfileType.ENTER_YEAR)
                } ?: View.GONE
                tvEnrollment.apply {
                    if (visibleProfileTypes.contains(VisibleProfileType.ENROLLMENT)) {
                        // The when covers each EnrollmentType constant, so every status maps to
                        // exactly one string.
                        setText(when (enrollment) {
                            EnrollmentType.UNVERIFIED -> R.string.unverified
                            EnrollmentType.ADMITTED -> R.string.admitted
                            EnrollmentType.ENROLLED -> R.string.enrolled
                            EnrollmentType.GRADUATED -> R.string.graduated
                        })
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
                tvEnterYear.apply {
                    if (visibleProfileTypes.contains(VisibleProfileType.ENTER_YEAR)) {
                        // Only the last two digits of the entry year are formatted into the
                        // string. For example, 2021 becomes "21".
                        text = this@ChatRoomProfileSettingDialog.resources
                            .getString(R.string.enter_year_class, enterYear.toString().takeLast(2))
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    fun selectImage() {
        // Opens a single-image picker in folder view, with the camera entry hidden. The result is
        // handled by the imagePickerLauncher callback.
        imagePickerLauncher.launch(
            ImagePickerConfig {
                theme = R.style.AppTheme_Base
                mode = ImagePickerMode.SINGLE
                isFolderMode = true
                isShowCamera = false
                isReturnAfterCapture = false
                savePath = ImagePickerSavePath()
            }
        )
    }

    companion object {
        /**
         * CAMERA is always requested. From API 33 on, READ_MEDIA_IMAGES is requested instead of
         * READ_EXTERNAL_STORAGE.
         */
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        fun newInstance(
            chatProfileInfo: ChatRoomProfileType,
        ) = ChatRoomProfileSettingDialog().also {
            // The profile type is passed through the arguments bundle, which the system keeps when
            // it recreates the fragment. This is why every type it contains is Parcelable.
            it.arguments = bundleOf("extraUserProfileType" to chatProfileInfo)
        }
    }
}
