/*
 * Shows a bottom sheet with a profile image and name taken from the view model's join info, and
 * lets the user cancel or ask the view model to join a letter box. When no join info exists, the
 * sheet dismisses itself before binding any views. While the view is at least STARTED, it collects
 * view model events: Joined opens LetterBoxActivity with the box id and closes the sheet, and
 * ShowError shows a snackbar.
 */
package com.zalrivia.everytime.ui.chat.letterboxjoin

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.LetterBoxType
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.JoinLetterBoxBottomSheetBinding
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import resources.R

@AndroidEntryPoint
class JoinLetterBoxBottomSheet : Hilt_JoinLetterBoxBottomSheet() {
    /**
     * Being Parcelable, this can be stored in a Bundle.
     */
    @Parcelize
    data class JoinLetterBoxInfo(
        val boxId: Long,
        val type: LetterBoxType,
        val profileImage: String,
        val profileName: String,
    ) : Parcelable

    val viewModel by viewModels<JoinLetterBoxBottomSheetViewModel>()
    private lateinit var binding: JoinLetterBoxBottomSheetBinding

    /**
     * The join result is not returned here; it comes back later through viewModel.events.
     */
    fun onJoinClick() {
        viewModel.joinLetterBox()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = JoinLetterBoxBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val joinInfo = viewModel.joinInfo
        // Returning early means no click listeners or event collectors are set up when there is no
        // join info.
        if (joinInfo == null) {
            dismiss()
            return
        }

        with(binding) {
            Glide
                .with(ivProfile)
                .load(joinInfo.profileImage)
                .placeholder(R.drawable.img_profile_board_0)
                .into(ivProfile)
            tvNickname.text = joinInfo.profileName
            tvCancel.setOnClickListener { dismiss() }
            tvSendLetter.setOnClickListener {
                onJoinClick()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts on return, so events
            // are only handled while the sheet is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    viewModel.events.collect { event ->
                        if (event is JoinLetterBoxEvent.Joined) {
                            // The sheet is dismissed after starting the activity so it does not
                            // stay open behind the letter box.
                            LetterBoxActivity.start(binding.root.context, event.letterBoxId)
                            dismiss()
                        } else if (event is JoinLetterBoxEvent.ShowError) {
                            SnackbarUtils.showSnackbarWithOptions(binding.root, event.messageRes, false)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
