/*
 * Wraps Compose content in a MaterialTheme whose colours depend on the dark-mode flag, which by
 * default follows the system setting. The dark branch spells out every Colors slot, taking primary
 * and background from app colour resources and the rest from fixed values. The light branch starts
 * from lightColors and overrides only primary and background.
 */
package com.norteto.v2.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.A_2
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.material.w_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

@Suppress("DEPRECATION")
@Composable
fun EverytimeTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Both branches read the same primary and background resources, so only the remaining slots
    // differ between light and dark.
    val colors = if (darkTheme) {
        Colors(
            primary = colorResource(id = R.color.colorPrimary),
            primaryVariant = Color(0xFF3700B3),
            secondary = Color(0xFF03DAC6),
            secondaryVariant = Color(0xFF03DAC6),
            background = colorResource(id = R.color.everytime_default),
            surface = Color(0xFF121212),
            error = Color (0xFFCF6679),
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.White,
            onError = Color.Black,
            isLight = false
        )
    } else {
        lightColors(
            primary = colorResource(id = R.color.colorPrimary),
            background = colorResource(id = R.color.everytime_default)
        )
    }

    MaterialTheme(
            colors = colors,
            typography = A_2(),
            shapes = w_2(0),
            content = content
        )
}
