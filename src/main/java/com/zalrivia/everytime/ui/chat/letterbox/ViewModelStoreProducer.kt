/*
 * Returns the activity's view model store on each call, so view model lookups use that activity as
 * owner.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
