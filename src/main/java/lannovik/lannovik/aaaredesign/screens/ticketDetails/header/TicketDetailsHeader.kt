/*
 * Builds the top header of a ticket details screen: a gradient column holding a validity row with
 * a close button, an auto-sized title, a discount line and a wrapping row of chips.
 * TicketDetailsHeader reads the optional entity to decide which chips appear (line numbers,
 * transport name, line id, periodical-ticket lines, client name, stops). It then adds one
 * ColorfulParamsItem for each non-empty label in additionalParams. ColorfulParamsItem reads the
 * current theme from the activity view model through LocalUserState and picks its colors from
 * whether night mode applies. The click callbacks are only passed on to child views or the close
 * icon.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.components.views.tickets.views.TicketValidityView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.domain.model.tickets.TicketDetailsParameters
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading1
import lannovik.lannovik.aaaredesign.ui.heading3

/**
 * When entity is null, the validity view and every entity-based chip are skipped. Only the close
 * icon, title, discount and additionalParams chips remain.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TicketDetailsHeader(
    entity: VariousTicketEntity? = null,
    ticketName: String,
    ticketDiscount: AnnotatedString,
    ticketExpirationDate: String,
    ticketValidFromDate: String,
    color: Color? = null,
    textColor: Color = Color.White,
    headerColors: List<Color>,
    additionalParams: List<TicketDetailsParameters>? = null,
    titleModifier: Modifier,
    onValidFromClick: () -> Unit = {},
    onValidTillClick: () -> Unit = {},
    onCloseClick: () -> Unit = {}
) {

    // Vertical gradient: from the top-left corner straight down
    val headerModifier = Modifier
        .wrapContentSize()
        .background(
            Brush.linearGradient(
                headerColors,
                start = Offset.Zero,
                end = Offset(0f, Float.POSITIVE_INFINITY)
            )
        )
        .statusBarsPadding()
        .padding(24.dp, 16.dp, 24.dp, 24.dp)


    Column(
        modifier = headerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The validity view takes weight 1f and pushes the close icon to the end. Without that
        // view, Arrangement.Start leaves the icon at the left edge.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // run makes entity the receiver, so validTill and validFrom are the entity's fields
            // and `this` below is the entity itself.
            entity?.run {
                val elementsModifier = Modifier.weight(1f)

                // The validity view needs both validTill and validFrom to be non-null and
                // non-empty. For example, validTill "x" with validFrom "" draws nothing in that
                // slot.
                validTill?.takeIf { it.isNotEmpty() }
                    ?.also {
                        validFrom?.takeIf { it.isNotEmpty() }
                            ?.also {
                                // Both colors fall back to textColor when color is null, so with
                                // the defaults both the accent and the text are white.
                                val fromModifier = color ?: textColor
                                val tillModifier = color ?: textColor

                                // onExpired is routed to onValidTillClick and onExpiring to
                                // onValidFromClick; TicketValidityView decides when each one
                                // fires.
                                TicketValidityView(
                                    modifier = elementsModifier,
                                    accentColor = fromModifier,
                                    textColor = tillModifier,
                                    validFrom = validFrom,
                                    validTill = validTill,
                                    entity = this,
                                    onExpired = { onValidTillClick() },
                                    onExpiring = { onValidFromClick() }
                                )
                            }
                    }
            }

            // Modifier order matters here. Background and clip come before clickable, so the
            // ripple stays inside the 40dp circle. Padding comes after clickable, so the glyph
            // shrinks to 24dp (40 - 2 * 8) while the whole 40dp circle stays tappable.
            Icon(
                Icons.Default.Close,
                null,
                Modifier
                    .background(LannovikTheme.colors.bgCard, CircleShape)
                    .size(40.dp)
                    .clip(CircleShape)
                    .clickable { onCloseClick() }
                    .padding(8.dp),
                tint = LannovikTheme.colors.fgTertiary
            )
        }


        // titleModifier from the caller is applied first. The font then steps down from heading1
        // toward heading3 size until the name fits in at most two lines.
        Text(
            modifier = titleModifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 8.dp),
            color = textColor,
            autoSize = TextAutoSize.StepBased(
                minFontSize = heading3.fontSize,
                maxFontSize = heading1.fontSize
            ),
            text = ticketName,
            maxLines = 2,
            style = heading1
        )

        // No color is passed, so the discount text takes its color from heading3 or from spans
        // inside ticketDiscount rather than from textColor.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp),
            text = ticketDiscount,
            style = heading3,
        )


        // Chips wrap onto new lines with 8dp gaps both ways and appear in the order the code below
        // emits them.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically)
        ) {
            // A shared 40dp minimum height keeps chips with different content the same height
            // within a line.
            val paramsModifier = Modifier
                .heightIn(min = 40.dp)

            // lineNumber is skipped when empty, but ticketTransportName gets a chip whenever it is
            // non-null, even if empty.
            entity?.oneTimeTicket?.run {
                lineNumber?.takeIf { it.isNotEmpty() }?.also {
                    BoughtTicketDetailLineSideItem(it, paramsModifier)
                }
                ticketTransportName?.also {
                    BoughtTicketDetailLineSideItem(it, paramsModifier)
                }
            }

            // The lineId chip does not depend on oneTimeTicket, so it can appear alongside the
            // one-time ticket chips.
            entity?.lineId?.takeIf { it.isNotEmpty() }
                ?.also {
                    BoughtTicketDetailLineSideItem(it, paramsModifier)
                }

            entity?.periodicalTicket?.run {
                // Each list element becomes its own chip through toString.
                lineList?.forEach {
                    BoughtTicketDetailLineSideItem(it.toString(), paramsModifier)
                }
                // A first name alone is enough; a last name only counts when personal data may be shown
                if (!clientFirstName.isNullOrEmpty() ||
                    (!clientLastName.isNullOrEmpty() && !shouldHidePersonalData)
                ) {
                    // showPESEL needs personal data to be allowed and clientPersonalIdDisplay to
                    // be non-empty. It only sets editable; it does not control whether middleName
                    // is passed.
                    val showPESEL = !shouldHidePersonalData &&
                            clientPersonalIdDisplay?.isNotEmpty() == true

                    // When personal data is hidden, surname is blank and middleName is null. With
                    // first name null, last name "B" and nothing hidden, the chip gets name "" and
                    // surname "B".
                    BoughtTicketDetailClientName(
                        modifier = paramsModifier,
                        name = clientFirstName ?: "",
                        surname = if (shouldHidePersonalData) "" else clientLastName ?: "",
                        middleName = if (shouldHidePersonalData) null else clientPersonalIdDisplay,
                        editable = showPESEL
                    )
                }
            }

            // A null stop name becomes "", so the stops chip needs both names present and
            // non-empty.
            val fromStop = entity?.fromStopName ?: ""
            val toStop = entity?.toStopName ?: ""
            if (fromStop.isNotEmpty() && toStop.isNotEmpty()) {
                BoughtTicketDetailsStops(
                    startName = fromStop,
                    finalName = toStop,
                    modifier = paramsModifier
                )
            }

            // Parameters with a null or empty label produce no chip.
            additionalParams?.forEach {
                it.label
                    ?.takeIf { it.isNotEmpty() }
                    ?.also {
                        ColorfulParamsItem(it, paramsModifier)
                    }
            }
        }
    }
}

/**
 * Draws one rounded chip with an icon and a single ellipsized line of text. Both use a success
 * color whose shade depends on night mode.
 */
@Composable
fun ColorfulParamsItem(value: String, modifier: Modifier) {
    // Precondition: LocalUserState must provide a LannovikActivityViewModel, or this cast throws
    // ClassCastException.
    val userState = (LocalUserState.current as LannovikActivityViewModel)
        .currentTheme
        .collectAsState()

    val systemInDarkTheme = isSystemInDarkTheme()
    // remember is keyed on systemInDarkTheme, so the derived state is rebuilt when the system
    // setting changes. Otherwise it would keep the old captured value. derivedStateOf reads
    // userState.value, so theme changes in the view model also update it.
    val isNightState =
        remember(systemInDarkTheme) {
            derivedStateOf {
                // Night mode applies when the theme is NIGHTFALL, or when it is UNKNOWN and the
                // system is dark.
                userState.value.themeName == LannovikTheme.AppTheme.NIGHTFALL.themeName
                        ||
                        (userState.value.themeName == LannovikTheme.AppTheme.UNKNOWN.themeName && systemInDarkTheme)
            }
        }

    // Clip and background use the same 8dp corner shape; padding is 12dp horizontal and 6dp
    // vertical inside the card color.
    val paramsModifier = modifier
        .wrapContentWidth()
        .clip(RoundedCornerShape(8.dp))
        .background(LannovikTheme.colors.bgCard, RoundedCornerShape(8.dp))
        .padding(12.dp, 6.dp)

    Row(
        modifier = paramsModifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the text use the same rule: fgSuccessGreen500 at night, fgSuccess
        // otherwise.
        val iconColor = if (isNightState.value) {
            LannovikTheme.colors.fgSuccessGreen500
        } else {
            LannovikTheme.colors.fgSuccess
        }
        Icon(
            painter = painterResource(R.drawable.ic_znizka),
            contentDescription = "",
            modifier = Modifier.padding(end = 8.dp),
            tint = iconColor
        )
        val colorTextColor = if (isNightState.value) {
            LannovikTheme.colors.fgSuccessGreen500
        } else {
            LannovikTheme.colors.fgSuccess
        }
        // maxLines = 1 with Ellipsis cuts long labels off with an ellipsis instead of wrapping, so
        // the chip stays one line tall.
        Text(
            text = value,
            color = colorTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = bodyMedium
        )
    }
}
