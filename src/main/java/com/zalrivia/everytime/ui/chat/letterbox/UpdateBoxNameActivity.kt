/*
 * Activity for editing a message box name: it slides up, pre-fills the field from the view model,
 * and the confirm button asks the view model to apply the change. While started, it collects two
 * view model flows. Each emitted name is returned to the caller as an OK result under
 * "result_update_name" and closes the screen. Each error resource shows a snackbar.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.ActivityUpdateBoxNameBinding
import app.res2.R
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UpdateBoxNameActivity : Hilt_UpdateBoxNameActivity() {
    override val screen: NavItem = NavItem.GroupChatRoute.MessageBoxRoute.MessageBoxRenameRoute
    private lateinit var binding: ActivityUpdateBoxNameBinding
    internal val viewModel by viewModels<UpdateBoxNameViewModel>()

    /**
     * Paired with the entry animation in onCreate so the screen slides back down on every close,
     * including the one after a result is set.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.none,
            R.anim.slide_out_to_middle_bottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.slide_in_from_middle_bottom,
            R.anim.none
        )
        binding = ActivityUpdateBoxNameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBackButton()
        // The close icon replaces the default navigation icon. If the drawable or toolbar is null,
        // the safe calls skip tinting or assignment.
        val icon = ContextCompat.getDrawable(this, R.drawable.icn_24_close)
        icon?.setTint(resources.getColor(R.color.gray800, null))
        getToolbar()?.navigationIcon = icon
        title = getString(R.string.change_message_box_name)
        // The watcher is attached before setText below, so the pre-filled name also passes through
        // it.
        binding.etNickname.addTextChangedListener(BoxNameTextWatcher(binding, this))
        binding.tvConfirmButton.setOnClickListener {
            viewModel.confirmToUpdate()
        }
        binding.etNickname.setText(viewModel.boxName)
        binding.etNickname.requestFocus()

        lifecycleScope.launch {
            // Collectors are cancelled when the activity stops and restarted when it starts again,
            // so results and snackbars are handled only while it is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.boxNameFlow.collect {
                        val resultIntent = Intent().apply {
                            putExtras(
                                bundleOf(
                                    "result_update_name" to it
                                )
                            )

                        }
                        // Set the result that needs to send back
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }
                launch {
                    viewModel.errorRes.collect {
                        SnackbarUtils.showSnackbarWithOptions(
                            binding.root,
                            it,
                            false
                        )
                    }
                }
            }
        }
    }
}
