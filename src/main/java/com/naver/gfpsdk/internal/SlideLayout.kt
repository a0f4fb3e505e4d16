/*
 * Maps layout keys to slide layouts with a horizontal item spacing in dp.
 */
package com.naver.gfpsdk.internal

enum class SlideLayout(val key: String, val horizontalItemSpaceInDp: Float) {
    SLIDE_HORIZONTAL_1("SLIDE_HORIZONTAL_1", 5f);

    companion object {
        @JvmStatic
        fun fromKey(key: String?): SlideLayout? {
            // Linear scan; a null or unknown key returns null.
            for (value in values()) {
                if (value.key == key) {
                    return value
                }
            }
            return null
        }
    }
}
