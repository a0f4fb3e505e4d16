/*
 * Shows a screen for editing the nickname and profile image used when creating a chat room, with
 * all state held in the host activity's ChatRoomEditViewModel. onCreateView builds the view
 * binding by hand, onViewCreated wires the click handlers and starts four collectors, and onResume
 * focuses the nickname field. An image chosen in the picker is written into viewModel.profileImage
 * and comes back through profileImageFlow to redraw the avatar. Save calls createChatRoom, and the
 * results arrive on uiEventFlow, which toggles the loading overlay, shows error text, or finishes
 * the activity.
 */
package com.norteto.v2.ui.chat.chatRoomCreate

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerLauncher
import com.esafirm.imagepicker.features.ImagePickerMode
import com.esafirm.imagepicker.features.ImagePickerSavePath
import com.esafirm.imagepicker.features.registerImagePicker
import com.norteto.data.chat.model.ProfileType
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.chat.ChatRoomEditViewModel
import com.norteto.v2.ui.chat.UiState
import com.norteto.v2.util.MessageUtils
import com.norteto.v2.util.TextLengthLimitedEditText
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout
import databinding.EditNicknameProfileBinding
import imageloading.ProfileImageModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EditNicknameProfileFragment : BaseFragment() {

    override val analyticsScreen = AnalyticsScreen.Chat.RoomCreate.EditNickname
    /**
     * Assigned only in onCreateView, so reading it earlier (for example from onResume or a
     * collector) throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: EditNicknameProfileBinding
    /**
     * Scoped to the activity, so this state outlives the fragment's view and is shared with
     * anything else in the same activity that asks for ChatRoomEditViewModel.
     */
    private val viewModel: ChatRoomEditViewModel by activityViewModels()

    private val imagePickerLauncher: ImagePickerLauncher =
        registerImagePicker {
            // Only the first picked image is stored. An empty result leaves profileImage
            // untouched, so the avatar keeps its current image.
            it.firstOrNull()?.run {
                viewModel.profileImage.value = c
            }
        }

    /**
     * Declared as a property initializer so registerForActivityResult runs before the fragment is
     * created, which the Activity Result API requires. The grant map is handed to
     * PermissionResultCallback, which receives this fragment.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultCallback(this)
    )

    fun selectImage() {
        // Single-selection mode matches the picker callback above, which reads only the first
        // image anyway.
        imagePickerLauncher.launch(
            ImagePickerConfig().apply {
                theme = R.style.ImagePickerTheme
                mode = ImagePickerMode.SINGLE
                h = true
                k = false
                l = false
                savePath = ImagePickerSavePath("Everytime", true)
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558868, container, false)
        // Every required child view is looked up; the first missing one is reported by its resource name
        var id = 2131362098
        if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
            id = 2131362195
            val text = ViewBindings.findChildViewById<TextLengthLimitedEditText>(view, id)
            if (text != null) {
                id = 2131362301
                val loadingLayout = ViewBindings.findChildViewById<FrameLayout>(view, id)
                if (loadingLayout != null) {
                    id = 2131362303
                    val imageLayout = ViewBindings.findChildViewById<FrameLayout>(view, id)
                    if (imageLayout != null) {
                        id = 2131362336
                        if (ViewBindings.findChildViewById<Group>(view, id) != null) {
                            id = 2131362469
                            val profileImage = ViewBindings.findChildViewById<RoundedImageView>(view, id)
                            if (profileImage != null) {
                                id = 2131362505
                                val keyboardLayout = ViewBindings.findChildViewById<KeyboardDetectLayout>(view, id)
                                if (keyboardLayout != null) {
                                    id = 2131362555
                                    val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                    if (contentLayout != null) {
                                        id = 2131362949
                                        val scrollView = ViewBindings.findChildViewById<ScrollView>(view, id)
                                        if (scrollView != null) {
                                            id = 2131363140
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                id = 2131363204
                                                val saveButton = ViewBindings.findChildViewById<TextView>(view, id)
                                                if (saveButton != null) {
                                                    id = 2131363227
                                                    val messageView = ViewBindings.findChildViewById<TextView>(view, id)
                                                    if (messageView != null) {
                                                        id = 2131363271
                                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                            // The cast assumes the inflated layout's root is a
                                                            // ConstraintLayout and throws ClassCastException
                                                            // otherwise.
                                                            val root = view as ConstraintLayout
                                                            // The binding keeps ten views. The card, the group
                                                            // and two text views are checked for presence but
                                                            // not stored.
                                                            binding = EditNicknameProfileBinding(
                                                                root, text, loadingLayout, imageLayout,
                                                                profileImage, keyboardLayout, contentLayout,
                                                                scrollView, saveButton, messageView
                                                            )
                                                            return root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the screen comes back after the image picker or the
        // permission dialog closes.
        binding.text.focusAndShowKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.saveButton.setOnClickListener {
            // The "creating" message shows as soon as the request starts. Success or failure later
            // replaces the screen state through the uiEventFlow collector.
            viewModel.createChatRoom()
            MessageUtils.showMessage(binding.messageView, R.string.chat_message_creating_the_room, false)
        }

        binding.messageView.setOnClickListener {
            // A tap retries the duplicate search only while the message contains the long retry
            // text. Taps on any other message do nothing.
            if (
                binding.messageView.text.toString()
                    .contains(getString(R.string.chat_message_retry_find_duplicates_long))
            ) {
                viewModel.findDuplicateRooms()
            }
        }

        binding.imageLayout.setOnClickListener {
            // Android 13 (API 33) and later use READ_MEDIA_IMAGES; older versions use
            // READ_EXTERNAL_STORAGE. This matches the storage entry in the companion's permissions
            // array.
            val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
            if (requireContext().checkSelfPermission(storagePermission) == PackageManager.PERMISSION_GRANTED) {
                selectImage()
            } else {
                // Requests the whole companion array, CAMERA plus the same storage permission,
                // rather than only the permission just checked.
                permissionLauncher.launch(permissions)
            }
        }

        binding.contentLayout.setOnTouchListener(HideKeyboardTouchListener())
        binding.keyboardLayout.setOnKeyboardDetectListener(KeyboardShowListener(binding, this))

        // Each collector gets its own child coroutine so that one suspended collect doesn't stall
        // the others. All are cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // collectLatest cancels a still-running block when a newer profile arrives. A null
                // value means nothing is prepared yet and is skipped.
                viewModel.preparedProfileFlow.collectLatest { preparedProfile ->
                    if (preparedProfile == null) return@collectLatest
                    binding.run {
                        Glide.with(this@EditNicknameProfileFragment)
                            .load(ProfileImageModel(preparedProfile.image))
                            .placeholder(
                                // Empty-profile placeholder for the nickname profile type
                                when (ProfileType.NICKNAME) {
                                    ProfileType.REAL_NAME -> 2131231281
                                    ProfileType.NICKNAME -> 2131231280
                                }
                            )
                            .centerCrop()
                            .into(profileImage)

                        val name = preparedProfile.nickname
                        // The prepared nickname is only a hint, so the field shows it while empty
                        // without putting it into the input.
                        text.hint = name
                        text.addTextWatcher(NicknameTextWatcher(this@EditNicknameProfileFragment))
                    }
                }
            }

            launch {
                // A null updated image falls back to the prepared profile's image. A null in both
                // cases leaves only the placeholder showing.
                viewModel.profileImageFlow.collectLatest { updatedImage ->
                    Glide.with(binding.root.context)
                        .load(updatedImage ?: viewModel.preparedProfileFlow.value?.image)
                        .placeholder(
                            when (ProfileType.NICKNAME) {
                                ProfileType.REAL_NAME -> 2131231281
                                ProfileType.NICKNAME -> 2131231280
                            }
                        )
                        .centerCrop()
                        .into(binding.profileImage)
                }
            }

            launch {
                viewModel.nicknameFlow.collectLatest { inputNickname ->
                    val availableToCreateRoom =
                        inputNickname.isEmpty() || inputNickname.trim().length > 1 && binding.text.inputRegex?.matches(inputNickname) == true

                    // Enabled uses a purple tint with white text. Disabled uses gray30 with gray
                    // text. Both tint and text are set on every emission so the button never mixes
                    // states.
                    binding.saveButton.backgroundTintList = ColorStateList.valueOf(
                        binding.saveButton.resources.getColor(
                            if (availableToCreateRoom) R.color.et_purple else R.color.et_gray30,
                            null
                        )
                    )
                    binding.saveButton.setTextColor(
                        ContextCompat.getColor(
                            binding.saveButton.context,
                            if (availableToCreateRoom) R.color.white else R.color.et_gray
                        )
                    )
                    // Turning off clickability, not just recoloring, is what stops the save
                    // listener above from running while the input is invalid.
                    binding.saveButton.isClickable = availableToCreateRoom
                }
            }

            launch {
                // flowWithLifecycle collects upstream only while the view is at least RESUMED and
                // restarts the collection each time it resumes again.
                viewModel.uiEventFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED).collectLatest {
                    when (it) {
                        is UiState.Idle -> binding.loadingLayout.isVisible = true
                        is UiState.Success -> {
                            binding.loadingLayout.isVisible = false
                            // Only a SAVE_ROOM success closes the activity. Any other success type
                            // just hides the overlay.
                            if (it.type == UiState.SuccessType.SAVE_ROOM) {
                                activity?.finish()
                            }
                        }

                        is UiState.Error -> {
                            binding.loadingLayout.isVisible = false
                            MessageUtils.showMessage(
                                binding.messageView,
                                when (it.type) {
                                    // Invalid-nickname and duplicate-name errors get their own
                                    // messages. Every other error type falls into the else branch,
                                    // whose message text contains the retry wording that makes the
                                    // message tap handler call findDuplicateRooms again.
                                    UiState.ErrorType.INVALID_NICKNAME -> R.string.chat_message_not_be_akin_to_a_profile_nickname
                                    UiState.ErrorType.DUPLICATED_ROOM_NAME -> R.string.chat_message_has_a_duplicate_profile
                                    else -> R.string.chat_message_find_duplicates_failed
                                },
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Computed once, when the companion object is first used. Both variants pair CAMERA with
         * the storage permission for the running API level.
         */
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}
