/*
 * Hands a board over to another user. onCreate inflates the layout by hand, looks up each required
 * view and builds the binding, throwing if any view is absent. The header's close button reads the
 * user id and password fields and starts a coroutine that calls transfer, which sends them with
 * the board id from the intent to MoimRepository and maps the result code to closing the screen or
 * showing an error.
 */
package com.norteto.v2.ui.board

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.MoimRepository
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.util.MessageUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ArticleHeaderBinding
import databinding.BoardTransferBinding
import databinding.HeadBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import viewbinding.BindingUtils

/**
 * 게시판 인계 Activity
 */
@AndroidEntryPoint
class BoardTransferActivity : Hilt_BoardTransferActivity() {

    /**
     * Hilt injects this during super.onCreate, so it is set before any click can call transfer.
     */
    @Inject
    lateinit var moimRepository: MoimRepository

    /**
     * Assigned only when every required view is found; transfer reads its rootView for messages.
     */
    lateinit var binding: BoardTransferBinding
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.ArticleScreenGroup.Board

    /**
     * Read lazily on the first transfer call; a missing "board_id" extra yields 0.
     */
    private val boardId: Long by lazy { intent.getLongExtra("board_id", 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the exit animation in finish so the screen slides in and out from the top.
        overridePendingTransition(R.anim.slide_in_top2, R.anim.overridepending)

        // 레이아웃을 직접 inflate 하고 필수 뷰를 찾아 바인딩 생성
        val view = layoutInflater.inflate(R.layout.activity_board_transfer, null, false)
        // Tracks the view currently being looked up, so the exception names the first missing one;
        // for example, if transferer_password is absent, the message names that id.
        var missingId = R.id.transferee_userid
        val transfereeUserid = BindingUtils.findChildViewById(R.id.transferee_userid, view) as EditText?
        if (transfereeUserid != null) {
            missingId = R.id.transferer_password
            val transfererPassword = BindingUtils.findChildViewById(R.id.transferer_password, view) as EditText?
            if (transfererPassword != null) {
                missingId = R.id.head
                val headView = BindingUtils.findChildViewById(R.id.head, view)
                if (headView != null) {
                    val head = ArticleHeaderBinding.bind(headView)
                    val root = view as LinearLayout
                    binding = BoardTransferBinding(root, transfereeUserid, transfererPassword, head, 0)
                    setContentView(root)

                    with((binding.head as ArticleHeaderBinding).content as HeadBinding) {
                        headNameText.setText(R.string.head_text_transfer)

                        // Field text is read at click time, and lifecycleScope cancels the request
                        // if the activity is destroyed.
                        headCloseBtn.setOnClickListener {
                            val userid = (binding.transfereeUserid as EditText).text.toString()
                            val password = (binding.transfererPassword as EditText).text.toString()
                            lifecycleScope.launch {
                                transfer(userid, password)
                            }
                        }
                        headNameKeyboardBtn.setOnClickListener { finish() }
                    }
                    return
                }
            }
        }
        // 필수 뷰가 없으면 예외
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.overridepending, R.anim.slide_out_top2)
    }

    /**
     * Code 1 closes the screen; -3 and -4 show their own errors; any other code, and the failure
     * callback, show the generic transfer error.
     */
    private suspend fun transfer(transfereeUserid: String, transfererPassword: String) {
        moimRepository.transferBoard(boardId, transfereeUserid, transfererPassword)
            .handle(
                { response ->
                    when (response.value.toInt()) {
                        1 -> finish()
                        -3 -> MessageUtils.showMessage(binding.rootView as LinearLayout, R.string.error_common_currentpwd, false)
                        -4 -> MessageUtils.showMessage(binding.rootView as LinearLayout, R.string.error_board_transfer_existing, false)
                        else -> MessageUtils.showMessage(binding.rootView as LinearLayout, R.string.error_common_transfer, false)
                    }
                },
                {
                    MessageUtils.showMessage(binding.rootView as LinearLayout, R.string.error_common_transfer, false)
                }
            )
    }
}
