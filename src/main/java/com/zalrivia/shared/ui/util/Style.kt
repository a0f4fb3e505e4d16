/*
 * Bit values for text styles; they are added to combine styles, e.g. BOLD plus UNDERLINE gives 3.
 */
package com.zalrivia.shared.ui.util

enum class Style(val attrValue: Int) {
    BOLD(1),
    UNDERLINE(2);
}
