/*
 * Chooses ticket-detail header colours from a TicketDetailsState. getHeaderColors gives the
 * header's colour list. getContentColor picks the text colour that goes on top of it, and it also
 * depends on the current AppTheme and, for the UNKNOWN theme, on the system dark-mode setting.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.helpers

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import lannovik.lannovik.aaaredesign.constants.enums.TicketDetailsState
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.LannovikTheme.AppTheme

@Composable
fun getHeaderColors(ticketState: TicketDetailsState): List<Color> {
    // The list size depends on the state: ACTIVE and BLOCKED give three colours, and every other
    // state gives two, so callers must not assume a fixed length. There is no else branch, so a
    // new TicketDetailsState constant must be listed here before this will compile.
    return when (ticketState) {
        TicketDetailsState.ACTIVE -> {
            // The same active colour at alpha 1, 0.5 and 0.1.
            listOf(
                LannovikTheme.colors.ticketActiveColor,
                LannovikTheme.colors.ticketActiveColor.copy(alpha = 0.5f),
                LannovikTheme.colors.ticketActiveColor.copy(alpha = 0.1f)
            )
        }
        TicketDetailsState.BLOCKED -> {
            // The first entry is a different colour from the two faded entries that follow it.
            listOf(
                LannovikTheme.colors.ticketExpiredColorOne,
                LannovikTheme.colors.ticketExpiredColorTwo.copy(alpha = 0.5f),
                LannovikTheme.colors.ticketExpiredColorTwo.copy(alpha = 0.1f)
            )
        }
        TicketDetailsState.UNKNOWN,
        TicketDetailsState.NOT_VALID_YET,
        TicketDetailsState.INACTIVE,
        TicketDetailsState.VALID_ACTIVATION_REQUIRED,
        TicketDetailsState.VALID_EXPIRING,
        TicketDetailsState.EXPIRED -> {
            listOf(
                Color.Transparent,
                Color.Transparent,
            )
        }
    }
}

// A light theme is DAWN, or UNKNOWN while the system is not in dark mode
@Composable
fun getContentColor(currentTheme: AppTheme, state: TicketDetailsState): Color {
    // Themes are compared by themeName. The result is fgDefault for UNKNOWN, NOT_VALID_YET,
    // VALID_ACTIVATION_REQUIRED, INACTIVE and VALID_EXPIRING under any theme, and for EXPIRED only
    // under a light theme. EXPIRED with the UNKNOWN theme while the system is dark gives white.
    return if (((currentTheme.themeName == AppTheme.DAWN.themeName || (currentTheme.themeName == AppTheme.UNKNOWN.themeName && !isSystemInDarkTheme())) && state == TicketDetailsState.EXPIRED) || state == TicketDetailsState.UNKNOWN || state == TicketDetailsState.NOT_VALID_YET|| state == TicketDetailsState.VALID_ACTIVATION_REQUIRED || state == TicketDetailsState.INACTIVE || state == TicketDetailsState.VALID_EXPIRING) {
        LannovikTheme.colors.fgDefault
    } else {
        // Reached for ACTIVE and BLOCKED, and for EXPIRED under a non-light theme.
        Color.White
    }
}
