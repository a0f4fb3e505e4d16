/*
 * Collects a name, a description and an anonymity switch from a form, asks the moim repository to
 * create it, and then either opens the new board or shows an error snackbar. onCreate inflates the
 * binding and wires the toolbar's done button to createMoim. createMoim reads the form fields and
 * launches the request on the activity's lifecycle scope. The binding must be set before
 * createMoim runs, because the blank-name check and every error branch show snackbars on its root.
 * finish is overridden so each call plays the slide-out animation.
 */
package com.zalrivia.everytime.ui.memo

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.MoimRepository
import com.zalrivia.everytime.ui.NavItem
import app.databinding.BoardSettingDialogBinding
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.util.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityMoimCreateBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class MoimCreateActivity : Hilt_MoimCreateActivity() {
    companion object {
        /**
         * Because this lives in the companion, it takes the binding and the activity explicitly.
         * It can still reach the activity's private binding, since companion members may access
         * private members of their class.
         */
        fun createMoim(
            binding: ActivityMoimCreateBinding,
            activity: MoimCreateActivity
        ) {
            val name = binding.etName.text.toString()
            val info = binding.etDescription.text.toString()
            // A checked switch is sent as "0", an unchecked one as "1"
            val privAnonym = if (binding.switchPrivAnonym.isChecked) "0" else "1"

            // A name that is empty or only whitespace, such as "   ", stops here with a snackbar
            // and never reaches the repository.
            if (name.isBlank()) {
                activity.let {
                    SnackbarUtils.showSnackbarWithOptions(
                        it.binding.root,
                        R.string.err_empty_board_name,
                        false
                    )
                }
                return
            }
            // The request runs in the activity's lifecycle scope, so it is cancelled if the
            // activity is destroyed before it completes.
            activity.lifecycleScope.launch {
                activity.moimRepository.create(
                    name,
                    info,
                    privAnonym
                ).handle(
                    {
                        // 0, 2, 3 and 4 are error codes; any other positive value opens the created board
                        if (it.value == 0L) {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.err_unknown,
                                false
                            )
                        } else if (it.value == 2L) {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.err_needauth_to_create_board,
                                false
                            )
                        } else if (it.value == 3L) {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.err_duplicated_board_name,
                                false
                            )
                        } else if (it.value == 4L) {
                            SnackbarUtils.showSnackbarWithOptions(
                                activity.binding.root,
                                R.string.err_empty_board_password,
                                false
                            )
                        } else if (it.value > 0L) {
                            // A success value, such as 17, is passed on as the board id to open.
                            // This screen then closes through the overridden finish.
                            BoardArticleListActivity.Starter.start(
                                activity,
                                it.value
                            )
                            activity.finish()
                        }
                    },
                    { _ ->
                        SnackbarUtils.showSnackbarWithOptions(
                            activity.binding.root,
                            R.string.err_unknown,
                            false
                        )
                    }
                )
            }
        }
    }

    @Inject
    lateinit var moimRepository: MoimRepository

    private lateinit var binding: ActivityMoimCreateBinding
    override val screen: NavItem = NavItem.BoardRoute.CreateBoardRoute
    /**
     * super.finish runs first, and then the exit animation is replaced: the revealed screen stays
     * still while this one slides out.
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
        // Called right after super.onCreate so this screen slides in from the bottom while the
        // previous one stays still.
        overridePendingTransition(
            R.anim.slide_in_from_middle_bottom, R.anim.none
        )
        binding = ActivityMoimCreateBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        with(binding) {
            (binding.toolbar.toolbarContent as BoardSettingDialogBinding).run {
                actionbarTitle.setText(R.string.create_board)
                actionbarDone.setOnClickListener {
                    // Inside run, this@with refers to the outer ActivityMoimCreateBinding, not the
                    // toolbar binding.
                    createMoim(
                        this@with,
                        this@MoimCreateActivity
                    )
                }
                actionbarCancel.setOnClickListener {
                    // Cancel goes through the overridden finish, so it plays the same slide-out as
                    // a successful create.
                    finish()
                }
            }
        }
    }
}
