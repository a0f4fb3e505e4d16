package com.norteto.campuspick.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import com.norteto.campuspick.ui.info.CPBaseInfoActivity
import com.norteto.gateway.SplashActivity
import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import kotlinx.coroutines.launch
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity
import com.zalrivia.everytime.ui.todo.TodoListActivity
import event.TodoCheckedEvent

class DialogCallbackClickListener(val target: Any, val action: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                target as CPCommonWebViewActivity
                // Launches the reauthorization coroutine in the activity's scope
                target.lifecycleScope.launch {
                    // The reload is handed to handle as its first callback on findUser's result.
                    // Because it runs inside lifecycleScope, it is cancelled if the activity is
                    // destroyed first.
                    target.userRepository.findUser().handle({ target.binding.webview.reload() })
                }
            }
            1 -> {
                target as SslErrorHandler
                // proceed lets the WebView continue loading despite the SSL error.
                target.proceed()
            }
            2 -> {
                CPBaseInfoActivity.CPWebviewInterface.recaptchaAction(target as CPBaseInfoActivity)
            }
            3 -> {
                target as JsResult
                target.confirm()
            }
            4 -> {
                target as SplashActivity
                target.finish()
            }
            5 -> {
                // Any zero-argument function fits this cast; its return value is discarded.
                target as Function0<*>
                target.invoke()
            }
            6 -> {
                target as ChatRoomSettingActivity
                target.viewModel.updateApprovalRequired()
            }
            7 -> {
                (target as LetterBoxActivity).viewModel.blockLetterBox()
            }
            else -> {
                target as TodoListActivity
                // The dialog must be an android.app.AlertDialog; a null dialog or another dialog
                // class fails the cast.
                val alert = dialog as AlertDialog
                // If no row is checked, checkedItemPosition is ListView.INVALID_POSITION (-1), and
                // that value is stored unchanged.
                target.selectedPosition = alert.listView.checkedItemPosition
                // The position is stored before the event is posted, so subscribers that read
                // selectedPosition see the new choice.
                target.bus.post(TodoCheckedEvent())
            }
        }
    }
}
