/*
 * Shows a full-screen editor for one subject's memo and saves the edited text through the
 * timetable repository. onCreate inflates the layout, builds the binding by hand and closes at
 * once when no subject id was passed in. The editor starts from the "memo" extra, or else the
 * subject details held in appInfo, or else empty text. Tapping done saves in a coroutine. A
 * positive result starts SubjectDetailsUpdateService, hides the keyboard and closes the screen,
 * while a zero result or an error shows a snackbar and leaves the screen open. Calls to finish are
 * overridden to play a slide-out animation.
 */
package com.zalrivia.everytime.ui.memo

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.databinding.BoardSettingDialogBinding
import app.databinding.ToolbarContainerBinding
import app.res2.R
import app.text.TextPatterns
import app.ui.binding.LayoutChatDrawerBinding
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.TimetableRepository
import com.zalrivia.everytime.service.SubjectDetailsUpdateService
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.SnackbarUtils
import com.zalrivia.shared.ui.util.KeyboardUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MemoCreateActivity : Hilt_MemoCreateActivity() {
    override val screen: NavItem = NavItem.TimetableRoute.CourseMemoRoute.CourseMemoListRoute

    @Inject
    lateinit var timetableRepository: TimetableRepository

    lateinit var binding: LayoutChatDrawerBinding

    /**
     * Becomes 0 when the intent has no "subject_id" extra, and onCreate treats 0 as having no
     * subject.
     */
    private val subjectId: Long by lazy {
        intent.getLongExtra("subject_id", 0L)
    }

    /**
     * Lazy, so it is first read only after onCreate has passed the subjectId check, and the
     * appInfo lookup always gets a nonzero id.
     */
    private val memo: String by lazy {
        intent.getStringExtra("memo")
            ?: appInfo.subjectDetails?.getDetailBySubjectId(subjectId)?.memo
            ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_middle_bottom, R.anim.none)
        val view = layoutInflater.inflate(R.layout.activity_memo_create, null, false)
        // Each required child view is looked up by id, and a missing one throws with the resource
        // name instead of failing later on a cast.
        val text = ViewBindings.findChildViewById<EditText>(view, R.id.etText)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.etText)
            )
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.tbAction)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tbAction)
            )
        binding = LayoutChatDrawerBinding(view as ConstraintLayout, text, ToolbarContainerBinding.bind(toolbarView), 1)
        setContentView(binding.root)

        // The content view is already set here, so closing at this point simply finishes without
        // showing any memo.
        if (subjectId == 0L) {
            finish()
            return
        }

        with(binding.text as EditText) {
            setText(TextPatterns.stripHtmlBreaks(memo))
            movementMethod = ScrollingMovementMethod()
        }

        with((binding.toolbar as ToolbarContainerBinding).toolbarContent as BoardSettingDialogBinding) {
            actionbarTitle.setText(R.string.memo)
            actionbarDone.setOnClickListener {
                // The id and text are captured on the main thread when done is tapped, so the
                // coroutine saves the text exactly as it was at that moment.
                val subjectId = subjectId
                val memo = (binding.text as EditText).text.toString()
                lifecycleScope.launch {
                    timetableRepository.updateSubjectDetails(subjectId, memo, null)
                        .handle(
                            onSuccess = {
                                when {
                                    // For example, a result of 0 counts as a failed save and keeps
                                    // the edits on screen, while any positive value counts as
                                    // success. Negative values match neither branch and do
                                    // nothing.
                                    it == 0L -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.err_unknown, false)
                                    it > 0L -> {
                                        startService(
                                            Intent(
                                                this@MemoCreateActivity,
                                                SubjectDetailsUpdateService::class.java
                                            )
                                        )
                                        KeyboardUtils.hideKeyboard(binding.root)
                                        finish()
                                    }
                                }
                            },
                            onError = {
                                SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.err_unknown, false)
                            }
                        )
                }
            }
            // Cancel closes without saving, so any edits are dropped.
            actionbarCancel.setOnClickListener { finish() }
        }
        KeyboardUtils.requestKeyboard(binding.text as EditText)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so this exit animation replaces the default transition.
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_middle_bottom)
    }

    companion object {
        const val REQUEST_NONE = 0
    }
}
