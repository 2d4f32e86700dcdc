/*
 * Renders one ticket card whose layout and click handling depend on the style's ticket view type,
 * and owns the overlays that card can open. BaseTicketView picks a branch per TicketViewType,
 * wraps the card in a count badge when more than one ticket is involved, and passes the entity
 * data to TicketContent. TicketContent draws the details, a separator and a price, activation or
 * validity footer chosen by the style's action button type. Three pieces of local state link the
 * card to the overlays drawn after it: a flag for the info bottom sheet, set by the
 * expand/collapse callback, and a loading flag and error message, both fed by the city-data check
 * in the to-buy path. Blockade time from the user state dims the to-activate and to-buy cards.
 */
package lannovik.lannovik.aaaredesign.components.views.tickets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlayDialog
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.components.views.tickets.viewmodels.TicketToBuyTypeViewModel
import lannovik.lannovik.aaaredesign.components.views.tickets.views.TicketViewsSeparatorView
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.models.tickets.TicketActionButtonType
import lannovik.lannovik.aaaredesign.models.tickets.TicketItemStyle
import lannovik.lannovik.aaaredesign.models.tickets.TicketViewType
import lannovik.lannovik.aaaredesign.models.tickets.ToBuyTicketItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme

/** Composable BaseTicketView. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun BaseTicketView(
    modifier: Modifier = Modifier,
    style: TicketItemStyle? = null,
    ticketTypeEntity: TicketTypeEntity? = null,
    singleVariousTicketEntity: VariousTicketEntity? = null,
    variousTicketEntities: List<VariousTicketEntity>? = null,
    activatedTicketEntity: TicketForActivationEntity? = null,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    showPrice: Boolean = false,
    showActionButton: Boolean = false,
    controller: NavHostController?,
    onTicketClick: (TicketTypeEntity) -> Unit = {},
    onVariousTicketClick: (VariousTicketEntity) -> Unit = {},
    onVariousTicketSelected: (VariousTicketEntity?) -> Unit = {},
    ticketQuantity: Int = 1,
    onVariousTicketQuantityChange: (Int) -> Unit = {},
    showBottomBar: Boolean = true,
    quantity: Int = 2,
    compact: Boolean = false,
    handleClickExternally: Boolean = false,
    sharedKey: String? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedContentScope: AnimatedVisibilityScope? = null,
    buyViewModel: TicketToBuyTypeViewModel = hiltViewModel(),
) {
    // Visibility of the ticket info bottom sheet
    var isClicked by remember { mutableStateOf(false) }
    // The user state supplies both the blockade timer that dims cards and the current city
    // compared against a ticket's cityId before purchase.
    val userState = LocalUserState.current
    // Any value above 0L counts as blocked, and the to-activate and to-buy branches then draw at
    // 0.6 alpha instead of 1.
    val remainingTime by userState.appBlockadeManager.remainingTime
        .collectAsState()
    // Visibility of the overlay shown while city data is being checked
    var showStatusModal by remember { mutableStateOf(false) }

    // A non-null value shows the error dialog at the bottom of this function. It is set only when
    // the city check reports isCorrect == false, and both dialog buttons reset it to null.
    var ticketError by remember { mutableStateOf<String?>(null) }

    // Current city config
    val currentCity by userState.appCityManger.currentCity
        .collectAsStateWithLifecycle()

    // Generate unified bounds/content sharedKey
    val boundsKey = if (sharedTransitionScope != null && animatedContentScope != null && sharedKey != null) {
        // Despite its name this is a Modifier, not a key. It becomes a sharedBounds modifier keyed
        // "bounds_<sharedKey>" only when the transition scope, the animated scope and sharedKey
        // are all non-null, and a plain Modifier if any one is missing.
        with(sharedTransitionScope) {
            // Cross-fades on enter and exit and scales the content to the animated bounds; the
            // BOUGHT, BOUGHT_TO_ACTIVATE and BOUGHT_TO_ACTIVATE_ACTIVATED branches use it as their
            // starting modifier.
            Modifier.sharedBounds(
                sharedContentState = rememberSharedContentState(key = "bounds_$sharedKey"),
                animatedVisibilityScope = animatedContentScope,
                enter = fadeIn(),
                exit = fadeOut(),
                resizeMode = SharedTransitionScope.ResizeMode.ScaleToBounds(),
            )
        }
    } else Modifier

    // A null style or null ticketType reaches the empty null branch, so no card is drawn, though
    // the sheet and dialogs below can still appear if their state is set.
    when (style?.ticketType) {
        TicketViewType.TO_ACTIVATE -> {
            val count = ticketQuantity
            // The badge appears only for two or more tickets. For example, ticketQuantity 3 gives
            // a badge reading 3, while 1, 0 or a negative value gives the plain card with a
            // quantity of 1.
            if (count > 1) {
                BadgedBox(
                    badge = {
                        Badge {
                            // The description is built in code rather than from a resource.
                            // Because count is above 1 inside this branch, the plural suffix is
                            // always appended.
                            Text(
                                stringResource(R.string.ticketList_ticketsToActivate, count),
                                modifier = Modifier.semantics { contentDescription = "$count bilet${if (count == 1) "" else "ów"}" }
                            )
                        }
                    },
                    modifier = Modifier,
                ) {
                    // The card is marked active with price shown. The expand/collapse action opens
                    // the info sheet, and a selection is forwarded unchanged to the caller.
                    TicketContent(
                        // Dimmed while the app is blocked
                        modifier = modifier
                            .graphicsLayer { alpha = if (remainingTime > 0L) 0.6f else 1f },
                        activatedTicketEntity = activatedTicketEntity,
                        style = style,
                        isActive = true,
                        showPrice = true,
                        ticketQuantity = count,
                        onVariousTicketClick = { isClicked = true },
                        onVariousTicketSelected = { variousObj ->
                            onVariousTicketSelected(variousObj)
                        },
                    )
                }
            } else {
                // Same card as the badged case, but the quantity passed down is fixed at 1
                // whatever ticketQuantity held.
                TicketContent(
                    // Dimmed while the app is blocked
                    modifier = modifier
                        .graphicsLayer { alpha = if (remainingTime > 0L) 0.6f else 1f },
                    activatedTicketEntity = activatedTicketEntity,
                    style = style,
                    isActive = true,
                    showPrice = true,
                    ticketQuantity = 1,
                    onVariousTicketClick = { isClicked = true },
                    onVariousTicketSelected = { variousObj ->
                        onVariousTicketSelected(variousObj)
                    },
                )
            }
        }

        TicketViewType.TO_BUY -> {
            val context = LocalContext.current
            // The click is ignored while enabled is false. The graphicsLayer follows clickable in
            // the chain, so dimming does not affect whether the click is accepted.
            TicketContent(
                modifier = modifier
                    .clickable(enabled = enabled) {
                        // When the parent handles clicks, only onTicketClick is called: no city
                        // check and no navigation happen here, and a null ticketTypeEntity makes
                        // the click do nothing.
                        if (handleClickExternally) {
                            if (ticketTypeEntity != null) {
                                onTicketClick(ticketTypeEntity)
                            }
                        } else {
                            // Tickets bound to another city need that city's data checked before purchase
                            if (ticketTypeEntity != null && ticketTypeEntity.shouldChangeCity &&
                                ticketTypeEntity.showInCityAlternateId != null
                            ) {
                                // Copied into a local so the nullable state value can be
                                // smart-cast in the comparison below.
                                val city = currentCity
                                // The check runs when no city is loaded or the cities differ. For
                                // example, a ticket with cityId 5 and a current city 3 triggers
                                // the check, while matching ids fall through to direct navigation.
                                if (city == null || ticketTypeEntity.cityId != city.cityId) {
                                    // The callback drives the overlay from isLoading and
                                    // comparisons with true and false, so null Booleans are
                                    // allowed. isCorrect true navigates only if a controller
                                    // exists, false stores errorMessage, and null changes neither.
                                    buyViewModel.checkIfCityDataCorrect(ticketTypeEntity.cityId) { isLoading, isCorrect, errorMessage ->
                                        showStatusModal = isLoading == true
                                        if (isCorrect == true) {
                                            if (controller != null) {
                                                LannovikNavigationActions(controller).navigateToPurchaseTicket(ticketTypeEntity)
                                            }
                                        } else if (isCorrect == false) {
                                            ticketError = errorMessage
                                        }
                                    }
                                    // Returning here stops the direct navigation below from
                                    // running before the asynchronous check reports back.
                                    return@clickable
                                }
                            }
                            // Both the controller and the entity are needed; with a null
                            // controller the click does nothing visible.
                            if (controller != null && ticketTypeEntity != null) {
                                LannovikNavigationActions(controller).navigateToPurchaseTicket(ticketTypeEntity)
                            }
                        }
                    }
                    // Dimmed while the app is blocked
                    .graphicsLayer { alpha = if (remainingTime > 0L) 0.6f else 1f },
                ticketTypeEntity = ticketTypeEntity,
                style = style,
                highlighted = highlighted,
                showPrice = true,
                quantity = quantity,
                compact = compact,
                onVariousTicketQuantityChange = { onVariousTicketQuantityChange(it) },
                onVariousTicketClick = { isClicked = true },
            )
        }

        TicketViewType.BOUGHT -> {
            // The badge needs at least two entities in the list. A null, empty or one-element list
            // goes to the plain card.
            if (!variousTicketEntities.isNullOrEmpty() && variousTicketEntities.size > 1) {
                BadgedBox(
                    badge = {
                        Badge {
                            // The badge counts the whole list, while the card itself shows
                            // singleVariousTicketEntity or ticketTypeEntity.
                            Text(
                                stringResource(R.string.ticketList_ticketsToActivate, variousTicketEntities.size),
                                modifier = Modifier.semantics { contentDescription = "${variousTicketEntities.size} ${if (variousTicketEntities.size == 1) "bilet" else "bilety"}" }
                            )
                        }
                    },
                    modifier = Modifier,
                ) {
                    TicketContent(
                        modifier = boundsKey
                            .clickable {
                                // singleVariousTicketEntity takes priority over ticketTypeEntity.
                                // If both are null the click is consumed with no callback.
                                if (singleVariousTicketEntity != null) {
                                    onVariousTicketClick(singleVariousTicketEntity)
                                } else if (ticketTypeEntity != null) {
                                    onTicketClick(ticketTypeEntity)
                                }
                            },
                        ticketTypeEntity = ticketTypeEntity,
                        variousTicketEntity = singleVariousTicketEntity,
                        style = style,
                        showPrice = true,
                        showBottomBar = showBottomBar,
                        onVariousTicketClick = { isClicked = true },
                        sharedKey = sharedKey,
                        sharedTransitionScope = sharedTransitionScope,
                        animatedContentScope = animatedContentScope,
                    )
                }
            } else {
                // Same card and click handling as the badged case above, without the badge.
                TicketContent(
                    modifier = boundsKey
                        .clickable {
                            if (singleVariousTicketEntity != null) {
                                onVariousTicketClick(singleVariousTicketEntity)
                            } else if (ticketTypeEntity != null) {
                                onTicketClick(ticketTypeEntity)
                            }
                        },
                    ticketTypeEntity = ticketTypeEntity,
                    variousTicketEntity = singleVariousTicketEntity,
                    style = style,
                    showPrice = true,
                    showBottomBar = showBottomBar,
                    onVariousTicketClick = { isClicked = true },
                    sharedKey = sharedKey,
                    sharedTransitionScope = sharedTransitionScope,
                    animatedContentScope = animatedContentScope,
                )
            }
        }

        // The action button is always requested here, whatever showActionButton was given, and
        // selections are forwarded to onVariousTicketSelected.
        TicketViewType.BOUGHT_TO_ACTIVATE -> {
            TicketContent(
                modifier = boundsKey
                    .clickable {
                        if (singleVariousTicketEntity != null) {
                            onVariousTicketClick(singleVariousTicketEntity)
                        } else if (ticketTypeEntity != null) {
                            onTicketClick(ticketTypeEntity)
                        }
                    },
                ticketTypeEntity = ticketTypeEntity,
                variousTicketEntity = singleVariousTicketEntity,
                style = style,
                isActive = true,
                showPrice = true,
                showActionButton = true,
                showBottomBar = showBottomBar,
                ticketQuantity = ticketQuantity,
                onVariousTicketClick = { isClicked = true },
                sharedKey = sharedKey,
                sharedTransitionScope = sharedTransitionScope,
                animatedContentScope = animatedContentScope,
                onVariousTicketSelected = { ticket ->
                    onVariousTicketSelected(ticket)
                },
            )
        }

        // showBottomBar is not passed, so TicketContent uses its default of true in this state.
        TicketViewType.BOUGHT_TO_ACTIVATE_ACTIVATED -> {
            TicketContent(
                modifier = boundsKey
                    .clickable {
                        if (singleVariousTicketEntity != null) {
                            onVariousTicketClick(singleVariousTicketEntity)
                        } else if (ticketTypeEntity != null) {
                            onTicketClick(ticketTypeEntity)
                        }
                    },
                ticketTypeEntity = ticketTypeEntity,
                variousTicketEntity = singleVariousTicketEntity,
                style = style,
                isActive = true,
                showPrice = true,
                showActionButton = true,
                ticketQuantity = ticketQuantity,
                onVariousTicketClick = { isClicked = true },
                sharedKey = sharedKey,
                sharedTransitionScope = sharedTransitionScope,
                animatedContentScope = animatedContentScope,
                onVariousTicketSelected = { ticket ->
                    if (ticket != null) {
                        // In the activated state, picking a ticket is reported through
                        // onVariousTicketClick instead of onVariousTicketSelected, and a null
                        // selection is dropped.
                        onVariousTicketClick(ticket)
                    }
                },
            )
        }

        null -> {}
    }

    // ---- Ticket info bottom sheet ----
    if (isClicked && (ticketTypeEntity != null || activatedTicketEntity != null ||
            singleVariousTicketEntity != null || !variousTicketEntities.isNullOrEmpty())
    ) {
        // Each field takes the first non-null source in the order activated, ticket type, single
        // various ticket, then the first list element. For example, with only a list given, all
        // three values come from its first item.
        val displayName = activatedTicketEntity?.displayTicketName
            ?: ticketTypeEntity?.displayName
            ?: singleVariousTicketEntity?.displayTicketName
            ?: variousTicketEntities?.firstOrNull()?.displayTicketName
        // Each of the three fields falls back independently, so name, price and description can
        // come from different entities when some fields are null.
        val displayPrice = activatedTicketEntity?.displayDiscount
            ?: ticketTypeEntity?.discountDisplay
            ?: singleVariousTicketEntity?.displayDiscount
            ?: variousTicketEntities?.firstOrNull()?.displayDiscount
        // The description falls back in the same order; an empty result skips the description text
        // in the sheet.
        val displayDescription = activatedTicketEntity?.displayDescription
            ?: ticketTypeEntity?.displayTicketDescription
            ?: singleVariousTicketEntity?.displayDescription
            ?: variousTicketEntities?.firstOrNull()?.displayDescription

        // isVisible is always true because the surrounding if controls whether the sheet is
        // composed at all. Dismissing clears isClicked, which removes it.
        BaseBottomSheet(
            isVisible = true,
            content = {
                Text("${displayPrice.orEmpty()} ${displayName.orEmpty()}", fontWeight = FontWeight.Bold)
                if (!displayDescription.isNullOrEmpty()) {
                    // The spacer is added only together with the description, so a sheet without
                    // one has no trailing gap.
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(displayDescription)
                }
            },
            titleFontWeight = FontWeight.Normal,
            onDismiss = {
                isClicked = false
            },
        )
    }

    // ---- Loading overlay while city data is being checked ----
    if (showStatusModal) {
        // Shown while the city check reports loading. Dismissing hides it, but a later callback
        // with isLoading true shows it again.
        BusFullScreenOverlayDialog(
            stringResource(R.string.ticketList_dataDownload),
            Color.White,
            onDismiss = { showStatusModal = false },
        )
    }

    // ---- City-check error dialog ----
    if (ticketError != null) {
        // The null check just above ensures the value is present during this composition.
        val errMsg = ticketError!!
        val okText = stringResource(R.string.ok)
        // Confirm and dismiss both just clear the message; neither retries the check or navigates.
        ErrorDialogBottomModal(
            title = errMsg,
            buttonText = okText,
            isVisible = true,
            onDismiss = { ticketError = null },
            onConfirm = { ticketError = null },
        )
    }
}

/**
 * Draws the ticket body as a column: details, a separator coloured from the style, then a footer
 * picked by the style's action button type. A null style uses theme colours and draws no footer.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun TicketContent(
    modifier: Modifier,
    ticketTypeEntity: TicketTypeEntity? = null,
    variousTicketEntity: VariousTicketEntity? = null,
    activatedTicketEntity: TicketForActivationEntity? = null,
    contentModifier: Modifier = Modifier,
    style: TicketItemStyle?,
    isActive: Boolean = false,
    highlighted: Boolean = false,
    showPrice: Boolean = false,
    showActionButton: Boolean = false,
    showBottomBar: Boolean = true,
    ticketQuantity: Int = 1,
    quantity: Int = 2,
    compact: Boolean = false,
    onVariousTicketQuantityChange: (Int) -> Unit = {},
    onVariousTicketClick: () -> Unit = {},
    sharedKey: String? = null,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedContentScope: AnimatedVisibilityScope? = null,
    onVariousTicketSelected: (VariousTicketEntity?) -> Unit = {},
) {
    val userState = LocalUserState.current
    val currentTheme by userState.currentTheme.collectAsState()
    // ModulateAlpha applies layer alpha to each draw call without an offscreen buffer, so the 0.6
    // dimming set by the caller's modifier reaches the whole column.
    Column(
        modifier = modifier.graphicsLayer { compositingStrategy = CompositingStrategy.ModulateAlpha },
    ) {
        // Only the activated-after-purchase state asks the details view to show the active-from
        // time.
        val isActivated = style?.ticketType == TicketViewType.BOUGHT_TO_ACTIVATE_ACTIVATED
        // Style colours are resource ids resolved here; without one the theme's default foreground
        // is used.
        val textColor = style?.ticketDetailsTextColor?.let { colorResource(it) } ?: LannovikTheme.colors.fgDefault
        // Passed to the details view as contentColor; the theme card colour is used when the style
        // has no resource id.
        val detailsBackgroundColor = style?.backgroundColorInt?.let { colorResource(it) } ?: LannovikTheme.colors.bgCard
        TicketDetailsView(
            contentModifier,
            ticketTypeEntity,
            variousTicketEntity,
            activatedTicketEntity,
            ticketItemId = sharedKey,
            sharedTransitionScope = sharedTransitionScope,
            animatedVisibilityScope = animatedContentScope,
            isSelected = highlighted,
            displayActiveFrom = isActivated,
            contentColor = detailsBackgroundColor,
            textColor = textColor,
            smallStyle = compact,
            onExpandCollapseClicked = { onVariousTicketClick() },
        )

        // This uses the style's Color value rather than its resource id, and falls back to the
        // same theme card colour.
        val backgroundColor = style?.backgroundColor ?: LannovikTheme.colors.bgCard
        TicketViewsSeparatorView(color = backgroundColor)

        // Inside the non-null branches style is smart-cast to non-null, so its properties are read
        // without safe calls.
        when (style?.ticketActionButtonType) {
            TicketActionButtonType.PRICE -> {
                // The price footer is drawn only for a ticket type; various or activated tickets
                // alone produce no footer here.
                if (ticketTypeEntity != null) {
                    val ticketPrice = ticketTypeEntity.price
                    val discountedPrice = ticketTypeEntity.promotionPrice
                    // The third-party flag is true only when the style is a ToBuyTicketItem.
                    val showPriceShader = style is ToBuyTicketItem
                    // The colour is the custom border colour if set, otherwise the resolved
                    // background resource, otherwise the theme card colour.
                    val priceColor = style.customButtonBorderColor
                        ?: style.backgroundColorInt?.let { colorResource(it) }
                        ?: LannovikTheme.colors.bgCard
                    // The theme overlay colour is passed as the schedule argument.
                    val customBorderColor = LannovikTheme.colors.bgInfoOverlayTicket
                    TicketDetailsPrice(
                        price = ticketPrice,
                        extra = discountedPrice,
                        background = priceColor,
                        thirdPartyTicket = showPriceShader,
                        schedule = customBorderColor
                    )
                }
            }

            // Passes the activation inputs through; a ticket chosen in the activation view reaches
            // the caller's onVariousTicketSelected.
            TicketActionButtonType.ACTIVATION,
            -> {
                val resultBackgroundColor = style.backgroundColorInt?.let { colorResource(it) } ?: LannovikTheme.colors.bgCard
                TicketDetailsActivation(
                    Modifier,
                    showActionButton,
                    activatedTicketEntity,
                    variousTicketEntity,
                    resultBackgroundColor,
                    isActive,
                    ticketQuantity,
                    { ticket -> onVariousTicketSelected(ticket) },
                )
            }

            TicketActionButtonType.VALIDITY -> {
                // Dates come only from the various ticket entity, so with a null entity both dates
                // are null.
                val activationDate = variousTicketEntity?.validFrom
                val expirationDate = variousTicketEntity?.validTill
                // Unlike the other branches there is no theme fallback, so the background can be
                // null when the style has no resource id.
                val resultBackgroundColor = style.backgroundColorInt?.let { colorResource(it) }
                TicketDetailsValidity(
                    variousTicketEntity,
                    activationDate,
                    expirationDate,
                    background = resultBackgroundColor
                )
            }

            null -> {}
        }
    }
}

@Preview
@Composable
fun PreviewBaseTicketView() { }
