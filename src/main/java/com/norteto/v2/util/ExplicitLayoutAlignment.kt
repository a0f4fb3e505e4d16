package com.norteto.v2.util

/**
 * There are four fixed values, so an exhaustive when must cover MIXED as well.
 */
enum class ExplicitLayoutAlignment {
    LEFT,
    CENTER,
    RIGHT,
    MIXED,
}
