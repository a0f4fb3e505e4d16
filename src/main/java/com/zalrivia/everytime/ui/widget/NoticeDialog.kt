package com.zalrivia.everytime.ui.widget

import androidx.fragment.app.DialogFragment

/** A notice shown as a dialog fragment; NoticeDialogBuilder finds it by tag and dismisses it. */
class NoticeDialog : DialogFragment()
