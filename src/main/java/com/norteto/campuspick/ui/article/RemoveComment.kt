package com.norteto.campuspick.ui.article

import com.norteto.data.core.handle
import res.StringResources

/**
 * 해당 [Comment] 삭제 서버 요청
 *
 * @param commentId 요청 대상 [comment]의 ID
 */
internal suspend fun CPArticleDetailActivity.removeComment(commentId: Long) = handle(
    communityRepository.removeComment(commentId),
    {
        // 댓글 목록 새로고침
        loadArticleAndComments(false)
    },
    { e ->
        showSnackbar(
            if (e.message == "not_found_comment") StringResources.cp_err_not_found_comment
            else StringResources.cp_err_unknown
        )
    }
)
