/*
 * Decides whether a resolved theme renders dark. LIGHT and DARK answer directly, while SYSTEM
 * reads the night bits of the context's current configuration. The top-level function and the
 * object method both wrap this check and treat a null theme as light.
 */
package ads2

import android.content.Context
import android.content.res.Configuration
import com.naver.gfpsdk.ResolvedTheme

fun ResolvedTheme.isDarkTheme(context: Context): Boolean {
    return when (this) {
        ResolvedTheme.LIGHT -> false
        ResolvedTheme.DARK -> true
        ResolvedTheme.SYSTEM -> {
            val config = context.resources.configuration
            // Masking keeps only the night bits of uiMode, so other bits never change the result;
            // a missing configuration counts as light.
            config != null &&
                (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
        }
    }
}

/** The same check for callers that pass the context first; a null theme counts as light. */
fun isDarkTheme(context: Context, theme: ResolvedTheme?): Boolean = theme?.isDarkTheme(context) ?: false

object ThemeUtils {
    @JvmStatic
    fun isDarkTheme(context: Context, theme: ResolvedTheme?): Boolean = theme?.isDarkTheme(context) ?: false
}
