/*
 * Defines the closed set of events the article detail screen emits, each a subclass of one sealed
 * class. Events with a payload are data classes, so two emissions with equal fields compare equal.
 * Events without one are singleton objects, except HideLoading. The nested enums supply the fixed
 * values that some events and their consumers share: error keys, anonymity states and id-type
 * keys.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.annotation.StringRes
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.data.model.Comments
import com.zalrivia.everytime.data.model.Writer

/**
 * Because the class is sealed, a when over an ArticleDetailEvent can be exhaustive without an else
 * branch.
 */
sealed class ArticleDetailEvent {

    /**
     * position is the index of the media item to open within the article identified by articleId.
     */
    data class OpenMediaViewerScreen(val articleId: Long, val position: Int) : ArticleDetailEvent()

    /**
     * idType is a plain String rather than IdType, so the type does not limit its values.
     */
    data class OpenSendMessageScreen(
        val idType: String,
        val id: Long,
        val isAnonym: Boolean
    ) : ArticleDetailEvent()

    /**
     * board may be null, but article must always be supplied.
     */
    data class OpenArticleWriteScreen(val board: BoardInfo.Board?, val article: Comments.ArticleInfo) : ArticleDetailEvent()

    data class CopyArticleURL(val boardId: Long, val articleId: Long) : ArticleDetailEvent()

    data class PutUpdatedArticleBodyInfo(val title: String, val text: String, val user: Writer) : ArticleDetailEvent()

    data class PutUpdatedCommentCountAndClearText(val commentCount: Int, val isCreated: Boolean) : ArticleDetailEvent()

    data class PutArticleScrapCanceledInfo(val isScrapCanceled: Boolean) : ArticleDetailEvent()

    data class PutUpdatedVoteCount(val voteCount: Int) : ArticleDetailEvent()

    /**
     * These objects carry no payload, so each emission of one is equal to any earlier one.
     */
    object ClearComments : ArticleDetailEvent()

    object ShowArticleLoading : ArticleDetailEvent()

    object HideArticleLoading : ArticleDetailEvent()

    object NavigateBack : ArticleDetailEvent()

    /**
     * The reason for the failure travels as an ErrorState, not as free text.
     */
    data class ShowArticleLoadError(val errorState: ErrorState) : ArticleDetailEvent() {

        /**
         * Each state keeps a lowercase snake_case key in message.
         */
        enum class ErrorState(val message: String) {
            AUTH_REQUIRED("auth_required"),
            NOT_ALLOWED("not_allowed"),
            RESTRICTED("restricted"),
            NOT_EXISTS_ARTICLE("not_exists_article"),
            UNKNOWN("")
        }
    }

    data class ShowCustomSnackBar(val msgResId: Int) : ArticleDetailEvent()

    /**
     * Built with no argument, this event carries isLoading = false.
     */
    data class ShowSwipeRefreshLoading(val isLoading: Boolean = false) : ArticleDetailEvent()

    object DismissSnackBar : ArticleDetailEvent()

    object ReportArticle : ArticleDetailEvent()

    object RefreshArticle : ArticleDetailEvent()

    enum class AnonymState {
        ANONYMOUS, IDENTIFIED, DISALLOWED
    }

    /**
     * Passing IdType.COMMENT_ID.key to OpenSendMessageScreen gives idType the value "comment_id".
     */
    enum class IdType(val key: String) {
        COMMENT_ID("comment_id"),
        ARTICLE_ID("article_id")
    }

    // The events the program's view model and its helpers emit (handled in ArticleDetailEventCollector).
    data class ShowMessage(@StringRes val msgResId: Int) : ArticleDetailEvent()

    data class ShowSnackBarMessage(@StringRes val msgResId: Int) : ArticleDetailEvent()

    data class ShowReportSuccessResMessage(@StringRes val msgResId: Int) : ArticleDetailEvent()

    object ShowProgressDialog : ArticleDetailEvent()

    object DismissProgressDialog : ArticleDetailEvent()

    /**
     * A plain class, not an object or data class, so equality is identity: two HideLoading()
     * instances are never equal.
     */
    class HideLoading : ArticleDetailEvent()

    /**
     * Unlike ShowSwipeRefreshLoading, isLoading has no default and must always be given.
     */
    data class LoadingChanged(val isLoading: Boolean) : ArticleDetailEvent()

    object ScrollToTop : ArticleDetailEvent()

    object ScrollToNextComment : ArticleDetailEvent()

    data class ScrollToAttach(val articleId: Long, val index: Int) : ArticleDetailEvent()

    object NotificationStateChanged : ArticleDetailEvent()

    object ArticleDeleted : ArticleDetailEvent()

    object NoticeRemoved : ArticleDetailEvent()

    object UserBlocked : ArticleDetailEvent()

    object ShowSecretBoardWarning : ArticleDetailEvent()

    object AuthRequiredToComment : ArticleDetailEvent()

    object Refresh : ArticleDetailEvent()

    data class ScrapStateChanged(val isScrapCanceled: Boolean) : ArticleDetailEvent()

    data class VoteCountChanged(val voteCount: Int) : ArticleDetailEvent()

    /**
     * commentAdded is carried alongside commentCount, so the receiver can tell an addition apart
     * from another change that only updates the count.
     */
    data class CommentCountChanged(val commentCount: Int, val commentAdded: Boolean) : ArticleDetailEvent()

    data class CopyUrl(val boardId: Long, val articleId: Long) : ArticleDetailEvent()

    /**
     * Unlike OpenArticleWriteScreen, board is non-null here.
     */
    data class WriteArticleEvent(val board: BoardInfo.Board, val article: Comments.ArticleInfo) : ArticleDetailEvent()

    /**
     * The parameter order is text then title, the reverse of PutUpdatedArticleBodyInfo. Named
     * arguments keep the two Strings from being swapped.
     */
    data class ArticleUpdated(val text: String, val title: String, val user: Writer) : ArticleDetailEvent()
}
