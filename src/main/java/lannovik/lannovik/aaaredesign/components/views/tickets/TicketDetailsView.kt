/*
 * Renders a rounded ticket card in Compose from whichever of three optional sources is supplied: a
 * bought ticket, a ticket for activation, or a ticket type. Each field takes its value from those
 * sources in a fixed priority order and falls back to empty text when none supplies one.
 * Remembered local state tracks whether the description is cut off, which shows a "read more"
 * hint, and whether the LODZ discount row was tapped, which composes TicketToActivationModal after
 * the card until its onClose clears the flag. The title can join a shared-element transition, and
 * smallStyle switches text sizes to values from getNonScaledSp.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.modals.TicketToActivationModal
import lannovik.lannovik.aaaredesign.components.text.IconPosition
import lannovik.lannovik.aaaredesign.components.text.IconText
import lannovik.lannovik.aaaredesign.components.views.tickets.views.TicketValidityView
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.getDiscountWithPtaNameAnnotated
import lannovik.lannovik.aaaredesign.screens.ticketDetails.header.BoughtTicketDetailsStops
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading4
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.bodySemiBold
import lannovik.lannovik.aaaredesign.utils.discountColor
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.boldUppercasedText
import lannovik.lannovik.aaaredesign.utils.extensions.getNonScaledSp
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateWithTime
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedPrice
import lannovik.lannovik.aaaredesign.utils.helpers.PromotionManager

/**
 * Any mix of the three ticket sources may be null. The title joins a shared-element transition
 * only when sharedTransitionScope, animatedVisibilityScope and ticketItemId are all given.
 * titleTextMaxLines is passed to the title as its minimum line count. onTitleTextLayout receives
 * the title's line count after each layout, and onExpandCollapseClicked fires on a tap anywhere in
 * the description block.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun TicketDetailsView(
    modifier: Modifier = Modifier,
    ticketType: TicketTypeEntity? = null,
    ticket: VariousTicketEntity? = null,
    ticketForActivation: TicketForActivationEntity? = null,
    titleModifier: Modifier = Modifier,
    ticketItemId: String? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
    descriptionIsLoading: Boolean = false,
    isExpanded: Boolean = false,
    isSelected: Boolean = false,
    displayActiveFrom: Boolean = false,
    shouldDisplayNewBadge: Boolean = true,
    contentColor: Color = LannovikTheme.colors.bgCard,
    textColor: Color = LannovikTheme.colors.fgDefault,
    secondarytextColor: Color = LannovikTheme.colors.fgSecondary,
    linkTextColor: Color = LannovikTheme.colors.fgSuccess,
    titleTextMaxLines: Int = 2,
    smallStyle: Boolean = false,
    onTitleTextLayout: (Int) -> Unit = {},
    onExpandCollapseClicked: () -> Unit = {}
) {
    val context = LocalContext.current
    // Read as sp for the size of the read-more arrow icon, giving 2.sp.
    val customIconMaxSize = 2.0f
    // Written from the description's text layout callback and read on the next recomposition to
    // decide whether the read-more hint is shown.
    var descriptionTextOverflows by remember { mutableStateOf(false) }
    // Starts as body; its font size sizes the title whenever smallStyle is false.
    var textStyleState by remember { mutableStateOf(body) }
    // True while the activation modal is shown; set by tapping the LODZ discount row and reset by
    // the modal's onClose.
    var userSelectedCity by remember { mutableStateOf(false) }
    var displayTicketToActivationModal by remember { mutableStateOf(false) }


    // Collected with lifecycle awareness, so updates are only gathered while the lifecycle is at
    // least STARTED; the city is used to pick the promotion's city id below.
    val currentCityConfigState by LocalUserState.current.appCityManger.currentCity.collectAsStateWithLifecycle()

    // The key "title_<ticketItemId>" pairs this title with any composable using the same key in
    // the shared transition, so both sides must build it identically. If any scope or the id is
    // missing, a plain Modifier is used and no animation runs.
    val titleMod =
        if (sharedTransitionScope != null && animatedVisibilityScope != null && ticketItemId != null) {
            with(sharedTransitionScope) {
                Modifier.sharedElement(
                    rememberSharedContentState(key = "title_${ticketItemId}"),
                    animatedVisibilityScope = animatedVisibilityScope,
                )
            }
        } else {
            Modifier
        }

    // Priority is bought ticket, then ticket for activation, then ticket type, then an empty
    // string.
    val ticketName: String = ticket?.displayTicketName
        ?: ticketForActivation?.displayTicketName
        ?: ticketType?.displayName
        ?: ""

    // The card fills the width, paints contentColor behind a 16.dp rounded shape, then pads its
    // content by 24.dp horizontally and 16.dp vertically.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = contentColor,
                shape = RoundedCornerShape(16.dp),
            )
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // minLines reserves titleTextMaxLines lines, so with the default of 2 a one-line title
        // still takes the height of two lines. Long titles are ellipsized.
        Text(
            text = ticketName,
            modifier = titleMod,
            color = textColor,
            fontSize = if (smallStyle) {
                heading4.fontSize.value.getNonScaledSp()
            } else {
                textStyleState.fontSize
            },
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Justify,
            overflow = TextOverflow.Ellipsis,
            style = heading4,
            minLines = titleTextMaxLines,
            onTextLayout = { textLayoutResult ->
                onTitleTextLayout(textLayoutResult.lineCount) // reports the title line count to the caller
            }
        )

        // Only for-activation tickets whose city id maps to LODZ get this tappable row with an
        // info icon. Every other case shows the plain discount line in the else branch.
        if (ticketForActivation != null && ticketForActivation.cityId.enumCityIdToAppCity() == AppCity.LODZ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .clickable {
                        userSelectedCity = true
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The bought ticket's discount text wins when present. Its highlight colour comes
                // from the discount's display colour, falling back to a colour derived from the
                // activation ticket's discountName.
                Text(
                    text = ticket?.getDiscountWithPtaNameAnnotated(
                        normalColor = secondarytextColor,
                        discountColor = ticket.discount?.display?.discountColor()
                            ?: ticketForActivation.discountName.discountColor()
                    ) ?: ticketForActivation.getDiscountWithPtaNameAnnotated(
                        secondarytextColor,
                        ticketForActivation.discount?.display?.discountColor()
                            ?: ticketForActivation.discountName.discountColor()
                    ),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f),
                    fontSize = if (smallStyle) {
                        body.fontSize.value.getNonScaledSp()
                    } else {
                        body.fontSize
                    },
                    style = body,
                )
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = null,
                    modifier = Modifier,
                    tint = LannovikTheme.colors.bgAccentTertiary
                )
            }
        } else {
            // The discount text falls back from bought ticket to ticket for activation to ticket
            // type, ending in an empty annotated string. The highlight colour ends in
            // secondarytextColor, so a discount with no display colour renders in the same colour
            // as the rest of the line.
            Text(
                text = ticket?.getDiscountWithPtaNameAnnotated(
                    secondarytextColor,
                    ticket.discount?.display?.discountColor() ?: ticketType?.discount?.display?.discountColor()
                    ?: secondarytextColor
                ) ?: ticketForActivation?.getDiscountWithPtaNameAnnotated(
                    secondarytextColor,
                    ticketForActivation.discount?.display?.discountColor()
                        ?: ticketType?.discount?.display?.discountColor()
                        ?: secondarytextColor
                ) ?: ticketType?.getDiscountWithPtaNameAnnotated(
                    secondarytextColor,
                    ticketType.discount?.display?.discountColor() ?: ticketType.discount?.display?.discountColor()
                    ?: secondarytextColor
                ) ?: buildAnnotatedString { append("") },
                modifier = Modifier.padding(start = 8.dp),
                fontSize = if (smallStyle) {
                    body.fontSize.value.getNonScaledSp()
                } else {
                    body.fontSize
                },
                style = body
            )
        }
        // Promotion line. When no promotion is available, the Text is still composed with an empty
        // string, so it keeps a line of height.
        if (!displayActiveFrom && shouldDisplayNewBadge && ticketType != null) {
            // Promotions apply only when nothing has been bought yet and the ticket type has a
            // promotion flag with a price above zero. For example, a promotionPrice of 0.0 yields
            // an empty promotion text.
            val isPromotionAvailable =
                ticket == null && ticketType.hasPromotionPrice && ticketType.promotionPrice > 0.0

            val promotionText = if (isPromotionAvailable) {
                // A new PromotionManager is built from the current context on each composition
                // that computes the text.
                val manager = PromotionManager(context)
                // The alternate city id is used only when the type allows a city change and that
                // id matches the user's current city. Example: alternate 5 and current city 5
                // gives 5; current city 3 gives ticketType.cityId.
                val cityId = if (ticketType.shouldChangeCity && ticketType.showInCityAlternateId != null) {
                    if (ticketType.showInCityAlternateId == currentCityConfigState?.cityId) {
                        ticketType.showInCityAlternateId!!
                    } else {
                        ticketType.cityId
                    }
                } else {
                    ticketType.cityId
                }

                // The formatted price and the required-for-purchase flag go into the card text,
                // which is then passed through boldUppercasedText and converted to a plain String.
                manager.toPromotionCardValue(
                    ticketCity = cityId,
                    price = ticketType.promotionPrice.toFormattedPrice(),
                    isRequired = ticketType.isPromotionRequiredForPurchase,
                ).boldUppercasedText().toString()
            } else {
                ""
            }
            Text(
                text = promotionText,
                modifier = Modifier.padding(start = 8.dp),
                color = linkTextColor,
                fontSize = if (smallStyle) {
                    bodySemiBold.fontSize.value.getNonScaledSp()
                } else {
                    bodySemiBold.fontSize
                },
                style = bodySemiBold
            )
        }
        // Together with the bought ticket's description in the check below, the block appears if
        // any source has non-empty description text.
        val descriptionPresent = ticketForActivation?.displayDescription?.isNotEmpty() == true ||
            ticketType?.displayTicketDescription?.isNotEmpty() == true

        if (descriptionPresent || !ticket?.displayDescription.isNullOrEmpty()) {
            // semantics(true) merges the children into one accessibility node, so the description
            // and read-more hint are read and tapped as a single element.
            Column(
                modifier = Modifier
                    .clickable { onExpandCollapseClicked() }
                    .semantics(true) {},
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The order here differs from the title: bought ticket, then ticket type, then
                // ticket for activation. An empty but non-null earlier description still wins over
                // later sources.
                val description = ticket?.displayDescription?.let { descriptionFromApi ->
                    descriptionFromApi
                } ?:
                ticketType?.displayTicketDescription?.let { localDescription ->
                    localDescription
                } ?:
                ticketForActivation?.displayDescription?.let { activationDescription ->
                    activationDescription
                } ?: ""

                // The description is capped at two lines with an ellipsis, and its layout result
                // drives the overflow flag.
                Text(
                    text = description,
                    modifier = Modifier.padding(start = 8.dp),
                    color = secondarytextColor,
                    fontSize = if (smallStyle) {
                        body.fontSize.value.getNonScaledSp()
                    } else {
                        body.fontSize
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    onTextLayout = { textLayoutResult ->
                        // the description overflows when its second line is cut off
                        descriptionTextOverflows = if (textLayoutResult.lineCount >= 2) {
                            textLayoutResult.isLineEllipsized(1)
                        }else {
                            false
                        }
                    },
                    style = body
                )
                // The hint appears one recomposition after the layout reports an overflow. It has
                // no click handler of its own, so tapping it triggers the parent column's
                // onExpandCollapseClicked.
                if (descriptionTextOverflows) {
                    IconText(
                        text = stringResource(id = R.string.readMore),
                        icon = Icons.Default.ArrowDropDown,
                        iconPosition = IconPosition.End,
                        color = LannovikTheme.colors.fgSecondary,
                        style = bodyMedium,
                        iconSize = customIconMaxSize.sp
                    )
                }
            }
        }
        // Inside this block, ticket refers to the ticket for activation and shadows the
        // bought-ticket parameter. Missing stop names or line id are passed as empty strings.
        ticketForActivation?.let { ticket ->
            if (ticket.isStopTripTicket()) {
                BoughtTicketDetailsStops(ticket.fromStopName ?: "", ticket.toStopName ?: "", ticket.lineId ?: "")
            }
        }
        // Shown instead of the promotion line. The valid-to date comes only from the bought
        // ticket, so with no ticket the label is followed by nothing.
        if (displayActiveFrom) {
            Text(
                text = "${stringResource(id = R.string.ticketDetailRow_validTo)}: " +
                        ticket?.validTill?.toFormattedDateWithTime().orEmpty(),
                modifier = Modifier.padding(start = 8.dp),
                color = secondarytextColor,
                fontSize = if (smallStyle) {
                    body.fontSize.value.getNonScaledSp()
                } else {
                    body.fontSize
                },
                style = body
            )
            // This view is always shown as active here.
            TicketValidityView(
                modifier = Modifier.padding(start = 8.dp),
                validFrom = ticket?.activeFrom.orEmpty(),
                validTill = ticket?.activeTill.orEmpty(),
                isInactive = false
            )
        }
    }
    // The modal is composed after the card's Column rather than inside it. The name prefers the
    // activation ticket's ticketName over the type's displayName, the description may be null, and
    // the details list defaults to empty.
    if (userSelectedCity) {
        val name = ticketForActivation?.ticketName
            ?: ticketType?.displayName
            ?: ""
        val description =  ticketForActivation?.ticketDescription
        val ticketsToActivationDetailsList = ticketForActivation?.ticketsToActivationDetailsList ?: listOf()

        TicketToActivationModal(
            ticketName = name,
            description = description,
            ticketsToActivationDetails = ticketsToActivationDetailsList,
            onClose = {
                userSelectedCity = false
            }
        )
    }
}
