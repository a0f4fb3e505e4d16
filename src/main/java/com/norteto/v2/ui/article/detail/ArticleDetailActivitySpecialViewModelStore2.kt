/*
 * Supplies the activity's own ViewModelStore, so the view models it holds are scoped to that
 * activity.
 */
package com.norteto.v2.ui.article.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ArticleDetailActivitySpecialViewModelStore2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
