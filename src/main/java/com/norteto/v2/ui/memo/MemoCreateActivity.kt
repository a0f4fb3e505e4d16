/*
 * Lets the user edit the memo for one subject, identified by the subject id passed in the intent.
 * onCreate fills the editor from the intent's memo or from the stored subject details. The save
 * button calls submit, which writes the memo through the repository. A positive result starts the
 * details update service, hides the keyboard and closes the screen. A zero result or a failure
 * shows a generic error and leaves the screen open for another try.
 */
package com.norteto.v2.ui.memo

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import androidx.lifecycle.lifecycleScope
import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.repository.TimetableRepository
import com.norteto.v2.databinding.ActivityMemoCreateBinding
import com.norteto.v2.service.SubjectDetailsUpdateService
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.BaseActivity
import com.norteto.v2.util.MessageUtils
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import text.TextFormatter

@AndroidEntryPoint
class MemoCreateActivity : BaseActivity() {
    companion object {
        fun submit(activity: MemoCreateActivity, binding: ActivityMemoCreateBinding) {
            val subjectId = activity.subjectId
            val memo = binding.editText.text.toString()
            activity.lifecycleScope.launch {
                // The memo is sent exactly as typed. The Long result chooses the outcome below.
                activity.timetableRepository.updateSubjectDetails(subjectId, memo, null).handle(
                    onSuccess = {
                        when {
                            // For example, 0 shows the error and 3 saves and closes. A negative
                            // value matches neither branch, so nothing happens.
                            it == 0L -> MessageUtils.showMessage(
                                binding.root,
                                R.string.common_error,
                                false
                            )
                            it > 0 -> {
                                // The service is started only after the repository reports a
                                // positive result.
                                activity.startService(
                                    Intent(
                                        activity,
                                        SubjectDetailsUpdateService::class.java
                                    )
                                )
                                KeyboardUtils.hideKeyboard(binding.root)
                                activity.finish()
                            }
                        }
                    },
                    onError = {
                        MessageUtils.showMessage(
                            binding.root,
                            R.string.common_error,
                            false
                        )
                    }
                )
            }
        }
    }

    override val screen: AnalyticsScreen = AnalyticsScreen.Timetable.Memo.Create

    @Inject
    lateinit var timetableRepository: TimetableRepository
    lateinit var binding: ActivityMemoCreateBinding

    /**
     * A missing extra becomes 0, which onCreate treats as having no subject and closes the screen.
     */
    private val subjectId: Long by lazy { intent.getLongExtra("subject_id", 0) }
    private val memo: String by lazy {
        // The intent's memo comes first, then the stored memo for this subject, then an empty
        // string. Because the value is lazy, it is read only when onCreate fills the editor, after
        // the zero-id check.
        return@lazy intent.getStringExtra("memo") ?: getAppInfo().subjectDetails
            ?.getDetailBySubjectId(subjectId)?.memo ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides the screen up on open. The overridden finish applies the matching slide down.
        overridePendingTransition(R.anim.slide_in_up, R.anim.anim_none)

        binding = ActivityMemoCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The early return skips filling the editor, wiring the buttons and opening the keyboard.
        if (subjectId == 0L) {
            this.finish()
            return
        }

        binding.editText.apply {
            setText(TextFormatter.format(memo))
            movementMethod = ScrollingMovementMethod()
        }

        binding.attachment.header.apply {
            title.setText(R.string.subject_info_category)
            saveButton.setOnClickListener { submit(this@MemoCreateActivity, binding) }
            closeButton.setOnClickListener { finish() }
        }

        KeyboardUtils.showKeyboard(binding.editText)
    }

    override fun finish() {
        super.finish()
        // Runs on every close, whether from the close button, a successful save or a missing id,
        // so the screen always slides down.
        overridePendingTransition(R.anim.anim_none, R.anim.slide_out_down)
    }
}
