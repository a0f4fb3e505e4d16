package com.google.android.gms.internal.measurement

/** Written from its callers: puts the measurement script into an ad's markup. */
object ScriptInjector {
    /**
     * Inserts [script] as a script element right after the head (or html) start tag, or before
     * the markup when it has neither.
     */
    @JvmStatic
    fun injectScript(script: String, html: String): String {
        val tag = "<script type=\"text/javascript\">$script</script>"
        val start = Regex("<head[^>]*>|<html[^>]*>", RegexOption.IGNORE_CASE).find(html)
            ?: return tag + html
        return html.substring(0, start.range.last + 1) + tag + html.substring(start.range.last + 1)
    }
}
