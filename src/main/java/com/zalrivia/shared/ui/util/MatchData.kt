package com.zalrivia.shared.ui.util

/**
 * Represents a matching region in the text that should be styled.
 */
data class MatchData(
    val range: IntRange,       // Position of the text to style
    val text: String,          // Final display text (without HTML tags)
    val option: StyledTextOption // The style to apply
)
