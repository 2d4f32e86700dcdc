package lannovik.lannovik.aaaredesign.utils.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A font size in sp that ignores the system font scale (the size looks as at scale 1).
 */
@Composable
fun Float.getNonScaledSp(): TextUnit = (this / LocalDensity.current.fontScale).sp
