/*
 * Turns the board list view model's one-shot navigation events into screen changes on the owning
 * activity. A write request opens the article editor for a writable board or shows an
 * authentication dialog for a board that needs it. A settings request launches the settings screen
 * through the activity's result launcher, and a search request opens the search screen. Other
 * event kinds are ignored.
 */
package com.norteto.v2.ui.article.articlelist.board

import android.app.AlertDialog
import android.content.Intent
import com.norteto.R
import com.norteto.campuspick.ui.LogoutClickListener
import com.norteto.v2.data.model.BoardInfo
import com.norteto.v2.ui.DialogClickListener
import com.norteto.v2.ui.article.ArticleWriteActivity
import com.norteto.v2.ui.article.articlelist.search.SearchArticleListActivity
import com.norteto.v2.ui.board.BoardSettingActivity
import kotlinx.coroutines.flow.FlowCollector

class BoardStateCollector(private val activity: BoardArticleListActivity) :
    FlowCollector<ArrayListCollector> {

    override suspend fun emit(value: ArrayListCollector) {
        when (value) {
            is ArrayListCollector.OpenArticleWriteEvent -> {
                // Writable is checked first, so a board that is both writable and auth-required
                // opens the editor; one that is neither gets no response.
                value.board.takeIf { it.isWritable }
                    ?.let {
                        activity.startActivity(
                            ArticleWriteActivity.newIntent(
                                activity,
                                BoardInfo.Board.mapToLegacy(it),
                                null,
                                activity.selectedCategoryId ?: 0L,
                                value.categories?.map { category -> BoardInfo.Category.mapToLegacy(category) }
                                    ?.toCollection(ArrayList()),
                            )
                        )
                    }
                    ?: run {
                        value.board.takeIf { it.isAuthRequiredToWrite }?.let {
                            AlertDialog.Builder(activity)
                                .setMessage(R.string.need_university_auth_msg)
                                .setPositiveButton(R.string.authenticate, LogoutClickListener(activity, 3))
                                .setNegativeButton(R.string.cancel, DialogClickListener(1))
                                .show()
                        }
                    }
            }

            is ArrayListCollector.OpenBoardSetting -> {
                value.board.let {
                    // The settings screen is started through settingLauncher rather than
                    // startActivity so its result reaches the activity's SettingResultCallback.
                    activity.settingLauncher.launch(
                        Intent(activity, BoardSettingActivity::class.java).apply {
                            putExtra("moimId", it.id)
                            putExtra("moimTitle", it.name.value)
                            putExtra("moimInfo", it.info.value)
                            // The hot-article flag is put only when known, so the settings screen
                            // sees it as absent rather than as a default value.
                            it.isNotSelectedHotArticle?.let { value ->
                                putExtra("isNotSelectedHotArticle", value)
                            }
                        }
                    )
                }
            }

            is ArrayListCollector.OpenArticleSearch -> {
                SearchArticleListActivity.start(activity, value.board.id, value.board.name.value)
            }

            else -> Unit
        }
    }
}
