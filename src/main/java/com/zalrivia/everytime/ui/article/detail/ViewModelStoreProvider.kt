/*
 * Returns the activity's viewModelStore on each call, read afresh rather than captured at
 * construction.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
