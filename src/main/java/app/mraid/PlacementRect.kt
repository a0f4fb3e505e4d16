/*
 * Holds resize placement values in pixels. The nested parser builds one from a string map of
 * parameters.
 */
package app.mraid

import android.content.Context
import util.Platform
import app.util.Validate

class PlacementRect(val width: Int, val height: Int, val offsetX: Int, val offsetY: Int, val allowOffscreen: Boolean) {
    object ResizeParamsParser {
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"
        private const val KEY_OFFSET_X = "offsetX"
        private const val KEY_OFFSET_Y = "offsetY"
        private const val KEY_ALLOW_OFFSCREEN = "allowOffscreen"

        /**
         * Each key is checked with Validate.checkNotNull before it is parsed. The four numeric
         * values go through Integer.parseInt, so a value like "50.5" throws NumberFormatException.
         * They are then converted with Platform.dpToPx, and toInt drops any fraction.
         */
        fun fromParams(context: Context, params: Map<String, String>): PlacementRect {
            val width = params[KEY_WIDTH].let {
                Validate.checkNotNull(it, "width is null.")
                Platform.dpToPx(context, Integer.parseInt(it)).toInt()
            }
            val height = params[KEY_HEIGHT].let {
                Validate.checkNotNull(it, "height is null.")
                Platform.dpToPx(context, Integer.parseInt(it)).toInt()
            }
            val offsetX = params[KEY_OFFSET_X].let {
                Validate.checkNotNull(it, "offsetX is null.")
                Platform.dpToPx(context, Integer.parseInt(it)).toInt()
            }
            val offsetY = params[KEY_OFFSET_Y].let {
                Validate.checkNotNull(it, "offsetY is null.")
                Platform.dpToPx(context, Integer.parseInt(it)).toInt()
            }
            // parseBoolean returns true only for "true" in any letter case. Every other string,
            // such as "yes", gives false.
            val allowOffscreen = params[KEY_ALLOW_OFFSCREEN].let {
                Validate.checkNotNull(it, "allowOffscreen is null.")
                java.lang.Boolean.parseBoolean(it)
            }
            return PlacementRect(width, height, offsetX, offsetY, allowOffscreen)
        }
    }
}
