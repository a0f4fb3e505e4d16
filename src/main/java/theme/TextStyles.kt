package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the settings screens. */
val sectionTitleStyle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Bold)

val menuTitleStyle = TextStyle(fontSize = 16.sp)
