package com.zalrivia.everytime.ui.article.articlelist

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.viewModelScope
import com.zalrivia.everytime.data.model.Article
import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.everytime.ui.myinfo.MyInfoActivity
import com.zalrivia.everytime.ui.subject.SubjectAddManuallyActivity
import kotlinx.coroutines.launch

/**
 * Article에 관련된 Dialog에 사용되는 Listener들을 하나의 함수로 해결
 * [type] 0 삭제, 1 프로필 타입 선택, 그 외 시간·장소 항목 삭제
 */
class ArticleDialogClickListener<T>(private val type: Int, private val obj: T, private val any: Any): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The obj and any arguments must match type. 0 takes an activity and an Article, 1 a
        // ProfileType and MyInfoActivity, otherwise a fragment and a View.
        when (type) {
            0 -> {
                val activity = obj as BaseArticleListActivity<*>
                val article = any as Article
                // The server's delete; its result handler removes the article from the lists.
                activity.viewModel.viewModelScope.launch { DeleteArticleTask(activity.viewModel, article)() }
            }
            1 -> {
                // The clicked item index which is passed on as the choice.
                MyInfoActivity.handleProfileImageChoice(obj as ProfileType, any as MyInfoActivity, which)
            }
            else -> {
                val fragment = obj as SubjectAddManuallyActivity.SubjectEditFragment
                val clickedView = (any as View)
                // The row removed is the view three parents above the clicked view.
                (fragment.binding.first as android.view.ViewGroup).removeView(clickedView.parent.parent.parent as View)
                // The preview is rebuilt after removal so it drops the deleted row.
                fragment.showMergedPreview()
            }
        }
    }

}
