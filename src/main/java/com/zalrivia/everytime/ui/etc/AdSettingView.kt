package com.zalrivia.everytime.ui.etc

/** What AdSettingFragment asks of the screen that holds it. */
interface AdSettingView {
    fun showError()
    fun showLoading()
    fun hideLoading()
}
