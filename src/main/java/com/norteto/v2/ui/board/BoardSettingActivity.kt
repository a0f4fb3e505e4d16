/*
 * Shows a settings screen for one board and saves or deletes that board through MoimRepository.
 * The board's id, title and info come from the launching intent's extras, which are read lazily.
 * onCreate fills the views from those extras and attaches the click listeners. A save goes through
 * launchEditBoard, which reads notSelectedHotArticle; onCreate must set that field first. Both the
 * edit and delete calls run on lifecycleScope and pass the repository result to handle, with one
 * lambda for success and one for failure.
 */
package com.norteto.v2.ui.board

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norteto.campuspick.ui.SettingClickListener
import com.norteto.shared.data.handle
import com.norteto.v2.data.repository.MoimRepository
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.ConfirmClickListener
import com.norteto.v2.ui.adapter.HeaderClickListener
import com.norteto.v2.ui.article.detail.viewholder.OptionClickListener
import com.norteto.v2.util.MessageUtils
import databinding.ActivityBoardSettingBinding
import databinding.ArticleHeaderBinding
import event.MoimEditEvent
import format.TextFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch
import listener.SaveClickListener

class BoardSettingActivity(
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.ArticleScreenGroup.BoardSetting
) : Hilt_BoardSettingActivity() {

    @Inject
    lateinit var moimRepository: MoimRepository

    private lateinit var binding: ActivityBoardSettingBinding
    /**
     * Null means the intent had no isNotSelectedHotArticle extra; the hot-article row is then
     * hidden and editBoard receives null instead of the switch state.
     */
    private var notSelectedHotArticle: Boolean? = null

    /**
     * An empty Bundle stands in for missing extras, so every lookup below falls back to its
     * default instead of failing.
     */
    private val bundle: Bundle by lazy { intent.extras ?: Bundle(0) }
    private val moimId: Long by lazy { bundle.getLong("moimId", 0L) }
    private val moimTitle: String? by lazy { bundle.getString("moimTitle") }
    private val moimInfo: String? by lazy { bundle.getString("moimInfo") }

    /**
     * The builder is created once, on first access; Yes runs TransferBoardClickListener with this
     * activity, and Cancel runs ConfirmClickListener.
     */
    private val boardTransferDialog: AlertDialog.Builder by lazy {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_transfer_moim)
            .setMessage(R.string.dialog_content_transfer_moim)
            .setPositiveButton(R.string.btn_text_yes, TransferBoardClickListener(this))
            .setNegativeButton(R.string.btn_text_cancel, ConfirmClickListener())
    }

    /**
     * This builder is also created lazily and has the same two buttons, but its Yes button runs
     * DeleteBoardClickListener.
     */
    private val boardDeleteDialog: AlertDialog.Builder by lazy {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_delete_moim)
            .setMessage(R.string.dialog_content_delete_moim)
            .setPositiveButton(R.string.btn_text_yes, DeleteBoardClickListener(this))
            .setNegativeButton(R.string.btn_text_cancel, ConfirmClickListener())
    }

    companion object {
        // Saves the edited board info; on success posts an edit event and closes the screen.
        @JvmStatic
        fun launchEditBoard(
            activity: BoardSettingActivity,
            binding: ActivityBoardSettingBinding,
            header: ArticleHeaderBinding
        ) {
            activity.lifecycleScope.launch {
                // handle runs the first lambda, where value is in scope, for a result and the
                // second for a failure.
                handle(
                    activity.moimRepository.editBoard(
                        getMoimId(activity),
                        binding.infoEditText.text.toString(),
                        activity.notSelectedHotArticle?.let {
                            binding.hotArticleSwitch.isChecked
                        }
                    ),
                    {
                        // Only a positive value counts as success; zero or a negative value shows
                        // the generic error and keeps the screen open.
                        if (value > 0L) {
                            // The edit event is posted before finish so it is sent even though the
                            // screen then closes.
                            activity.bus.post(MoimEditEvent())
                            activity.finish()
                        } else {
                            MessageUtils.show(header.root, R.string.err_something_wrong, false)
                        }
                    },
                    {
                        MessageUtils.show(header.root, R.string.err_something_wrong, false)
                    }
                )
            }
        }

        @JvmStatic
        fun getMoimId(activity: BoardSettingActivity): Long = activity.moimId
    }

    /**
     * The slide-out animation is set after super.finish so that it applies to this exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The slide-in animation for entering is set right after super.onCreate, before the layout
        // is inflated.
        overridePendingTransition(R.anim.anim_slide_in_bottom, R.anim.anim_hold)

        val layoutInflater = layoutInflater
        binding = ActivityBoardSettingBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // hasExtra is needed because getBoolean would return false for a missing key, which could
        // not be told apart from an explicit false.
        if (intent.hasExtra("isNotSelectedHotArticle")) {
            notSelectedHotArticle = bundle.getBoolean("isNotSelectedHotArticle")
        }

        binding.apply {
            titleEditText.setText(moimTitle)
            infoEditText.setText(TextFormatter.format(moimInfo))
            hotArticleContainer.visibility = if (notSelectedHotArticle == null) View.GONE else View.VISIBLE
            hotArticleSwitch.apply {
                // The comparison with true turns null into unchecked; the row is hidden in that
                // case anyway.
                isChecked = notSelectedHotArticle == true
                setOnCheckedChangeListener(HotArticleCheckedListener(this@BoardSettingActivity))
            }

            optionButton.setOnClickListener(
                OptionClickListener(this@BoardSettingActivity, 1)
            )

            settingButton.setOnClickListener(
                SettingClickListener(this@BoardSettingActivity, 7)
            )

            attachment.articleHeader.apply {
                headerText.setText(R.string.dialog_title_board_settings)
                optionsButton.setOnClickListener(
                    HeaderClickListener(this@BoardSettingActivity, 1, binding, this)
                )

                saveButton.setOnClickListener(
                    SaveClickListener(this@BoardSettingActivity, 5)
                )
            }
        }
    }

    fun deleteBoard() {
        lifecycleScope.launch {
            // The progress dialog cannot be cancelled, so the user cannot interact with the screen
            // until the delete call returns.
            val dialog = ProgressDialog(this@BoardSettingActivity).apply {
                setMessage(getString(R.string.sending))
                setCancelable(false)
                show()
            }

            handle(
                moimRepository.deleteBoard(moimId),
                {
                    dialog.dismiss()

                    // A result of 1 returns RESULT_OK to the caller and closes the screen; -2
                    // shows the prohibited-deletion message; any other value, including 0, shows
                    // the non-empty-board message.
                    when (value.toInt()) {
                        1 -> {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                        -2 -> MessageUtils.show(binding.root, R.string.err_prohibited_moim_deletion, false)

                        else -> MessageUtils.show(binding.root, R.string.err_non_empty_board, false)
                    }
                },
                {
                    // The dialog is dismissed on failure too, so the screen never stays blocked.
                    dialog.dismiss()
                    MessageUtils.show(binding.root, R.string.err_something_wrong, false)
                }
            )
        }
    }
}
