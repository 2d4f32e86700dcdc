package lannovik.lannovik.aaaredesign.widget

import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider

/**
 * Each provider resolves to its day or night value from the system dark-mode setting.
 * textSecondary and iconOnAccent use one value in both modes. The loadingOverlay alpha 0x99 is
 * 153/255, about 60% opacity, so the content underneath stays faintly visible.
 */
internal object TakeAndDriveWidgetColors {
    // Card background
    val cardBackground = ColorProvider(
        day   = Color(0xFFFFFFFF),
        night = Color(0xFF1C1C1E)
    )

    // Orange / amber accent
    val accent = ColorProvider(
        day   = Color(0xFFF5A623),
        night = Color(0xFFFFB84D)
    )

    // Primary text
    val textPrimary = ColorProvider(
        day   = Color(0xFF1A1A1A),
        night = Color(0xFFFFFFFF)
    )

    // Secondary text / hints
    val textSecondary = ColorProvider(
        day   = Color(0xFF8E8E93),
        night = Color(0xFF8E8E93)
    )

    // Divider / outline
    val divider = ColorProvider(
        day   = Color(0xFFE5E5EA),
        night = Color(0xFF38383A)
    )

    // Chevron / secondary icons
    val chevron = ColorProvider(
        day   = Color(0xFFC7C7CC),
        night = Color(0xFF48484A)
    )

    // Stop icon background — orange-tinted
    val stopIconBackground = ColorProvider(
        day   = Color(0xFFFFF4E6),
        night = Color(0xFF5C3A1A)
    )

    // Icon tint when rendered on the orange accent background — always white.
    val iconOnAccent = ColorProvider(
        day   = Color.White,
        night = Color.White
    )

    // Refresh button background while loading
    val refreshButtonLoading = ColorProvider(
        day   = Color(0xFFFFE0B2),
        night = Color(0xFF8B6914)
    )

    // Loading overlay tint — white in light mode (fades out the widget), black in dark mode
    val loadingOverlay = ColorProvider(
        day   = Color(0x99FFFFFF),
        night = Color(0x99000000)
    )
}
