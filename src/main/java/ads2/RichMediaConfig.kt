package ads2

import android.graphics.Rect
import com.naver.gfpsdk.internal.n0_2

/**
 * Padding is stored exactly as given, in dp, as richMediaPadding.
 */
class RichMediaConfig(
    richMediaPaddingInDp: Rect,
    val enabled: Boolean,
    val config: n0_2?
) {
    val richMediaPadding = richMediaPaddingInDp
}
