/*
 * Drives a chat-room profile form (name, description, image) whose state lives in an
 * activity-scoped ChatRoomEditViewModel, and the fragment only forwards user input and renders
 * that state. Tapping the profile frame opens a popup; any item requests the permissions, and the
 * picker's first image path is written back to the view model. Inside onViewCreated, coroutines on
 * the view lifecycle collect roomName, prepareProfile, pageIndexFlow, roomImageUrl and uiState to
 * drive button styling, loading overlays and the image. Next calls checkRoomName, and only a
 * VALID_NICKNAME success from uiState advances via moveToNextPage.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerMode
import com.esafirm.imagepicker.features.ImagePickerSavePath
import com.esafirm.imagepicker.features.registerImagePicker
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RoomProfileBinding
import image.AuthenticatedGlideUrl
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import res.R

/**
 * The view model comes from activityViewModels, so every fragment of the same activity shares one
 * instance and the typed name and description carry across pages.
 */
@AndroidEntryPoint
class EditRoomProfileFragment : Hilt_EditRoomProfileFragment() {

    /**
     * Set in onCreateView; anything reading it earlier, including showMessageDialog, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RoomProfileBinding
    internal val viewModel by activityViewModels<ChatRoomEditViewModel>()

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts; an
     * empty result leaves roomImagePath unchanged, and extra images are ignored.
     */
    private val imagePickerLauncher = registerImagePicker { result ->
        result.firstOrNull()?.let { image ->
            viewModel.roomImagePath.value = image.path
        }
    }

    /**
     * The picker opens only if no requested permission maps to false; any denial does nothing,
     * while an empty result map still opens it.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantResults ->
        if (!grantResults.values.contains(false)) {
            selectImage()
        }
    }

    /**
     * Lazy, so viewModel.option is read on first use after attachment: create mode maps to the
     * info route carrying the option's type, edit mode to the settings route.
     */
    override val screen: NavItem by lazy {
        when (val option = viewModel.option) {
            is ChatRoomEditViewModel.ChatRoomOption.CreateOption -> {
                NavItem.GroupChatRoute.ChatRoomCreateRoute.ChatRoomInfoRoute(option.type)
            }
            is ChatRoomEditViewModel.ChatRoomOption.EditOption -> {
                NavItem.GroupChatRoute.ChatRoomManageRoute.ChatRoomInfoSettingRoute
            }
        }
    }

    companion object {
        /**
         * On API 33 and above READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE for image access,
         * so the array is chosen by SDK level once at class load.
         */
        @JvmField
        val cameraPermissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

        /**
         * Uses the fragment's binding for its context, so it must only be called once the view
         * exists, as it is from the uiState collector.
         */
        fun showMessageDialog(fragment: EditRoomProfileFragment, messageId: Int) {
            val context = fragment.binding.root.context
            AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create().show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RoomProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.apply {
            // onResume runs on every return to the screen, so preparation is requested only while
            // no profile has arrived and pageIndexFlow is false.
            if (prepareProfile.value == null && !pageIndexFlow.value) {
                requestPrepareRoom()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = binding.root.context
        // Anchored to the profile frame with a custom popup style.
        val popPupWindow = PopupMenu(context, binding.flChatRoomProfile, Gravity.FILL_HORIZONTAL, 0, R.style.PopUpMenuStyle)
        popPupWindow.inflate(R.menu.chat_room_user_profile)

        // The clicked item is never inspected, so every menu entry leads to the same permission
        // request and picker.
        popPupWindow.setOnMenuItemClickListener {
            popPupWindow.dismiss()
            permissionLauncher.launch(cameraPermissions)
            true
        }
        // PopupMenu hides item icons by default; this forces them to show.
        popPupWindow.setForceShowIcon(true)

        // Hide the soft keyboard when the form background is touched
        val rootMainView = binding.llContainer
        rootMainView.setOnTouchListener { v, _ ->
            val inputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
            // Returning false leaves the touch unconsumed, so the container keeps its normal
            // handling after the keyboard is hidden.
            false
        }

        binding.flChatRoomProfile.setOnClickListener {
            popPupWindow.show()
        }

        binding.tvPrev.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Next does not navigate itself; the outcome of checkRoomName arrives through uiState.
        binding.tvNext.setOnClickListener { viewModel.checkRoomName() }

        val description = viewModel.description.value
        // The description text is set before its watcher is attached, so the watcher does not see
        // the restored value.
        binding.etDescription.setText(description)
        binding.etDescription.addTextChangedListener(RoomSubTextWatcher(this))
        binding.etRoomName.addTextChangedListener(RoomNameTextWatcher(this))
        // The name is set after its watcher is attached, so the watcher does receive the restored
        // value.
        binding.etRoomName.setText(viewModel.roomName.value)
        binding.tvSaveButton.setOnClickListener { viewModel.updateRoom() }

        binding.layoutKeyboardDetect.setOnKeyboardDetectListener(RoomKeyboardListener(binding, this))

        // On the first page Prev is hidden; focus is posted so it is requested after the view is
        // laid out.
        if (viewModel.currentPage.value == 0) {
            binding.tvPrev.visibility = View.GONE
            binding.etRoomName.post { binding.etRoomName.requestFocus() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.roomName
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collectLatest { name ->
                        val length = name.trim().length
                        // Requires at least two non-blank-edge characters: "a " trims to length 1
                        // and stays grey, "ab" gives 2 and turns red and clickable.
                        val isNotNull = length > 1
                        binding.tvNext.apply {
                            backgroundTintList = ColorStateList.valueOf(
                                resources.getColor(
                                    if (isNotNull) R.color.red700 else R.color.gray400, null))
                            setTextColor(
                                ContextCompat.getColor(context,
                                    if (isNotNull) R.color.white else R.color.gray0))

                            // With clickable false the Next listener does not fire, so
                            // checkRoomName cannot run for a name that is too short.
                            setClickable(isNotNull)
                        }
                    }
            }

            launch {
                // Unlike the other collectors this one is not lifecycle-gated; it only hides the
                // loading view and never shows it again.
                viewModel.prepareProfile.collectLatest { profile ->
                    if (profile != null) {
                        binding.llLoadingView.visibility = View.GONE
                    }
                }
            }

            launch {
                // A true value marks the main page, which shows Save instead of the Prev/Next
                // container.
                viewModel.pageIndexFlow
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collectLatest { isMain ->
                        binding.apply {
                            // The main page does not prepare a profile, so its loading view is
                            // hidden here; other pages wait for the profile.
                            if (isMain || viewModel.prepareProfile.value != null) {
                                llLoadingView.visibility = View.GONE
                            }
                            tvSaveButton.visibility = if (isMain) View.VISIBLE else View.GONE
                            llButtonContainer.visibility = if (isMain) View.GONE else View.VISIBLE
                        }
                    }
            }

            launch {
                viewModel.roomImageUrl
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .collectLatest { url ->
                        Glide.with(this@EditRoomProfileFragment)
                            .load(
                                if (url != null) {
                                    // Network URLs go through AuthenticatedGlideUrl, any other
                                    // string such as a local file path is loaded as is, and null
                                    // falls back to the default chat-room drawable.
                                    if (URLUtil.isNetworkUrl(url)) {
                                        AuthenticatedGlideUrl(url)
                                    } else {
                                        url
                                    }
                                } else {
                                    ContextCompat.getDrawable(requireContext(), R.drawable.icn_e_chatroom)
                                }
                            )
                            .placeholder(R.drawable.icn_e_chatroom)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding.ivChatRoomProfile)
                    }
            }

            launch {
                // Collected only while RESUMED, so dialogs and snackbars are not raised when the
                // screen is paused.
                viewModel.uiState
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                    .collectLatest { state ->
                        when (state) {
                            is UiState.SuccessState -> {
                                binding.flLoadingContainer.visibility = View.GONE
                                when (state.type) {
                                    // Only VALID_NICKNAME advances the page; other success types
                                    // just hide the loading overlay.
                                    UiState.SuccessType.VALID_NICKNAME -> viewModel.moveToNextPage()
                                    else -> { }
                                }
                            }
                            is UiState.LoadingState -> {
                                binding.flLoadingContainer.visibility = View.VISIBLE
                            }
                            is UiState.ErrorState -> {
                                binding.flLoadingContainer.visibility = View.GONE
                                when (state.type) {
                                    // Enrollment and join failures use a modal dialog; every other
                                    // error becomes a snackbar, with err_unknown for unmapped
                                    // types.
                                    UiState.ErrorType.INVALID_ENROLLMENT ->
                                        showMessageDialog(this@EditRoomProfileFragment, R.string.err_invalid_requirements_admitted)
                                    UiState.ErrorType.CANNOT_JOIN ->
                                        showMessageDialog(this@EditRoomProfileFragment, R.string.err_invalid_requirements)
                                    else -> {
                                        val messages = when (state.type) {
                                            UiState.ErrorType.TOO_SHORT_NICKNAME -> R.string.err_invalid_nickname_short
                                            UiState.ErrorType.SPACE_NICKNAME ->  R.string.err_invalid_nickname_whitespace
                                            UiState.ErrorType.DUPLICATED_ROOM_NAME -> R.string.err_duplicated_chatroom_name
                                            else -> R.string.err_unknown
                                        }
                                        SnackbarUtils.showSnackbarWithOptions(binding.flButtonContainer, messages, true)
                                    }
                                }
                            }
                        }
                    }
            }

        }
    }

    /**
     * Opens a single-selection picker in folder mode without the camera tile; its result is
     * handled by imagePickerLauncher.
     */
    private fun selectImage() {
        val config = ImagePickerConfig {
            theme = R.style.AppTheme_Base
            mode = ImagePickerMode.SINGLE
            isFolderMode = true
            isShowCamera = false
            isReturnAfterCapture = false
            savePath = ImagePickerSavePath()
        }
        imagePickerLauncher.launch(config)

    }
}
