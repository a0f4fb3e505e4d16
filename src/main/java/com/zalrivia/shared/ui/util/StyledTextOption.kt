package com.zalrivia.shared.ui.util

/**
 * Style options for styling segments of the string.
 * @property textColor The color to apply.
 * @property style The font style (e.g., bold).
 * @property onClick The optional callback for text if it should be clickable.
 */
data class StyledTextOption(
    val textColor: Int,
    val style: Int,
    val onClick: (() -> Unit)? = null
)
