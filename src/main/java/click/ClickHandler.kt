package click

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Written from its callers: opens the landing page of an ad click. handleClick tries the urls in
 * order and reports whether one could be opened.
 */
fun interface ClickHandler {
    fun handleClick(context: Context, vararg urls: String): Boolean

    fun handleUrls(context: Context, urls: List<String>): Boolean = handleClick(context, *urls.toTypedArray())

    /** Opens the first url some installed app can show. */
    object Default : ClickHandler {
        override fun handleClick(context: Context, vararg urls: String): Boolean {
            for (url in urls) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (runCatching { context.startActivity(intent) }.isSuccess) return true
            }
            return false
        }
    }
}
