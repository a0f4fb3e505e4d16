/*
 * Lets the user pick a nickname and profile image for a chat room being created, using a
 * ChatRoomEditViewModel shared with the host activity. Tapping the profile area first requests
 * camera and image permissions, and NicknamePermissionCallback handles the result; the image
 * picker writes the chosen path into the view model. onViewCreated starts four independent
 * collectors. They load the prepared profile's image and hint, reload the image when the profile
 * URL changes, enable or grey out the Next button as the nickname changes, and turn UI states into
 * a loading overlay, snackbars or closing the activity.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import android.Manifest
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerMode
import com.esafirm.imagepicker.features.ImagePickerSavePath
import com.esafirm.imagepicker.features.registerImagePicker
import com.norteto.data.chat.model.ProfileType
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.util.KeyboardUtils
import app.databinding.FragmentChatRoomCreateNicknameBinding
import image.AuthenticatedGlideUrl
import res.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EditNicknameProfileFragment : Hilt_EditNicknameProfileFragment() {

    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentChatRoomCreateNicknameBinding
    override val screen: NavItem = NavItem.GroupChatRoute.ChatRoomCreateRoute.ProfileSettingRoute
    /**
     * Scoped to the activity, so this fragment sees and changes the same state as the other
     * screens in that activity.
     */
    val viewModel: ChatRoomEditViewModel by activityViewModels()

    /**
     * Registered when the fragment is constructed, because result launchers must be registered
     * before the fragment is started. A cancelled pick returns an empty list, which leaves the
     * current selection unchanged.
     */
    private val imagePickerLauncher = registerImagePicker { result ->
        val image = result.firstOrNull() ?: return@registerImagePicker
        viewModel.selectedProfileImage.value = image.path
    }

    /**
     * Only requests the permissions; what happens after a grant or denial is left to
     * NicknamePermissionCallback.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        NicknamePermissionCallback(this)
    )

    /**
     * Opens the picker for a single image, browsing by folder and without a camera tile.
     */
    fun selectImage() {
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

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_chat_room_create_nickname, container, false)
        binding = FragmentChatRoomCreateNicknameBinding.bind(view)
        return binding.root
    }

    /**
     * Runs on every resume, not only the first, so returning to the screen refocuses the nickname
     * field, reopens the keyboard and scrolls to the bottom of llContainer.
     */
    override fun onResume() {
        super.onResume()
        binding.etNickname.requestFocus()
        KeyboardUtils.showKeyboard(binding.etNickname)
        binding.svContainer.smoothScrollTo(0, binding.llContainer.bottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvNext.setOnClickListener {
            viewModel.createChatRoom()
        }
        binding.tvPrev.setOnClickListener {
            activity?.onBackPressed()
        }

        // The tap asks for permissions instead of opening the picker directly.
        binding.flProfileContainer.setOnClickListener {
            permissionLauncher.launch(cameraAndImagePermissions)
        }
        binding.llContainer.setOnTouchListener(NicknameTouchListener())
        binding.layoutKeyboardDetect.setOnKeyboardDetectListener(
            NicknameKeyboardListener(binding)
        )

        // The collectors are tied to the view lifecycle and are cancelled when the view is
        // destroyed. Each child launch lets one collector suspend without blocking the others.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.prepareProfileState.collectLatest {
                    // A null state is ignored until a prepared profile arrives.
                    it ?: return@collectLatest

                    // The when subject is the constant NICKNAME, so the chat placeholder is always
                    // chosen.
                    Glide.with(this@EditNicknameProfileFragment)
                        .load(AuthenticatedGlideUrl(it.image))
                        .placeholder(
                            when (ProfileType.NICKNAME) {
                                ProfileType.REAL_NAME -> R.drawable.img_profile_realname_0
                                ProfileType.NICKNAME -> R.drawable.img_profile_chat_0
                            }
                        )
                        .centerCrop()
                        .into(binding.ivUserProfile)

                    // A new NicknameTextWatcher is attached on each non-null emission.
                    binding.etNickname.setHint(it.nickname)
                    binding.etNickname.addTextChangedListener(
                        NicknameTextWatcher(this@EditNicknameProfileFragment)
                    )
                }
            }

            launch {
                // A null URL falls back to the prepared profile image, loaded as a plain value
                // rather than through AuthenticatedGlideUrl. Both image collectors draw into
                // ivUserProfile, so the last load wins.
                viewModel.profileImageUrl.collectLatest {
                    Glide.with(binding.root.context)
                        .load(it ?: viewModel.prepareProfileState.value?.image)
                        .placeholder(
                            when (ProfileType.NICKNAME) {
                                ProfileType.REAL_NAME -> R.drawable.img_profile_realname_0
                                ProfileType.NICKNAME -> R.drawable.img_profile_chat_0
                            }
                        )
                        .centerCrop()
                        .into(binding.ivUserProfile)
                }
            }

            launch {
                viewModel.nicknameInput.collectLatest {
                    // Empty input is accepted; otherwise the trimmed text must be longer than one character and match the regex.
                    val isRegex = it.isEmpty() ||
                        (it.trim().length > 1 && nicknameRegex.matches(it))
                    // Examples: "" passes; "a" fails, since its trimmed length is 1; " a " also
                    // fails, trimming to 1; "ab" passes; "a!" fails the regex. The regex is
                    // checked on the untrimmed text, so the spaces it allows count.
                    binding.tvNext.backgroundTintList = ColorStateList.valueOf(
                        binding.tvNext.resources.getColor(
                            if (isRegex) R.color.red700 else R.color.gray400, null
                        )
                    )
                    binding.tvNext.setTextColor(
                        ContextCompat.getColor(
                            binding.tvNext.context,
                            if (isRegex) R.color.white else R.color.gray0
                        )
                    )
                    // Input that fails the check blocks taps on Next, but empty input leaves the
                    // button enabled.
                    binding.tvNext.isClickable = isRegex
                }
            }

            launch {
                // States are collected only while the view is RESUMED; collection stops when the
                // screen drops below that state and starts again on resume.
                viewModel.uiState.flowWithLifecycle(
                    viewLifecycleOwner.lifecycle,
                    Lifecycle.State.RESUMED
                ).collectLatest {
                    when (it) {
                        is UiState.SuccessState -> {
                            binding.flLoadingContainer.isVisible = false

                            // Only SAVE_ROOM closes the activity; other success types just hide
                            // the overlay.
                            when(it.type) {
                                UiState.SuccessType.SAVE_ROOM -> {
                                    activity?.finish()
                                }
                                else -> {}
                            }
                        }
                        is UiState.ErrorState -> {
                            binding.flLoadingContainer.isVisible = false
                            // Anchored to the Prev button. Error types not listed here show the
                            // generic unknown-error message.
                            SnackbarUtils.showSnackbarWithOptions(
                                binding.tvPrev,
                                when (it.type) {
                                    UiState.ErrorType.INVALID_NICKNAME -> R.string.err_invalid_nickname
                                    UiState.ErrorType.DUPLICATED_ROOM_NAME -> R.string.err_duplicated_chatroom_name
                                    else -> R.string.err_unknown
                                },
                                false
                            )
                        }
                        is UiState.LoadingState -> {
                            // The overlay stays visible until a success or error state hides it.
                            binding.flLoadingContainer.isVisible = true
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        /** Letters, digits, spaces and underscores. */
        val nicknameRegex = Regex("[\\p{L}\\p{N}_ ]+")

        /**
         * Chosen once, when the companion is first used: API 33 and above asks for
         * READ_MEDIA_IMAGES, and older versions ask for READ_EXTERNAL_STORAGE, always paired with
         * CAMERA.
         */
        val cameraAndImagePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}
