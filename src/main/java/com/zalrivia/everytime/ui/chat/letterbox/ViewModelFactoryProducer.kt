/*
 * Supplies the activity's default view model factory, read afresh from the activity on every call.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
