/*
 * Saves the anonymous checkbox state to app preferences under et_is_anonym on every change.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import android.widget.CompoundButton

class AnonymToggleListener(private val activity: ArticleWriteActivity) :
  CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    activity.appInfo.preferences.putBoolean("et_is_anonym", isChecked)
  }
}
