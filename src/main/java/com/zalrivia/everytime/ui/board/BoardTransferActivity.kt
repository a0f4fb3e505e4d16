/*
 * Handles transferring a board to another user. The board ID comes from the launching intent, and
 * the layout collects the transferee's user ID and the transferer's password. A toolbar supplies
 * the title and the done and cancel actions. transferBoard sends these values through
 * MoimRepository and routes the result to a success or failure handler, where a numeric result
 * code decides between closing the screen and showing an error snackbar.
 */
package com.zalrivia.everytime.ui.board

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.norteto.data.core.handle
import com.norteto.data.core.response.ValueResponse
import com.zalrivia.everytime.data.repository.MoimRepository
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SubjectKeywordBinding
import app.databinding.BoardSettingDialogBinding
import androidx.viewbinding.ViewBindings
import app.databinding.ToolbarContainerBinding
import javax.inject.Inject
import res.R

@AndroidEntryPoint
class BoardTransferActivity : Hilt_BoardTransferActivity() {
	@Inject
	lateinit var moimRepository: MoimRepository

	internal lateinit var binding: SubjectKeywordBinding
	override val screen: NavItem
		get() = NavItem.BoardRoute.BoardBannerRoute

	private val boardId by lazy {
		// A missing extra yields 0L, and that value is still passed to the repository.
		intent.getLongExtra("board_id", 0L)
	}

	companion object {
		const val NO_FLAG = 0
	}

	/**
	 * The exit animation is set after super.finish so it applies to this closing transition;
	 * onCreate sets the matching enter animation.
	 */
	override fun finish() {
		super.finish()
		overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)

		val rootView = layoutInflater.inflate(R.layout.activity_board_transfer, null, false)
		// id tracks the view currently being looked up, so the exception at the end reports the
		// first one that is missing.
		var id = R.id.et_transferee_userid
		val transfereeUserid = ViewBindings.findChildViewById<EditText>(rootView, id)
		if (transfereeUserid != null) {
			id = R.id.et_transferer_password
			val transfererPassword = ViewBindings.findChildViewById<EditText>(rootView, id)
			if (transfererPassword != null) {
				id = R.id.toolbar
				val toolbar = ViewBindings.findChildViewById<View>(rootView, id)
				if (toolbar != null) {
					binding = SubjectKeywordBinding(
						rootView as LinearLayout,
						transfereeUserid,
						transfererPassword,
						ToolbarContainerBinding.bind(toolbar),
						1,
					)
					setContentView(binding.linearRoot())

					((binding.tvType6 as ToolbarContainerBinding).toolbarContent as BoardSettingDialogBinding).run {
						actionbarTitle.setText(R.string.transfer_board)
						actionbarDone.setOnClickListener(
							BoardActionClickListener(
								1,
								binding,
								this@BoardTransferActivity,
							),
						)
						actionbarCancel.setOnClickListener(SimpleClickListener(this@BoardTransferActivity, 1))
					}
					return
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
	}

	suspend fun transferBoard(transfereeUserid: String, transfererPassword: String) {
		moimRepository.transferBoard(boardId, transfereeUserid, transfererPassword).handle(
			::handleTransferSuccess,
			::handleTransferFailure,
		)
	}

	/**
	 * Maps the returned code: 1 closes the screen, -3 reports a wrong password, -4 reports an
	 * unknown transferee, and any other value (for example 0) shows a generic error. Because the
	 * value goes through toInt, only that converted number decides the outcome.
	 */
	private suspend fun handleTransferSuccess(response: ValueResponse) {
		when (response.value.toInt()) {
			1 -> finish()
			-3 ->
				SnackbarUtils.showSnackbarWithOptions(binding.linearRoot(), R.string.err_incorrect_transfer_password, false)

			-4 ->
				SnackbarUtils.showSnackbarWithOptions(binding.linearRoot(), R.string.err_not_found_tranferee, false)

			else -> SnackbarUtils.showSnackbarWithOptions(binding.linearRoot(), R.string.err_unknown, false)
		}
	}

	/**
	 * The exception is not inspected; every failure shows the same generic error as an
	 * unrecognized code.
	 */
	private suspend fun handleTransferFailure(exception: Throwable) {
		SnackbarUtils.showSnackbarWithOptions(binding.linearRoot(), R.string.err_unknown, false)
	}
}
