/*
 * Three theme keys that each resolve to themselves; parse matches a key regardless of case,
 * returning null otherwise.
 */
package com.naver.gfpsdk

import ads2.ThemeProvider

enum class ResolvedTheme(val key: String) : ThemeProvider {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark");

    override fun getResolvedTheme() = this

    companion object {
        @JvmStatic
        fun parse(s: String?) = values().find { it.key.equals(s, ignoreCase = true) }
    }
}
