/*
 * Three fixed sizes, 16, 14 and 12 sp, with only title bold; each style is built once when the
 * object initializes.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the Compose screens. */
object Typography {
    val title = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    val body = TextStyle(fontSize = 14.sp)
    val caption = TextStyle(fontSize = 12.sp)
}
