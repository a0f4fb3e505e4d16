/*
 * Stores each new state of the anonym checkbox under cp_is_anonym through appInfo's editor.
 */
package com.norteto.campuspick.ui.article

import android.widget.CompoundButton

class AnonymCheckListener(val activity: CPArticleWriteActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.appInfo.editor.putBoolean("cp_is_anonym", isChecked)
    }
}
