/*
 * Holds the widget's palette as day and night ColorProvider pairs, so Glance uses the colour that
 * matches the current system theme when it draws the widget. Colours are ARGB values, with the
 * alpha in the top byte.
 */
package lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget

import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider

object WidgetColors {
    // Background - adaptive
    val cardBackground = ColorProvider(
        day = Color(0xE6FFFFFF),    // Biel
        night = Color(0xE62A2A2A)   // Dark surface
    )

    /**
     * Uses the same tones as cardBackground, but with alpha FF instead of E6 (230/255, about 90%
     * opaque), so nothing behind the card shows through.
     */
    val cardSolid = ColorProvider(
        day = Color(0xFFFFFFFF),    // Czysta biel
        night = Color(0xFF2A2A2A)   // Solid dark
    )

    val surfaceSecondary = ColorProvider(
        day = Color(0xFFF5F5F5),    // Ledwie szary
        night = Color(0xFF383838)   // Jaśniejszy od surface
    )

    // Text - adaptive
    val textPrimary = ColorProvider(
        day = Color(0xFF212121),    // Prawie czarny
        night = Color(0xFFFFFFFF)   // Biały w dark
    )

    val textSecondary = ColorProvider(
        day = Color(0xFF757575),
        night = Color(0xFF9E9E9E)   // Jaśniejszy szary
    )

    /**
     * In day mode tertiary text is lighter than secondary text, and at night the two greys swap,
     * so tertiary stays the fainter one on either background.
     */
    val textTertiary = ColorProvider(
        day = Color(0xFF9E9E9E),
        night = Color(0xFF757575)
    )

    val iconSecondary = ColorProvider(
        day = Color(0xFF757575),
        night = Color(0xFFBDBDBD)
    )

    // UI Elements
    val separator = ColorProvider(
        day = Color(0xFFE0E0E0),
        night = Color(0xFF424242)
    )

    val perforation = ColorProvider(
        day = Color(0xFFE0E0E0),
        night = Color(0xFF404040)
    )

    val refreshButtonLoading = ColorProvider(
        day = Color(0xFFE3F2FD),
        night = Color(0xFF1E3A5F)
    )

    val iconDisabled = ColorProvider(
        day = Color(0xFFBDBDBD),
        night = Color(0xFF616161)
    )

    /**
     * Alpha 0x99 is 153/255, about 60%, so the overlay dims the content under it with white by day
     * and black by night while leaving it visible.
     */
    val loadingOverlayDim = ColorProvider(
        day = Color(0x99FFFFFF),
        night = Color(0x99000000)
    )

    val loadingCardBackground = ColorProvider(
        day = Color(0xFFFAFAFA),
        night = Color(0xFF303030)   // Bardziej neutralny
    )

    // Accent
    val accentColor = ColorProvider(
        day = Color(0xFF1976D2),
        night = Color(0xFF64B5F6)
    )
}
