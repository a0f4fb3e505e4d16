package com.zalrivia.everytime.ui.widget

import androidx.fragment.app.FragmentActivity

/**
 * An activity that hosts notice dialogs and can be asked to finish with a result code
 * (NoticeDialogBuilder's positive button calls [requestFinish] with the dialog's code).
 */
abstract class ModularActivity : FragmentActivity() {
    abstract fun requestFinish(code: Int)
}
