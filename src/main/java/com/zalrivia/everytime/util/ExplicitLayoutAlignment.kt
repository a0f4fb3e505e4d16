/*
 * Lists four alignment kinds: LEFT, CENTER, RIGHT and MIXED.
 */
package com.zalrivia.everytime.util

enum class ExplicitLayoutAlignment {
    LEFT,
    CENTER,
    RIGHT,
    MIXED,
}
