/*
 * Gives the CreationExtras for a view model: the producer's result, or the activity's defaults
 * when no producer is given.
 */
package com.norteto.v2.ui.article.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ArticleDetailActivitySpecialCreationExtras3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
