/*
 * Reads the is_allowing_anonym intent extra, false when it is absent.
 */
package com.norteto.campuspick.ui.article

internal fun CPArticleWriteActivity.isAllowingAnonymProvider() =
    intent.getBooleanExtra("is_allowing_anonym", false)
