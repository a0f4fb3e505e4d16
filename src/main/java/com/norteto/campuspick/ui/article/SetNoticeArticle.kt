package com.norteto.campuspick.ui.article

import app.res.StringRes
import events.ArticleNoticeEvent

fun CPArticleDetailActivity.onSetNoticeArticle() {
    // Listeners on the bus are told of the notice change; nothing is reloaded here.
    bus.post(ArticleNoticeEvent())
    showSnackbar(StringRes.cp_msg_setnotice)
}
