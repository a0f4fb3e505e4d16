/*
 * Runs the screen for creating a moim. onCreate builds the view binding by hand from the inflated
 * layout and connects the header's submit and close buttons. On submit, the name, info and
 * anonymity switch are read and a blank name is rejected. Otherwise the repository is asked to
 * create the moim inside a coroutine tied to the activity's lifecycle. The numeric result either
 * shows an error message or opens the board article list and closes this screen. binding is set in
 * onCreate, and submitMoim depends on it for every message.
 */
package com.norteto.v2.ui.memo

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.norteto.shared.data.handle
import com.norteto.v2.data.repository.MoimRepository
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.article.articlelist.board.BoardArticleListActivity
import com.norteto.v2.util.MessageUtils
import dagger.hilt.android.AndroidEntryPoint
import activitybinding.MoimCreateBinding
import includebinding.AttachmentBinding
import includebinding.HeaderBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MoimCreateActivity : Hilt_MoimCreateActivity() {
    @Inject
    lateinit var moimRepository: MoimRepository

    /**
     * Fixed screen value that getScreen returns.
     */
    private val analyticsScreen = AnalyticsScreen.ArticleScreenGroup.MoimCreateScreen

    override fun getScreen(): AnalyticsScreen {
        return analyticsScreen
    }

    lateinit var binding: MoimCreateBinding
    /**
     * Paired with the slide-up enter animation in onCreate, so every exit slides down, including
     * the close button and a successful submit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_up, R.anim.none)

        val view = layoutInflater.inflate(R.layout.activity_moim_create, null, false)
        // Holds the ID of the view currently being looked up, so the exception at the end names
        // the first view that is missing. For example, if content is found but edit_info is not,
        // the message names edit_info.
        var missingId = R.id.content
        val content = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.content)
        if (content != null) {
            missingId = R.id.edit_info
            val infoInput = ViewBindings.findChildViewById<EditText>(view, R.id.edit_info)
            if (infoInput != null) {
                missingId = R.id.edit_name
                val nameInput = ViewBindings.findChildViewById<EditText>(view, R.id.edit_name)
                if (nameInput != null) {
                    missingId = R.id.switch_anonym
                    val anonymousSwitch = ViewBindings.findChildViewById<Switch>(view, R.id.switch_anonym)
                    if (anonymousSwitch != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<android.view.View>(view, R.id.toolbar)
                        if (toolbar != null) {
                            // The toolbar view is bound as the attachment include, and the header
                            // buttons are reached through it.
                            val attachment = AttachmentBinding.bind(toolbar)
                            // Assumes the layout's root is a LinearLayout; any other root type
                            // fails this cast.
                            val root = view as LinearLayout
                            // The last argument selects this layout's variant of the shared binding
                            this.binding = MoimCreateBinding(root, content, infoInput, nameInput, anonymousSwitch, attachment, 1)
                            setContentView(root)

                            val header = (binding.attachment as AttachmentBinding).articleHeader as HeaderBinding
                            header.titleView.setText(R.string.title_write_moim)
                            header.submitButton.setOnClickListener {
                                submitMoim(binding, this)
                            }
                            header.closeButton.setOnClickListener {
                                finish()
                            }
                            // Reached only when all five views were found, which skips the throw
                            // below.
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        fun submitMoim(
            binding: MoimCreateBinding,
            activity: MoimCreateActivity,
        ) {
            // Values are read when submit is clicked, not when the screen is created.
            val name: String = (binding.nameInput as EditText).text.toString()
            val info: String = (binding.infoInput as EditText).text.toString()
            // A checked switch is sent as "0" and an unchecked one as "1", both as strings.
            val privAnonym: String =
                if ((binding.anonymousSwitch as Switch).isChecked) {
                    "0"
                } else {
                    "1"
                }

            // A name that is empty or only whitespace stops here, before any request is made.
            if (name.isBlank()) {
                MessageUtils.showMessage(activity.binding.container as LinearLayout, R.string.edittext_name_moim, false)
                return
            }

            activity.lifecycleScope.launch {
                // handle takes the success callback first and the failure callback second.
                activity.moimRepository.create(name, info, privAnonym).handle(
                    { response ->
                        if (response.value == 0L) {
                            // Results 0, 2, 3 and 4 each show their own message and keep the form
                            // open. Any other positive value is passed to the board list
                            // navigator, so 5 opens board 5. A negative result matches no branch
                            // and shows nothing.
                            MessageUtils.showMessage(activity.binding.container as LinearLayout, R.string.error_unknown, false)
                        } else if (response.value == 2L) {
                            MessageUtils.showMessage(activity.binding.container as LinearLayout, R.string.fail_article_provide, false)
                        } else if (response.value == 3L) {
                            MessageUtils.showMessage(activity.binding.container as LinearLayout, R.string.edittext_duplicate_moim, false)
                        } else if (response.value == 4L) {
                            MessageUtils.showMessage(activity.binding.container as LinearLayout, R.string.edittext_info_moim, false)
                        } else if (response.value > 0L) {
                            BoardArticleListActivity.BoardArticleListNavigator.start(
                                activity,
                                response.value,
                            )
                            // Finishing after the navigation starts removes the form from the back
                            // stack.
                            activity.finish()
                        }
                    },
                    {
                        // Failure callback from handle; it shows the same generic message as
                        // result 0.
                        MessageUtils.showMessage(activity.binding.container as LinearLayout, R.string.error_unknown, false)
                    },
                )
            }
        }
    }
}
