package com.zalrivia.everytime.ui.timetable

import com.zalrivia.everytime.ui.CommonWebViewActivity

class CalculatorOpenListener(private val fragment: TimetableFragment) : TimetableMenuAdapter.TimetableMenuListener {
    override fun onMenuHeaderClick() {
        // Does nothing while the fragment is detached from an activity. The intent is launched
        // through calculatorLauncher.
        val intent = CommonWebViewActivity.createRedirectIntent(fragment.activity ?: return, "/calculator")
        fragment.calculatorLauncher.launch(intent)
    }
}
