/*
 * Shows a chat-room profile dialog in one of two forms: a nickname form with an editable name and
 * a selectable picture, or a real-name card that shows the user's name and chosen details. The
 * fragment reads a parcelable UserProfileType from its arguments. That type decides which bound
 * layout is returned as the view, and it is also passed to an assisted-factory view model.
 * Coroutines tied to the view lifecycle collect the view model's flows (join state, profile image,
 * user, nickname) and update the layout, while clicks and text edits go back to the view model.
 * Picking a picture first requests camera and image-read permissions, then opens a single-image
 * picker, and the chosen path goes to saveImage.
 */
package com.norteto.v2.ui.chat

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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerMode
import com.esafirm.imagepicker.features.ImagePickerSavePath
import com.esafirm.imagepicker.features.registerImagePicker
import com.norteto.R
import com.norteto.data.chat.model.ChatRoomInfo
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.VisibleProfileType
import com.norteto.shared.data.EnrollmentType
import com.norteto.v2.ui.chat.ChatRoomJoinState.Error.ErrorType
import com.norteto.v2.ui.chat.chatRoomInfo.ChatRoomInfoActivity
import com.norteto.v2.ui.chat.chatroom.ChatRoomActivity
import com.norteto.v2.util.MessageUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.DeptItemBinding
import databinding.NicknameBinding
import databinding.RealNameBinding
import image.ImageUrl
import javax.inject.Inject
import kotlin.text.n_2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import util.dp

@AndroidEntryPoint
class UserProfileSettingDialog : DialogFragment() {
    /**
     * The two variants choose the layout, the listeners and the collectors' targets throughout the
     * fragment. roomId is shared because a successful join opens the chat room with it.
     */
    sealed interface UserProfileType : Parcelable {
        val roomId: Long

        /**
         * instanceType decides whether the field is prefilled and whether success opens the room.
         * The profile's nickname seeds the text field.
         */
        @Parcelize
        data class NickName(
            val instanceType: InstanceType,
            override val roomId: Long,
            val profile: ChatRoomInfo.Profile,
        ) : UserProfileType

        /**
         * Only the detail types listed in visibleProfileTypes are rendered by the user collector;
         * any type left out is hidden or not added.
         */
        @Parcelize
        data class RealName(
            override val roomId: Long,
            val visibleProfileTypes: List<VisibleProfileType>,
        ) : UserProfileType
    }

    companion object {
        /**
         * The same key is used when newInstance writes the argument and when profileType reads it
         * back.
         */
        private const val EXTRA_USER_PROFILE_TYPE = "extraUserProfileType"

        /**
         * From Android 13 (TIRAMISU), READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE for reading
         * pictures, so the array is chosen once by SDK level. CAMERA is requested in both cases.
         */
        private val requiredPermissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                )
            }

        /**
         * Storing the type in arguments lets it survive fragment re-creation, which a constructor
         * parameter would not.
         */
        fun newInstance(profileType: UserProfileType): UserProfileSettingDialog =
            UserProfileSettingDialog().apply {
                arguments = bundleOf(EXTRA_USER_PROFILE_TYPE to profileType)
            }
    }

    /**
     * This factory is used only inside the viewModels factory below, so viewModel must not be
     * touched before Hilt has injected the fragment.
     */
    @Inject
    lateinit var assistedFactory: UserProfileSettingViewModel.Factory
    /**
     * The argument is read lazily on first use. The cast throws if the argument is missing or is
     * not a UserProfileType.
     */
    private val profileType by lazy {
        arguments?.getParcelable<Parcelable>(EXTRA_USER_PROFILE_TYPE) as UserProfileType
    }

    /**
     * The factory ignores modelClass and builds the view model from profileType through assisted
     * injection. The fragment's ViewModelStore then caches the instance, so every later access
     * returns the same view model.
     */
    private val viewModel by viewModels<UserProfileSettingViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(profileType) as T
        }
    }

    /**
     * Each binding is inflated on first access. onCreateView returns the root of only the binding
     * that matches profileType.
     */
    private val nicknameBinding by lazy { NicknameBinding.inflate(layoutInflater) }

    private val realNameBinding by lazy { RealNameBinding.inflate(layoutInflater) }

    /**
     * The picker is registered at construction because activity-result launchers must be
     * registered before the fragment is started. A cancelled or empty result leaves the image
     * unchanged, and only the first picked image is saved.
     */
    private val imagePickerLauncher = registerImagePicker { result ->
        val image = result.firstOrNull() ?: return@registerImagePicker
        viewModel.saveImage(image.path)
    }

    /**
     * The picker opens only when no requested permission came back false. A single denial, such as
     * camera refused with media allowed, does nothing.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (!it.values.contains(false)) {
            selectImage()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        when (profileType) {
            is UserProfileType.NickName -> nicknameBinding.root
            is UserProfileType.RealName -> realNameBinding.root
        }

    /**
     * The width is recomputed on every resume as the window width minus a 64dp margin, capped at
     * dialog_max_width. Example: a 1080 px screen at density 3 loses 192 px, giving 888 px; if the
     * max width is 800 px, the dialog gets 800 px.
     */
    override fun onResume() {
        super.onResume()

        dialog?.window?.attributes?.let { layoutParams ->
            val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val maxWidth = resources.getDimensionPixelSize(R.dimen.dialog_max_width)
            // Before API 30 (R), the size comes from defaultDisplay.getSize; from R on, it comes
            // from currentWindowMetrics bounds.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                Point().let {
                    windowManager.defaultDisplay.getSize(it)
                    layoutParams.width = (it.x - 64.dp).let { width ->
                        if (width <= maxWidth) width else maxWidth
                    }
                }
            } else {
                windowManager.currentWindowMetrics.bounds.run {
                    layoutParams.width = (width() - 64.dp).let { width ->
                        if (width <= maxWidth) width else maxWidth
                    }
                }
            }

            // The modified attributes are written back, setLayout applies the computed width with
            // the existing height, and the transparent background replaces the default dialog
            // frame.
            dialog?.window?.run {
                attributes = layoutParams
                setLayout(layoutParams.width, layoutParams.height)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // profileType is a delegated property, so Kotlin cannot smart-cast it; that is why the
        // branches below cast it explicitly.
        when (profileType) {
            is UserProfileType.NickName ->
                with((profileType as UserProfileType.NickName).profile) {
                    // The menu is anchored to the profile image. Every item runs the same handler,
                    // so any choice starts the permission request that leads to the picker.
                    val popupMenu =
                        PopupMenu(
                            nicknameBinding.root.context,
                            nicknameBinding.ivProfile,
                            Gravity.FILL_HORIZONTAL,
                            0,
                            R.style.Base_Theme_ET_V2,
                        ).apply {
                            menuInflater.inflate(R.menu.room_list, menu)
                            setOnMenuItemClickListener {
                                permissionLauncher.launch(requiredPermissions)
                                true
                            }
                            setForceShowIcon(true)
                        }

                    // JOIN shows the current nickname only as a hint, leaving the field empty;
                    // EDIT also fills it in. An empty field still enables the completion button,
                    // according to the nickname collector below.
                    when ((profileType as UserProfileType.NickName).instanceType) {
                        InstanceType.JOIN ->
                            nicknameBinding.etNickname.run {
                                setHint(nickname)
                            }

                        InstanceType.EDIT ->
                            nicknameBinding.etNickname.run {
                                setHint(nickname)
                                setText(nickname)
                            }
                    }

                    // Leaving through this button dismisses the dialog without calling the view
                    // model.
                    nicknameBinding.btnGotoMain.setOnClickListener {
                        this@UserProfileSettingDialog.dismiss()
                    }

                    nicknameBinding.ibAddProfileImage.setOnClickListener {
                        popupMenu.show()
                    }

                    nicknameBinding.cvProfileImage.setOnClickListener {
                        popupMenu.show()
                    }

                    // The outcome of the view model call comes back through chatRoomJoinState,
                    // which the first collector handles.
                    nicknameBinding.btnComplete.setOnClickListener {
                        viewModel.changeNickname()
                    }

                    nicknameBinding.etNickname.run {
                        // Every edit is pushed into viewModel.nickname, and that flow drives the
                        // enable state of the completion button.
                        addTextWatcher { editable ->
                            viewModel.nickname.value = editable.toString()
                        }
                        focusAndShowKeyboard()
                    }
                }

            is UserProfileType.RealName -> {
                // The real-name form has no input; its completion button calls the same view model
                // method as the nickname form.
                realNameBinding.btnGotoMain.setOnClickListener {
                    this@UserProfileSettingDialog.dismiss()
                }

                realNameBinding.btnComplete.setOnClickListener {
                    viewModel.changeNickname()
                }
            }
        }

        // Four child coroutines run in the view's lifecycle scope. flowWithLifecycle pauses
        // collection while the view is below STARTED, and collectLatest drops work for a value as
        // soon as a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.chatRoomJoinState.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { state ->
                    when (state) {
                        is ChatRoomJoinState.Loading -> {
                            nicknameBinding.progressBar.visibility = View.VISIBLE
                        }

                        is ChatRoomJoinState.Success -> {
                            nicknameBinding.progressBar.visibility = View.GONE
                            // The dialog is dismissed first. Only JOIN then opens ChatRoomActivity
                            // with roomId under "extraRoomId" and, if the host is
                            // ChatRoomInfoActivity, returns RESULT_OK and finishes that host; EDIT
                            // just closes the dialog.
                            dismiss()
                            if ((state).instanceType == InstanceType.JOIN) {
                                val context = requireContext()
                                Intent(context, ChatRoomActivity::class.java).run {
                                    putExtra("extraRoomId", profileType.roomId)
                                    context.startActivity(this)
                                }
                                (activity as? ChatRoomInfoActivity)?.run {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            }
                        }

                        is ChatRoomJoinState.Error -> {
                            nicknameBinding.progressBar.visibility = View.GONE
                            // Four known error types map to specific messages, and any other type
                            // falls back to the generic try-again message.
                            MessageUtils.show(
                                this@UserProfileSettingDialog.view,
                                when (state.error) {
                                    ErrorType.CAPACITY_EXCEEDED -> R.string.chat_room_alert_capacity_is_full
                                    ErrorType.KICKED -> R.string.chat_room_alert_already_kicked
                                    ErrorType.INVALID_NICKNAME -> R.string.change_nickname_alert_already_using_nickname
                                    ErrorType.NOT_FOUND_ROOM -> R.string.empty__no_chat_room
                                    else -> R.string.common__fail_please_try_again
                                },
                                false,
                            )
                        }
                    }
                }
            }

            // The target view and placeholder follow the variant: RealName uses the real-user
            // icon, and NickName uses the default profile image.
            launch {
                val targetView =
                    when (profileType) {
                        is UserProfileType.NickName -> nicknameBinding.ivProfile
                        is UserProfileType.RealName -> realNameBinding.ivProfile
                    }
                val placeHolderType = if (profileType is UserProfileType.RealName) ProfileType.REAL_NAME else ProfileType.NICKNAME
                // A null uri keeps whatever image is shown. Network URLs are wrapped in ImageUrl
                // before loading, while other values, such as a local path from the picker, load
                // as they are.
                viewModel.profileImage.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest { uri ->
                    uri?.let {
                        val errorImage =
                            when (placeHolderType) {
                                ProfileType.REAL_NAME -> R.drawable.ic_real_user
                                ProfileType.NICKNAME -> R.drawable.img_default_user_profiles
                            }

                        Glide.with(this@UserProfileSettingDialog)
                            .load(if (URLUtil.isNetworkUrl(it)) ImageUrl(it) else it)
                            .placeholder(errorImage)
                            .centerCrop()
                            .into(targetView)
                    }
                }
            }

            launch {
                // A null user leaves the real-name card as it is; each non-null user fully redraws
                // the detail views below.
                viewModel.user.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest {
                    it?.let { user ->
                        realNameBinding.tvUserName.text = user.name.value

                        with(realNameBinding) {
                            val schoolName = user.dept
                            val enterYear = user.enterYear
                            val enrollment = user.enrollment

                            // The flex box is cleared on each emission so that repeated user
                            // values do not stack duplicate chips.
                            flexBox.removeAllViews()

                            (profileType as? UserProfileType.RealName)?.visibleProfileTypes?.let { visibleProfileTypes ->
                                if (visibleProfileTypes.contains(VisibleProfileType.SCHOOL_DEPT)) {
                                    // With no departments, one chip shows the generic school-dept
                                    // label in its own colour; otherwise each department gets a
                                    // chip holding its name.
                                    if (schoolName.isEmpty()) {
                                        DeptItemBinding.inflate(layoutInflater, null, false).tvDept.run {
                                            setText(R.string.common__school_dept)
                                            setTextColor(ContextCompat.getColor(context, com.norteto.shared.R.color.BGBLAC900))
                                            flexBox.addView(this)
                                        }
                                    } else {
                                        schoolName.forEach { dept ->
                                            DeptItemBinding.inflate(layoutInflater, null, false).tvDept.run {
                                                text = dept.name
                                                flexBox.addView(this)
                                            }
                                        }
                                    }
                                }

                                // tvDecor is visible only when both ENROLLMENT and ENTER_YEAR are
                                // listed; either one alone hides it.
                                tvDecor.visibility =
                                    if (visibleProfileTypes.contains(VisibleProfileType.ENROLLMENT) &&
                                        visibleProfileTypes.contains(VisibleProfileType.ENTER_YEAR)
                                    ) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }

                                // ENROLLMENT
                                if (visibleProfileTypes.contains(VisibleProfileType.ENROLLMENT)) {
                                    // The when covers all four enrollment states, and each maps to
                                    // its own label.
                                    tvState.run {
                                        setText(
                                            when (enrollment) {
                                                EnrollmentType.UNVERIFIED -> R.string.enrollment_unverified
                                                EnrollmentType.ADMITTED -> R.string.common__enrollmentAdmitted
                                                EnrollmentType.ENROLLED -> R.string.enrollment_attending
                                                EnrollmentType.GRADUATED -> R.string.enrollment_graduate
                                            },
                                        )
                                        visibility = View.VISIBLE
                                    }
                                } else {
                                    tvState.visibility = View.GONE
                                }

                                // ENTER_YEAR
                                if (visibleProfileTypes.contains(VisibleProfileType.ENTER_YEAR)) {
                                    // The entry year is formatted into school_year_title; without
                                    // ENTER_YEAR, tvYear is hidden instead.
                                    tvYear.run {
                                        text =
                                            this@UserProfileSettingDialog.resources.getString(
                                                R.string.school_year_title,
                                                n_2.X(enterYear.toString()),
                                            )
                                        visibility = View.VISIBLE
                                    }
                                } else {
                                    tvYear.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }

            launch {
                // Example: "a" trims to one character and disables the button. " ab " trims to
                // two, so the result then depends on the regex, and a null regexError counts as no
                // match and disables it.
                viewModel.nickname.flowWithLifecycle(viewLifecycleOwner.lifecycle).collectLatest {
                    nicknameBinding.btnComplete.run {
                        // Empty input stays enabled; otherwise at least two non-blank characters matching the field's regex
                        val enable =
                            it.isEmpty() || (
                                it.trim().length > 1 &&
                                    nicknameBinding.etNickname.regexError?.matches(it) == true
                            )

                        // A disabled button gets a grey tint and grey text. isClickable false is
                        // applied after the click listener was set, because setting a listener
                        // makes a view clickable again.
                        backgroundTintList =
                            ColorStateList.valueOf(
                                resources.getColor(
                                    if (enable) {
                                        com.norteto.shared.R.color.white
                                    } else {
                                        com.norteto.shared.R.color.BYN700
                                    },
                                    null,
                                ),
                            )
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                if (enable) {
                                    com.norteto.shared.R.color.black
                                } else {
                                    com.norteto.shared.R.color.BGBLAC600
                                },
                            ),
                        )
                        isClickable = enable
                    }
                }
            }
        }
    }

    /**
     * This runs only from the permission callback once every permission is granted, and the picked
     * image returns through imagePickerLauncher.
     */
    private fun selectImage() {
        imagePickerLauncher.launch(
            ImagePickerConfig {
                g = R.style.cameraStyle
                // Single-image mode matches the launcher callback, which uses only the first
                // result.
                a = ImagePickerMode.SINGLE
                h = true
                k = false
                l = false
                o = ImagePickerSavePath("ExampleApp", true)
            },
        )
    }

    /**
     * JOIN leaves the nickname field empty and opens the chat room on success; EDIT prefills the
     * field and only closes the dialog on success.
     */
    enum class InstanceType {
        JOIN,
        EDIT,
    }
}
