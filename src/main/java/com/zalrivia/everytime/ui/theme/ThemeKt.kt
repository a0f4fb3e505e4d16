/*
 * Wraps Compose content in a MaterialTheme whose palette depends on the dark flag, which defaults
 * to the system dark-mode setting. Typography and shapes are always the library defaults.
 */
@file:JvmName("ThemeKt")

package com.zalrivia.everytime.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.res2.R

@Composable
fun EverytimeTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Both branches take primary and background from the same two color resources, so those two
    // slots match in light and dark mode.
    val colors = if (darkTheme) {
        Colors(
            primary = colorResource(id = R.color.red700),
            primaryVariant = Color(0xFF3700B3),
            secondary = Color(0xFF03DAC6),
            secondaryVariant = Color(0xFF03DAC6),
            background = colorResource(id = R.color.gray0),
            surface = Color(0xFF121212),
            error = Color(0xFFCF6679),
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.White,
            onSurface = Color.White,
            onError = Color.Black,
            isLight = false,
        )
    } else {
        // lightColors fills every slot not passed here with the library's light defaults, and sets
        // isLight to true.
        lightColors(
            primary = colorResource(R.color.red700),
            background = colorResource(R.color.gray0),
        )
    }

    MaterialTheme(
        colors = colors,
        typography = Typography(),
        shapes = Shapes(),
        content = content,
    )
}
