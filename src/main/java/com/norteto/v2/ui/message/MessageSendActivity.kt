/*
 * Screen that writes and sends one message to the target named by the id, id_type and is_anonym
 * extras, which start packs and lazy properties read back. onCreate closes the screen at once if
 * the target is missing, and otherwise wires the toolbar save button to submit. submit shows a
 * progress dialog and calls the repository in lifecycleScope. A negative result shows an error
 * snackbar and keeps the form open, while any other result posts MessageSendEvent and closes the
 * screen. finish always plays the slide-down exit animation.
 */
package com.norteto.v2.ui.message

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.MessageRepository
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.util.KeyboardUtils
import databinding.ActivityMessageSendBinding
import dagger.hilt.android.AndroidEntryPoint
import event.MessageSendEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MessageSendActivity : Hilt_MessageSendActivity() {

  @Inject lateinit var messageRepository: MessageRepository
  private lateinit var binding: ActivityMessageSendBinding
  override val screen: NavItem = NavItem.BlankRoute

  /**
   * A missing extra yields 0L, the same value as EMPTY, so onCreate rejects it.
   */
  private val id: Long by lazy {
    intent.getLongExtra("id", EMPTY)
  }
  private val idType: String by lazy {
    intent.getStringExtra("id_type") ?: ""
  }
  private val isAnonym: Boolean by lazy {
    intent.getBooleanExtra("is_anonym", false)
  }

  /**
   * Lazy, so the dialog is built only on the first submit.
   */
  private val progressDialog by lazy {
    ProgressDialog(this).apply {
      setMessage(getString(R.string.message_loading))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Slide-up entry, paired with the slide-down exit in finish.
    overridePendingTransition(R.anim.slide_in_up, R.anim.none)
    binding = ActivityMessageSendBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Closes before any listener is wired when the target id or its type is absent.
    if (id == EMPTY || idType.isEmpty()) {
      finish()
      return
    }

    binding.toolbarLayout.tvTitle.setText(R.string.message_send)
    // If the toolbar or its view is null, the button is simply left unwired.
    getToolbar()?.findViewById<View>(R.id.tv_save)?.setOnClickListener {
      submit()
    }
    getToolbar()?.findViewById<View>(R.id.iv_menu)?.setOnClickListener {
      this.finish()
    }
    KeyboardUtils.showKeyboard(binding.etMessage)
  }

  private fun submit() {
    progressDialog.show()
    lifecycleScope.launch {
      messageRepository.sendMessage(
        idType = idType,
        id = id,
        content = binding.etMessage.text.toString(),
        isAnonym = isAnonym
      ).handle(
        onSuccess = {
          progressDialog.dismiss()
          when {
            // For example, -4 shows the blocked string, while an unlisted negative such as -5
            // falls back to bad request.
            it < 0 -> {
              val stringId = when (it) {
                -6 -> R.string.message_send_error_disabled
                -4 -> R.string.message_send_error_blocked
                -3 -> R.string.message_send_error_empty
                -2 -> R.string.message_send_error_open
                -1 -> R.string.message_send_error_unavailable
                else -> R.string.message_bad_request
              }
              SnackbarUtils.showSnackbarWithOptions(binding.root, stringId, false)
            }
            else -> {
              // Posted before finish so subscribers hear of the send.
              bus.post(MessageSendEvent())
              finish()
            }
          }
        },
        onError = {
          progressDialog.dismiss()
          SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.message_bad_request, false)
        }
      )
    }
  }

  override fun finish() {
    // Covers every close path, including the early return in onCreate.
    super.finish()
    overridePendingTransition(R.anim.none, R.anim.slide_out_down)
  }

  companion object {
    private const val EMPTY = 0L

    /** Opens the form for a message to the writer of the article or comment with [id] ([idType] names which). */
    fun start(id: Long, context: Context, idType: String, isAnonym: Boolean) {
      context.startActivity(
        Intent(context, MessageSendActivity::class.java)
          .putExtra("id", id)
          .putExtra("id_type", idType)
          .putExtra("is_anonym", isAnonym)
      )
    }
  }
}
