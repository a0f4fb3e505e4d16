package com.norteto.campuspick.ui.article

import app.res.StringRes
import com.norteto.data.core.handle
import events.ArticleNoticeEvent

fun CPArticleDetailActivity.onSetNoticeArticle() {
    // Listeners on the bus are told of the notice change; nothing is reloaded here.
    bus.post(ArticleNoticeEvent())
    showSnackbar(StringRes.cp_msg_setnotice)
}

// Makes this article the board's notice; success is announced by onSetNoticeArticle.
internal suspend fun CPArticleDetailActivity.setNoticeArticle() =
    communityRepository.setNotice(articleId).handle(
        onSuccess = { onSetNoticeArticle() },
        onError = { showSnackbar(StringRes.cp_err_unknown) }
    )
