package com.norteto.campuspick.ui.article

import android.widget.CompoundButton

class AnonymCheckListener2(
    private val activity: CPArticleDetailActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, z: Boolean) {
        // The checked state is written under cp_is_anonym on every toggle.
        activity.appInfo.editor.putBoolean("cp_is_anonym", z)
    }
}
