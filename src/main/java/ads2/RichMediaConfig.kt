/*
 * Groups an enabled flag, optional native video options and a padding Rect stored as passed.
 */
package ads2

import android.graphics.Rect
import com.naver.gfpsdk.internal.GfpNativeVideoOptions

class RichMediaConfig(
    richMediaPaddingInDp: Rect,
    val enabled: Boolean,
    val config: GfpNativeVideoOptions?
) {
    val richMediaPadding = richMediaPaddingInDp
}
