/*
 * Supplies creation extras for a view model: the given producer's result when a producer is set,
 * otherwise the activity's default extras.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
