/*
 * Holds orientation settings with value equality: two instances are equal exactly when both fields
 * match. hashCode folds the boolean in as 1 or 0, so true gives 31 + forceOrientation.hashCode().
 * toString prints the name MraidOrientationProperties.
 */
package app.mraid

import com.naver.ads.internal.webview.ScreenOrientation

class OrientationProperties(
    val allowOrientationChange: Boolean,
    val forceOrientation: ScreenOrientation
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrientationProperties) return false
        return allowOrientationChange == other.allowOrientationChange
                && forceOrientation == other.forceOrientation
    }

    override fun hashCode(): Int {
        var result = if (allowOrientationChange) 1 else 0
        result = 31 * result + forceOrientation.hashCode()
        return result
    }

    override fun toString(): String {
        return "MraidOrientationProperties(allowOrientationChange=$allowOrientationChange, forceOrientation=$forceOrientation)"
    }
}
