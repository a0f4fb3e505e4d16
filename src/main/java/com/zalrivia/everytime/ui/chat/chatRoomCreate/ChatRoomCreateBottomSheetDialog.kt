/*
 * Shows a bottom sheet of ways to start a chat room, with its layout chosen by a parcelable passed
 * in the arguments under "type". onCreateView inflates the layout, looks up each required child
 * view and builds the binding. onViewCreated then reads initialViewType to decide which of two
 * view groups is shown, whether the mode switch appears and whether a nationality row is filled
 * in. The view model is shared with the parent fragment, and the nationality launcher reports back
 * to it after the sheet dismisses. Several row clicks are handed to shared listener classes along
 * with numeric codes.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListUiState
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListViewModel
import com.zalrivia.everytime.util.WidgetAndLabelUtil
import databinding.BottomsheetChatRoomCreateBinding
import res.R
import views.ViewFinder as ViewBindingUtils
import com.norteto.data.chat.model.ProfileType
import app.ui.click.ActionClickListener
import app.ui.click.DispatchClickListener
import app.ui.click.ScreenClickListener
import com.zalrivia.everytime.ui.CommonWebViewActivity

class ChatRoomCreateBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only inside onCreateView, so reading it any earlier throws the lateinit error; all
     * setup that touches it runs from onViewCreated on.
     */
    lateinit var binding: BottomsheetChatRoomCreateBinding

    /**
     * ownerProducer scopes this to the parent fragment, so the sheet and its parent share one
     * ChatRoomListViewModel; requireParentFragment throws if the sheet is not hosted as a child
     * fragment.
     */
    val viewModel: ChatRoomListViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Read once and cached by lazy. Below API 33 the untyped getParcelable is used with a safe
     * cast; from 33 on, the typed overload is used. A missing bundle, a missing key or a wrong
     * type all fall back to Native(false), a native layout with no mode switch.
     */
    val initialViewType: ChatRoomListUiState.CreateChatRoomType by lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("type") as? ChatRoomListUiState.CreateChatRoomType
        } else {
            arguments?.let {
                it.getParcelable("type", ChatRoomListUiState.CreateChatRoomType::class.java)
            }
        } ?: ChatRoomListUiState.CreateChatRoomType.Native(false)
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. The callback ignores the result code, so it runs even on
     * cancel: it dismisses the sheet and then notifies the shared view model.
     */
    val nationalityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            dismiss()
            viewModel.onUpdatedBottomSheetNationality()
        }


    /**
     * isGeneral picks between two strings; the native path passes false and the foreigner path
     * passes true.
     */
    fun updateTitle(isGeneral: Boolean) {
        val text = getString(
            if (isGeneral) {
                R.string.chat_create_general
            } else {
                R.string.chat_create_international
            }
        )
        binding.tvChangeMode.text = text
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        val view = inflater.inflate(R.layout.bottomsheet_chat_room_create, null, false)
        // Id of the view being looked up, reported when it is missing
        var id = R.id.flChangeMode
        // Each lookup stores its id before searching, so a null result leaves id pointing at the
        // missing view. return@run leaves the block and falls through to the throw below; when
        // every view is found, root is returned from inside run and the throw is never reached.
        run {
            val flChangeMode = ViewBindingUtils.findChildViewById(id, view) as FrameLayout? ?: return@run
            id = R.id.grForeignerMode
            val grForeignerMode = ViewBindingUtils.findChildViewById(id, view) as Group? ?: return@run
            id = R.id.grNativeMode
            val grNativeMode = ViewBindingUtils.findChildViewById(id, view) as Group? ?: return@run
            id = R.id.llForeignerContainer
            val llForeignerContainer = ViewBindingUtils.findChildViewById(id, view) as LinearLayout? ?: return@run
            id = R.id.llNationContainer
            val llNationContainer = ViewBindingUtils.findChildViewById(id, view) as LinearLayout? ?: return@run
            id = R.id.llNicknameContainer
            val llNicknameContainer = ViewBindingUtils.findChildViewById(id, view) as LinearLayout? ?: return@run
            id = R.id.llRealNameContainer
            val llRealNameContainer = ViewBindingUtils.findChildViewById(id, view) as LinearLayout? ?: return@run
            id = R.id.tvChangeMode
            val tvChangeMode = ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tvFlag
            val tvFlag = ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tvForeigner
            // Checked for presence only; the found view is not kept.
            ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tvNation
            val tvNation = ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tvNationDescription
            val tvNationDescription = ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tvNickname
            val tvNickname = ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tvRealName
            val tvRealName = ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tvTitle
            ViewBindingUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.vDragHandler
            val dragHandler = ViewBindingUtils.findChildViewById<View>(id, view) ?: return@run
            dragHandler as FrameLayout
            // Assumes the layout root is a ConstraintLayout; any other root would throw
            // ClassCastException here.
            val root = view as ConstraintLayout
            binding = BottomsheetChatRoomCreateBinding(
                root,
                flChangeMode,
                grForeignerMode,
                grNativeMode,
                llForeignerContainer,
                llNationContainer,
                llNicknameContainer,
                llRealNameContainer,
                tvChangeMode,
                tvFlag,
                tvNation,
                tvNationDescription,
                tvNickname,
                tvRealName
            )
            return root
        }
        // Reached only after a failed lookup; getResourceName turns the stored id into a readable
        // name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val viewType = initialViewType
        // "ZZ" stands for an unknown country, which gets no nation row
        val includeNation = (viewType as? ChatRoomListUiState.CreateChatRoomType.Foreigner)
            ?.nationality
            ?.uppercase()
            ?.let { it != "ZZ" }
            ?: false
        // The foreigner group always references the foreigner row, and references the nation row
        // only when includeNation holds. For example, nationality "kr" uppercases to "KR", which
        // is not "ZZ", so both ids are added; a null nationality or a Native type yields only the
        // foreigner row.
        binding.grForeignerMode.referencedIds = arrayListOf(binding.llForeignerContainer)
            .apply {
                if (includeNation) {
                    add(binding.llNationContainer)
                }
            }
            .map(View::getId)
            .toIntArray()

        // Exactly one group is shown: Native types show grNativeMode, and every other type shows
        // grForeignerMode.
        val isNative = viewType is ChatRoomListUiState.CreateChatRoomType.Native
        binding.grNativeMode.isVisible = isNative
        binding.grForeignerMode.isVisible = !isNative
        // True only for Native with canChangeMode set; a Foreigner gets false here, but the switch
        // is turned on again further down.
        val canChangeMode = viewType is ChatRoomListUiState.CreateChatRoomType.Native && viewType.canChangeMode

        binding.llRealNameContainer.setOnClickListener(ScreenClickListener(this, 13))
        // The left icon is tinted blue and the right one is a small arrow; if getDrawable returns
        // null, the tint is skipped and that slot stays empty.
        binding.tvRealName.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(binding.root.context, R.drawable.icn_24_realname_filled)?.apply {
                setTint(resources.getColor(R.color.blue700, null))
            },
            null,
            ContextCompat.getDrawable(binding.root.context, R.drawable.icn_s_arrow_mini_right_gray500),
            null,
        )

        // The context is read before dismiss() and passed to createIntent, which opens the
        // creation screen with the nickname profile type, false and null.
        binding.llNicknameContainer.setOnClickListener {
            val context = requireContext()
            dismiss()
            startActivity(ChatRoomCreateActivity.createIntent(context, ProfileType.NICKNAME, false, null))
        }
        binding.tvNickname.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(binding.root.context, R.drawable.icn_24_nickname_fiiled)?.apply {
                setTint(resources.getColor(R.color.orange700, null))
            },
            null,
            ContextCompat.getDrawable(binding.root.context, R.drawable.icn_s_arrow_mini_right_gray500),
            null
        )

        // Only a native sheet with canChangeMode reaches here; it starts on the international
        // label and hands the binding and this fragment to a shared listener with code 10.
        if (canChangeMode) {
            updateTitle(isGeneral = false)
            binding.flChangeMode.setOnClickListener(ActionClickListener(10, binding, this))
        }
        // Hides the switch whenever canChangeMode is false, including for Foreigner, which the
        // block below overrides.
        binding.flChangeMode.isVisible = canChangeMode

        if (viewType is ChatRoomListUiState.CreateChatRoomType.Foreigner) {
            binding.llForeignerContainer.setOnClickListener(DispatchClickListener(8, viewType, this))
            // A null nationality is treated like "ZZ", so the nation row is hidden and its texts
            // stay unset, matching includeNation above.
            val countryCode = viewType.nationality ?: "ZZ"
            val showNation = countryCode.uppercase() != "ZZ"
            binding.llNationContainer.apply {
                if (showNation) {
                    setOnClickListener {
                        // The web page opens at the nationality path; on return,
                        // nationalityLauncher's callback closes the sheet and notifies the view
                        // model.
                        nationalityLauncher.launch(
                            CommonWebViewActivity.WebViewLauncher.createIntent(requireContext(), "/my/nationality")
                        )
                    }
                    // Shifts each letter A-Z onto its regional indicator symbol to build the flag emoji
                    binding.tvFlag.text = countryCode
                        .uppercase()
                        .map { String(intArrayOf(it.code + 127397), 0, 1) }
                        .joinToString("")
                    // Both texts wrap the country name looked up from the raw code rather than the
                    // uppercased one.
                    binding.tvNation.text = getString(
                        R.string.chat_international_nationality,
                        WidgetAndLabelUtil.getCountryName(countryCode)
                    )

                    binding.tvNationDescription.text = getString(
                        R.string.chat_settings_international_nationality,
                        WidgetAndLabelUtil.getCountryName(countryCode)
                    )
                }
                // Hidden for a missing or "ZZ" nationality, the same cases in which the row was
                // left out of grForeignerMode.
                isVisible = showNation
            }

            // Foreigner sheets always show the switch, with the same listener code 10 as the
            // native case.
            binding.flChangeMode.apply {
                isVisible = true
                // This switch only swaps the groups locally and never reaches the view model.
                setOnClickListener(ActionClickListener(10, binding, this@ChatRoomCreateBottomSheetDialog))
            }
            // Foreigner sheets start on the general label, the reverse of the native case.
            updateTitle(isGeneral = true)
        }
    }
}
