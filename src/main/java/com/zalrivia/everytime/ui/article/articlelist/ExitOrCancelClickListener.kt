/*
 * Dialog button listener that closes the screen it belongs to. Type 0 finishes an article list
 * activity. Any other type finishes a barcode scanner activity after setting a canceled result.
 */
package com.zalrivia.everytime.ui.article.articlelist

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.zalrivia.everytime.ui.base.BaseActivity
import com.zalrivia.everytime.ui.etc.BarcodeScannerActivity

/**
 * 나가기, 취소 버튼 클릭 리스너
 */
class ExitOrCancelClickListener<T : BaseActivity>(private val activity: T, private val type: Int): DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                (activity as BaseArticleListActivity<*>).finish()
            }
            else -> {
                val scannerActivity = activity as BarcodeScannerActivity
                // An empty Intent with RESULT_CANCELED tells the caller that no barcode came back.
                scannerActivity.setResult(Activity.RESULT_CANCELED, Intent())
                scannerActivity.finish()
            }
        }
    }

}
