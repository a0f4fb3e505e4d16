package app.mraid

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 뒤로 가기 키를 뗄 때 처리를 위임한다. 이벤트는 소비하지 않는다.
 */
class BackKeyListener(
    val close: ViewComponentBuilder
) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The bridge is called only on key release, so one press acts once. A null event for the
        // back key throws.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event!!.action == KeyEvent.ACTION_UP)) {
            close.handleBackPressed()
        }

        // Returning false leaves the key to the dialog's default handling.
        return false
    }
}
