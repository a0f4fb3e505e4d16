/*
 * Screen for editing, transferring or deleting a board whose id, title and description arrive as
 * intent extras. onCreate fills the form from those extras and wires up the toolbar and the action
 * rows. The done button runs performEditBoard, and the delete dialog's OK button runs
 * performDeleteBoard, both inside lifecycleScope coroutines. Each sends one repository request
 * through handle and turns the returned number into either closing the screen or showing a
 * snackbar. The nullable notSelectedHotArticle flag is shared by onCreate and performEditBoard:
 * when its extra is missing, the switch row stays hidden and null is sent to the repository.
 */
package com.zalrivia.everytime.ui.board

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import com.norteto.gateway.NoOpClickListener
import com.zalrivia.everytime.data.repository.MoimRepository
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.article.detail.ToggleChangeListener
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityBoardSettingBinding
import app.databinding.BoardSettingDialogBinding
import event.BoardEditedEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R
import app.text.TextPatterns

@AndroidEntryPoint
class BoardSettingActivity : Hilt_BoardSettingActivity() {

    lateinit var binding: ActivityBoardSettingBinding

    /**
     * Falls back to an empty Bundle, so the lazy extras below read their defaults instead of
     * failing when the intent carries no extras.
     */
    private val bundle by lazy { intent.extras ?: Bundle(0) }
    /**
     * Becomes 0 when no moimId extra was passed, and that 0 is then sent unchanged to both
     * deleteBoard and editBoard.
     */
    internal val moimId by lazy { bundle.getLong("moimId", 0L) }
    private val moimTitle by lazy { bundle.getString("moimTitle") }
    private val moimInfo by lazy { bundle.getString("moimInfo") }


    @Inject lateinit var moimRepository: MoimRepository

    /**
     * Has three states: null means the intent had no isNotSelectedHotArticle extra, while true or
     * false is the value that was passed.
     */
    internal var notSelectedHotArticle : Boolean? = null


    /**
     * Holds a builder rather than a dialog, so each value.show() call builds and shows a new
     * AlertDialog from it.
     */
    val boardTransferDialog = lazy {
        AlertDialog.Builder(this@BoardSettingActivity)
            .setTitle(R.string.transfer_board)
            .setMessage(R.string.tranfer_board_message)
            .setPositiveButton(R.string.ok, BoardTransferConfirmListener(this@BoardSettingActivity))
            .setNegativeButton(R.string.cancel, NoOpClickListener())
    }

    val boardDeleteDialog = lazy {
        AlertDialog.Builder(this@BoardSettingActivity)
            .setTitle(R.string.delete_board)
            .setMessage(R.string.delete_board_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                lifecycleScope.launch {
                    // Runs in a coroutine tied to the activity lifecycle, so the request is
                    // cancelled if the screen is destroyed first.
                    performDeleteBoard()
                }
            }
            .setNegativeButton(R.string.cancel, NoOpClickListener())
    }

    override val screen: NavItem =
        NavItem.BoardRoute.BoardSettingsRoute


    override fun finish() {
        super.finish()
        // Runs after super.finish so that leaving the screen uses the slide-down animation
        // matching the slide-up set in onCreate.
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)
        binding = ActivityBoardSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The hasExtra check is needed because getBoolean returns false for a missing key, which
        // would erase the null state.
        notSelectedHotArticle = if (intent.hasExtra("isNotSelectedHotArticle")) bundle.getBoolean("isNotSelectedHotArticle") else null

        with(binding) {
            etTitle.setText(moimTitle)
            etDescription.setText(TextPatterns.stripHtmlBreaks(moimInfo))

            // The hot-article row appears only when the extra was present, so the switch is hidden
            // whenever the flag is null.
            grHotArticleContainer.visibility = if (notSelectedHotArticle == null) View.GONE else View.VISIBLE

            switchNotSelectedHotArticle.isChecked = notSelectedHotArticle == true
            switchNotSelectedHotArticle.setOnCheckedChangeListener (ToggleChangeListener(this@BoardSettingActivity, 1))


            tvTransferBoard.setOnClickListener(BoardSettingDialogClickListener(this@BoardSettingActivity))
            tvDeleteBoard.setOnClickListener { boardDeleteDialog.value.show() }
            with(tbAction.toolbarContent as BoardSettingDialogBinding) {
                actionbarTitle.setText(R.string.board_setting)
                actionbarDone.setOnClickListener {
                    lifecycleScope.launch {
                        performEditBoard(this@BoardSettingActivity.binding, this@with)
                    }
                }
                actionbarCancel.setOnClickListener { finish() }
            }
        }

    }
    internal suspend fun performDeleteBoard() {
        // Not cancelable, so the user cannot dismiss it while the request runs; both handle
        // branches dismiss it before doing anything else.
        val progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.msg_processing))
            setCancelable(false)
            show()
        }

        handle(
            moimRepository.deleteBoard(moimId),
            onSuccess = {
                progressDialog.dismiss()
                when (it.value.toInt()) {
                    1 -> { setResult(Activity.RESULT_OK); finish()}
                    -2 -> {
                        SnackbarUtils.showSnackbarWithOptions(
                        binding.root,
                        R.string.err_delete_unsuitable_board,
                        false
                    )}
                    else -> {SnackbarUtils.showSnackbarWithOptions(
                        binding.root,
                        R.string.err_delete_board,
                        false
                    )}
                }
            },
            onError = {
                progressDialog.dismiss()
                SnackbarUtils.showSnackbarWithOptions(
                    binding.root,
                    R.string.err_unknown,
                    false
                )
            }
        )
    }


    internal suspend fun performEditBoard(settingBinding: ActivityBoardSettingBinding, binding: BoardSettingDialogBinding) {
        val name = settingBinding.etDescription.text.toString()
        // Sends the switch state only when the row was shown; otherwise it sends null, matching
        // the missing extra.
        val privateArticle: Boolean? = if(notSelectedHotArticle != null) settingBinding.switchNotSelectedHotArticle.isChecked else null
        handle(
            moimRepository.editBoard(moimId, name, privateArticle),
            onSuccess = {
                if(it.value > 0) {
                    // Only a positive result posts BoardEditedEvent and closes the screen; a
                    // result of 0 or below shows the unknown-error snackbar on the toolbar
                    // binding's root.
                    bus.post(BoardEditedEvent())
                    finish()
                }
                else {
                    SnackbarUtils.showSnackbarWithOptions(
                        binding.root,
                        R.string.err_unknown,
                        false
                    )
                }
            },
            onError = {
                SnackbarUtils.showSnackbarWithOptions(
                    binding.root,
                    R.string.err_unknown,
                    false
                )
            }

        )}

}
