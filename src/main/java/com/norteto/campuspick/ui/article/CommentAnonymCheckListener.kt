/*
 * Stores every change of the anonymous checkbox through appInfo's editor, under the key
 * cp_is_anonym.
 */
package com.norteto.campuspick.ui.article

import android.widget.CompoundButton

class CommentAnonymCheckListener(
    private val activity: CPArticleDetailActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.appInfo.editor.putBoolean("cp_is_anonym", isChecked)
    }
}
