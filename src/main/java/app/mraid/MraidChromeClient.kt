/*
 * Each dialog hook returns true, which tells WebView the dialog is already handled. As a result,
 * no native dialog appears and the page continues as if the user accepted.
 */
package app.mraid

import android.graphics.Bitmap
import android.graphics.Color
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * 자바스크립트 alert/confirm/prompt 를 모두 바로 확인 처리한다.
 */
class MraidChromeClient : WebChromeClient() {
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        result.confirm()
        return true
    }

    /**
     * Here the result is nullable. A null result is skipped, but the call is still reported as
     * handled.
     */
    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        result?.confirm()
        return true
    }

    /**
     * The prompt is confirmed with no value argument.
     */
    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
        result.confirm()
        return true
    }

    /**
     * 기본 비디오 포스터로 투명한 1x1 비트맵을 사용한다.
     */
    override fun getDefaultVideoPoster(): Bitmap? =
        Bitmap.createBitmap(intArrayOf(Color.TRANSPARENT), 1, 1, Bitmap.Config.ARGB_8888)
}
