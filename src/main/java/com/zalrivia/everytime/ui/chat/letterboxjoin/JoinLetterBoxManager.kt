/*
 * Starts a letter box conversation from an article, a comment or a chat profile. prepareLetterBox
 * picks a JoinAction for the target and runs its prepare request in the host activity's lifecycle
 * scope. A successful response goes to handlePrepareResponse, which either opens the existing box
 * or shows a join bottom sheet. A "blocking_box" failure offers an unblock dialog that reruns the
 * request through unblockLetterBox, and other failures become string resource ids passed to the
 * onError callback given to the assisted factory.
 */
package com.zalrivia.everytime.ui.chat.letterboxjoin

import android.app.AlertDialog
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.norteto.data.chat.model.PrepareLetterBoxResponse
import com.norteto.data.chat.repository.LetterBoxRepository
import com.norteto.data.core.Result
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import app.res2.StringResources
import app.keyinput.Preconditions

class JoinLetterBoxManager @AssistedInject constructor(
    @Assisted internal val context: Context,
    @Assisted private val fragmentManager: FragmentManager,
    @Assisted private val onError: (res: Int) -> Unit,
    private val letterBoxRepository: LetterBoxRepository,
) {
    /**
     * Built on the first read of value, inside the coroutine, and then reused for every later
     * call; it only carries the repository into each JoinAction.
     */
    private val actionFactory = lazy {
        JoinActionSource(letterBoxRepository)
    }

    private class JoinActionSource(val letterBoxRepository: LetterBoxRepository)

    @AssistedFactory
    interface LetterBoxManagerFactory {
        fun create(
            context: Context,
            fragmentManager: FragmentManager,
            onError: (res: Int) -> Unit,
        ): JoinLetterBoxManager
    }

    /**
     * Turns a server error message into a string resource id for onError, for example
     * "blocked_box" becomes err_send_message_is_blocked. A null or unlisted message, including
     * "blocking_box", falls back to err_unknown.
     */
    private fun showError(msg: String?) {
        onError.invoke(
            when (msg) {
                "restricted" -> StringResources.err_restricted_message
                "deleted_box" -> StringResources.err_deleted_account
                "disabled_box" -> StringResources.err_cannot_send_message
                "blocked_box" -> StringResources.err_send_message_is_blocked
                "not_allowed" -> StringResources.err_needauth_to_send_message
                else -> StringResources.err_unknown
            }
        )
    }

    /**
     * Enter View
     */
    fun prepareLetterBox(startPoint: ContentTarget) {
        // If no activity is found, nothing is launched and onError is not called, so the user gets
        // no feedback.
        Preconditions.findActivity(context)?.also { activity ->
            activity.lifecycleScope.launch {
                val action = actionFactory.value.let {
                    // This when is used as a value and has no else branch, so each new
                    // ContentTarget subtype needs its own branch here or the file will not
                    // compile.
                    when (startPoint) {
                        is ContentTarget.Article -> JoinAction.ArticleJoinAction(
                            startPoint.articleId,
                            it.letterBoxRepository
                        )
                        is ContentTarget.Comment -> JoinAction.CommentJoinAction(
                            startPoint.commentId,
                            it.letterBoxRepository
                        )
                        is ContentTarget.ChatProfile -> JoinAction.ChatRoomJoinAction(
                            startPoint.profileId,
                            it.letterBoxRepository
                        )
                    }
                }
                // The first lambda receives the prepared response and the second receives the
                // failure.
                action.prepare().handle(
                    {
                        handlePrepareResponse(it)
                    },
                    { e ->
                        if (e.message == "blocking_box") {
                            // Only "blocking_box" gets this dialog. The positive button passes the
                            // same action to unblockLetterBox, so the retry targets the same
                            // article, comment or profile.
                            AlertDialog.Builder(context)
                                .setMessage(StringResources.err_send_message_to_blocked)
                                .setPositiveButton(StringResources.unblock) { _, _ ->
                                    unblockLetterBox(action)
                                }
                                .setNegativeButton(StringResources.cancel) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .show()
                        } else {
                            showError(e.message)
                        }
                    }
                )
            }
        }
    }

    /**
     * Retries through action.unblock(), which sends true as the extra repository argument. Success
     * takes the same path as a normal prepare. Any failure goes straight to showError, so the
     * unblock dialog is never shown a second time.
     */
    internal fun unblockLetterBox(action: JoinAction) {
        Preconditions.findActivity(context)?.lifecycleScope?.launch {
            action.unblock().handle(
                {
                    handlePrepareResponse(it)
                },
                { e ->
                    showError(e.message)
                }
            )
        }
    }

    /**
     * Each implementation differs only in its id and the repository lookup it calls; unblock
     * repeats the prepare call with true added.
     */
    internal sealed interface JoinAction {
        suspend fun prepare(): Result<PrepareLetterBoxResponse>
        suspend fun unblock(): Result<PrepareLetterBoxResponse>

        class ArticleJoinAction(
            val articleId: Long,
            val letterBoxRepository: LetterBoxRepository
        ) : JoinAction {
            override suspend fun prepare(): Result<PrepareLetterBoxResponse> {
                return letterBoxRepository.prepareLetterBoxByArticleId(articleId)
            }

            override suspend fun unblock(): Result<PrepareLetterBoxResponse> {
                return letterBoxRepository.prepareLetterBoxByArticleId(articleId, true)
            }
        }

        class CommentJoinAction(
            val commentId: Long,
            val letterBoxRepository: LetterBoxRepository
        ) : JoinAction {
            override suspend fun prepare(): Result<PrepareLetterBoxResponse> {
                return letterBoxRepository.prepareLetterBoxByCommentId(commentId)
            }

            override suspend fun unblock(): Result<PrepareLetterBoxResponse> {
                return letterBoxRepository.prepareLetterBoxByCommentId(commentId, true)
            }
        }

        class ChatRoomJoinAction(
            val chatRoomProfileId: Long,
            val letterBoxRepository: LetterBoxRepository
        ) : JoinAction {
            override suspend fun prepare(): Result<PrepareLetterBoxResponse> {
                return letterBoxRepository.prepareLetterBoxByChatRoomProfileId(chatRoomProfileId)
            }

            override suspend fun unblock(): Result<PrepareLetterBoxResponse> {
                return letterBoxRepository.prepareLetterBoxByChatRoomProfileId(
                    chatRoomProfileId,
                    true
                )
            }
        }
    }

    /**
     * When the user has already joined, the existing box is opened directly by boxId. Otherwise a
     * join sheet is built from the box id, the box type and the user's own profile image and name.
     */
    private fun handlePrepareResponse(info: PrepareLetterBoxResponse) {
        if (info.isAlreadyJoined) {
            // 신청한 말머리 ID 가 존재한다.
            LetterBoxActivity.launcher.start(context, info.boxId)
        } else {
            val sheet = JoinLetterBoxBottomSheet()
            // The sheet has to read its argument under this same "joinLetterBoxInfo" key.
            sheet.arguments = bundleOf(
                "joinLetterBoxInfo" to JoinLetterBoxBottomSheet.JoinLetterBoxInfo(
                    info.boxId,
                    info.type,
                    info.myProfile.image.value,
                    info.myProfile.name.value
                )
            )
            // Shown with a null tag, so repeated calls can stack several sheets.
            sheet.show(fragmentManager, null)
        }
    }
}
