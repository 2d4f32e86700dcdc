/*
 * Renders the detail view of one transit ticket and every action offered on it. On entry the view
 * model loads the ticket, or takes hardcoded data instead. Each new details value re-derives a
 * local ticket state, and that state decides which cards, rows and bottom buttons appear.
 * Remembered MutableState holders are shared with the scanner sheet and the top-level helpers,
 * which write them from callbacks. Activation manager events close the scanner and can open the
 * error modal. Dialogs for the QR code, activation errors, validity extension, generic errors, the
 * contact form and refund confirmation are layered after the main box and driven by view model
 * state.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.android.play.core.review.ReviewManagerFactory
import com.skydoves.cloudy.cloudy
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.appManagers.ActivationEvent
import lannovik.lannovik.aaaredesign.appManagers.PurchaseManager
import lannovik.lannovik.aaaredesign.appManagers.QrCodeFlow
import lannovik.lannovik.aaaredesign.appManagers.TicketActivationManager
import lannovik.lannovik.aaaredesign.appManagers.TimeManager
import lannovik.lannovik.aaaredesign.components.AnimatedGradientBar
import lannovik.lannovik.aaaredesign.components.FloatingLogo
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.containers.BusFullScreenOverlay
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.ContactFormDirectHandler
import lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker.FormContactType
import lannovik.lannovik.aaaredesign.components.rememberReviewTask
import lannovik.lannovik.aaaredesign.components.views.banners.BlockedTicketsInfoBanner
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionColumn
import lannovik.lannovik.aaaredesign.components.views.clickableConectableItemsRows.ClickableActionItem
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.TicketDetailsState
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.getDiscountWithPtaNameAnnotated
import lannovik.lannovik.aaaredesign.domain.model.tickets.VariousTicketType
import lannovik.lannovik.aaaredesign.screens.ticketDetails.components.TicketDetailRow
import lannovik.lannovik.aaaredesign.screens.ticketDetails.components.TicketUhashRow
import lannovik.lannovik.aaaredesign.screens.ticketDetails.header.TicketDetailsHeader
import lannovik.lannovik.aaaredesign.screens.ticketDetails.helpers.getContentColor
import lannovik.lannovik.aaaredesign.screens.ticketDetails.helpers.getHeaderColors
import lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode.QRCodeDialog
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.textMedium
import lannovik.lannovik.aaaredesign.utils.discountColor
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.boldUppercasedText
import lannovik.lannovik.aaaredesign.utils.extensions.getMTChangeBusInfo
import lannovik.lannovik.aaaredesign.utils.extensions.modelsExtenssions.ticketDetailsState
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateWithTime
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedPrice
import lannovik.lannovik.aaaredesign.utils.timeUtils.formatTimeSinceActivation

/**
 * Seconds after activation during which the "active from" row refreshes every second. Once this
 * much time has passed, the refresh loop waits a full minute between updates.
 */
private const val TEXT_ACTIVATED_AT_1_MINUTE_IN_SECONDS = 60L

/**
 * Seconds after activation during which the "active from" value is drawn in the dawn_red500 color.
 * From 30 seconds on, the color is null, so the row uses its default.
 */
private const val TEXT_ACTIVATED_AT_30_SECONDS_IN_SECONDS = 30L

/**
 * Delay in milliseconds between refreshes once the ticket has been active for at least a minute.
 */
private const val MINUTES_UPDATE_INTERVAL = 60_000L

/**
 * Delay in milliseconds between refreshes during the first minute, so the shown elapsed time
 * advances each second.
 */
private const val SECONDS_UPDATE_INTERVAL_1_SECOND = 1_000L

// Scroll fraction above which the scroll indicator is hidden
private const val SCROLL_THRESHOLD = 0.9f

// Vertical offset of the scroll indicator, taken from its animated dp value
private fun scrollIndicatorOffset(offsetY: State<Float>, density: Density): IntOffset =
    IntOffset(0, with(density) { offsetY.value.dp.roundToPx() })

/**
 * The ticket id comes from the first element of variousTicketEntityData and the fallback name from
 * the second. Both are cast to String, so any other type there throws ClassCastException. A
 * non-null hardCodedTicketData replaces the id lookup and hides the QR code and activation
 * buttons. sharedElementKey builds the "bounds_" and "title_" shared element keys, so it has to
 * match the key used on the screen the transition starts from.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun TicketDetailsScreen(
    hardCodedTicketData: VariousTicketEntity? = null,
    variousTicketEntityData: Triple<String, String, *>,
    variousTicketActivateWith: List<String> = emptyList(),
    ticketTypeEntity: TicketTypeEntity? = null,
    navController: NavHostController,
    ticketDetailsViewModel: TicketDetailsViewModel = hiltViewModel(),
    appStateManager: LannovikActivityViewModel,
    hazeState: HazeState,
    sharedElementKey: String,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    onClose: () -> Unit = {},
) {
    // Used for string lookups inside helpers and as the Activity fallback when launching the
    // review flow.
    val context = LocalContext.current
    // Preferred host for the in-app review flow. When it is null, the context is cast to Activity
    // instead.
    val activity = LocalActivity.current
    // The State holder itself is kept as well as its value. checkRefundable, onBuyAgain and
    // handleExtendActivation get the holder, so they read the value current when a callback runs,
    // not one captured at composition.
    val ticketDetailsStateDelegate = ticketDetailsViewModel.ticketDetailsState.collectAsStateWithLifecycle()
    val ticketDetailsState by ticketDetailsStateDelegate
    val currentTheme by appStateManager.currentTheme.collectAsState()
    // Local copy of the derived ticket state. It is re-derived when the ticket details change and
    // when the header's two state callbacks fire, so the screen can move between states such as
    // ACTIVE and VALID_EXPIRING without a new view model emission.
    var ticketState by remember { mutableStateOf(ticketDetailsState.ticketDetails.ticketDetailsState()) }
    // Header and content colors depend on ticketState, and the content color also depends on the
    // theme, so both follow any reassignment of ticketState.
    val headerColors = getHeaderColors(ticketState)
    val contentColor = getContentColor(currentTheme, ticketState)
    // Set by the QR code button. It is cleared by back presses, by any notification event and by
    // the dialog's own dismiss. While it is true, the root box is blurred.
    var showQRCodeDialog by remember { mutableStateOf(false) }
    // The scanner, error, reset and reinit flags are held as MutableState objects so they can be
    // handed to ScannerSectionContent, which writes them directly, as well as read here through
    // delegates.
    val showActivationScannerState = remember { mutableStateOf(false) }
    var showActivationScanner by showActivationScannerState
    // The first value says whether the activation error modal shows. The second is an optional
    // message, and null falls back to the generic activation error text.
    val showActivationErrorState = remember { mutableStateOf<Pair<Boolean, String?>>(Pair(false, null)) }
    var showActivationError by showActivationErrorState
    val resetStateOfScannerState = remember { mutableStateOf(false) }
    var resetStateOfScanner by resetStateOfScannerState
    // This is the only scanner flag kept with rememberSaveable, so it survives configuration
    // changes while the other flags restart as false.
    val reinitScannerViewState = rememberSaveable { mutableStateOf(false) }
    var reinitScannerView by reinitScannerViewState
    // checkRefundable writes the contact form flag and message through these holders. A null
    // message makes the form fall back to the uhash line built near the end.
    val showContactFormState = remember { mutableStateOf(false) }
    var showContactForm by showContactFormState
    val contactFormMessageState = remember { mutableStateOf<String?>(null) }
    var contactFormMessage by contactFormMessageState
    // Both managers come from LocalUserState. The purchase manager's timer is paused on activation
    // success, on activation error and when the scanner sheet is dismissed.
    val purchaseManager = LocalUserState.current.appPurchaseManager
    val ticketActivationManager = LocalUserState.current.appTicketActivationManager
    // Starts as ActivationIdle, which the event effect ignores, until the manager emits its first
    // event.
    val ticketActivationManagerEvents by ticketActivationManager.activationEvents
        .collectAsStateWithLifecycle<ActivationEvent>(initialValue = ActivationEvent.ActivationIdle)
    val notificationAppManager = LocalUserState.current.appNotificationAppManager
    // Filled only by the refresh loop further down. The color holds a resource id, and null means
    // the row's default color.
    var activationTimeText by remember { mutableStateOf("") }
    var activationTimeColor by remember { mutableStateOf<Int?>(null) }

    // Any notification event closes the QR code dialog, whatever its content. The collection runs
    // for as long as this screen stays composed.
    LaunchedEffect(Unit) {
        notificationAppManager.notificationEvents.collect {
            showQRCodeDialog = false
        }
    }

    // Runs for each new activation event. All three handled events close the scanner, clear any
    // shown error and request a scanner reset. In-progress sets the reinit flag so the scanner
    // view is rebuilt. Success and error clear that flag and pause the purchase timer. Only an
    // error event opens the error modal, carrying its message.
    LaunchedEffect(ticketActivationManagerEvents) {
        when (ticketActivationManagerEvents) {
            is ActivationEvent.ActivationInProgress -> {
                showActivationScanner = false
                showActivationError = Pair(false, null)
                resetStateOfScanner = true
                reinitScannerView = true
            }

            is ActivationEvent.ActivationSuccess -> {
                showActivationScanner = false
                showActivationError = Pair(false, null)
                resetStateOfScanner = true
                reinitScannerView = false
                purchaseManager.pauseTimer()
            }

            is ActivationEvent.ActivationError -> {
                showActivationScanner = false
                // A delegated property cannot be smart cast, so the explicit cast is what reaches
                // errorMessage on the error event.
                showActivationError = Pair(
                    true,
                    (ticketActivationManagerEvents as ActivationEvent.ActivationError).errorMessage,
                )
                resetStateOfScanner = true
                reinitScannerView = false
                purchaseManager.pauseTimer()
            }

            else -> {}
        }
    }

    // Scroll state for tracking scroll progress
    val scrollState = rememberScrollState()
    // Coroutine scope for scroll animations
    val coroutineScope = rememberCoroutineScope()
    // Animates to maxValue, the offset at which the end of the content is visible. It is handed to
    // ScrollIndicator as its click action.
    val scrollToBottom: () -> Unit = {
        coroutineScope.launch {
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }
    // Calculate if scroll indicator should be visible (hide when near the end)
    val showScrollIndicator by remember {
        // derivedStateOf limits recomposition to changes of the boolean rather than every scroll
        // pixel. Example: with maxValue 1000 the indicator shows while value is below 900 and
        // hides from 900 on. With maxValue 0, when the content fits, it never shows.
        derivedStateOf {
            scrollState.maxValue > 0 && scrollState.value < scrollState.maxValue * SCROLL_THRESHOLD
        }
    }

    // Reset scroll position when a new ticket is loaded
    LaunchedEffect(ticketDetailsState.ticketDetails) {
        // The local state is re-derived first, so every state-based visibility check below matches
        // the newly loaded ticket.
        ticketState = ticketDetailsState.ticketDetails.ticketDetailsState()
        // The scroll is launched in the composition scope, so it is not cancelled when this effect
        // restarts on the next details update.
        coroutineScope.launch {
            scrollState.animateScrollTo(0)
        }
    }

    // Loads the ticket on entry and again whenever ticketTypeEntity changes. Hardcoded data takes
    // priority. Otherwise the view model fetches by id together with the ids of tickets activated
    // along with it.
    LaunchedEffect(ticketTypeEntity) {
        if (hardCodedTicketData != null) {
            ticketDetailsViewModel.setUpHardcodedTicketData(hardCodedTicketData)
        } else {
            ticketDetailsViewModel.getTicketDetailsById(variousTicketEntityData.first as String, variousTicketActivateWith)
        }
    }

    // Back is intercepted only while the QR dialog is open, so back then closes the dialog instead
    // of leaving the screen. At other times back goes to normal navigation.
    BackHandler(showQRCodeDialog) {
        showQRCodeDialog = false
    }

    // Both flags are recomputed from the ticket details in the effect below. They start false, so
    // no check-in box shows before details arrive.
    var isCheckInAvailable by remember { mutableStateOf(false) }
    var isToActivate by remember { mutableStateOf(false) }

    // activeTill is parsed as an ISO offset date-time. A null or malformed value throws, the
    // exception is swallowed, and activeTill stays null, which forces isToActivate to false.
    LaunchedEffect(ticketDetailsState.ticketDetails) {
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        var activeTill: OffsetDateTime? = null
        try {
            activeTill = OffsetDateTime.parse(ticketDetailsState.ticketDetails?.activeTill, formatter)
        } catch (e: Exception) {
        }
        // Check-in applies when the periodical ticket needs check-in, or when either ticket kind
        // allows multiple activations.
        isCheckInAvailable = ticketDetailsState.ticketDetails?.periodicalTicket?.isCheckInNeeded == true ||
            ticketDetailsState.ticketDetails?.oneTimeTicket?.hasMultipleActivation == true ||
            ticketDetailsState.ticketDetails?.periodicalTicket?.hasMultipleActivation == true
        // True only when activation is required and activeTill is already past. Example:
        // activeTill 10:00 and now 10:05 gives true, while now 09:55 gives false.
        isToActivate = (
            ticketDetailsState.ticketDetails?.oneTimeTicket?.isActivationRequired == true ||
                ticketDetailsState.ticketDetails?.periodicalTicket?.isActivationRequired == true
            ) && activeTill != null && activeTill.isBefore(OffsetDateTime.now())
    }

    // Shown for tickets that need activation or allow check-in, and never for hardcoded data.
    val showActivateButton =
        (ticketState == TicketDetailsState.VALID_ACTIVATION_REQUIRED || isCheckInAvailable) && hardCodedTicketData == null
    // Starts at 80dp and is replaced by the measured height of the bottom button column. The
    // spacer at the end of the scroll content adds it, so the last rows can scroll clear of the
    // buttons.
    var buttonsHeight by remember { mutableStateOf(80.dp) }
    val city = enumCityTypeToAppCity(ticketDetailsState.ticketDetails?.cityType)
    // Extension is offered only for ACTIVE one-time tickets whose city maps to WARSAW or LODZ.
    val showExtendButton = ticketDetailsState.ticketDetails?.oneTimeTicket != null &&
        (city == AppCity.WARSAW || city == AppCity.LODZ) &&
        ticketState == TicketDetailsState.ACTIVE
    // The QR code is offered while the ticket is ACTIVE or VALID_EXPIRING, and never for hardcoded
    // data.
    val showQrCodeButton =
        (ticketState == TicketDetailsState.ACTIVE || ticketState == TicketDetailsState.VALID_EXPIRING) &&
            hardCodedTicketData == null
    // Any loaded periodical ticket qualifies here. The button itself is also hidden while the
    // state is NOT_VALID_YET.
    val showBuyAgainButton = ticketDetailsState.ticketDetails != null &&
        ticketDetailsState.ticketDetails!!.ticketType == VariousTicketType.PeriodicalTicket
    // Drives both the reserved bottom space and whether the button overlay is composed. Example:
    // with buttons, the final spacer is 120dp plus buttonsHeight; without, it is 24dp plus
    // buttonsHeight.
    val hasBottomButtons = showActivateButton || showExtendButton || showQrCodeButton || showBuyAgainButton
    val bottomPadding = if (hasBottomButtons) 120.dp else 24.dp
    // Set through the AnimatedGradientBar callback. The floating logo overlay appears only when
    // both values are set.
    var showFloatingLogo by remember { mutableStateOf(false) }
    var floatingLogoUrl by remember { mutableStateOf<String?>(null) }
    // Screen size in pixels, taken from the root box and passed to FloatingLogo.
    var screenSize by remember { mutableStateOf(IntSize.Zero) }

    // rememberReviewTask yields review info once it is available. The effect then launches the
    // review flow once for each new info value, and any throwable from the launch is caught and
    // ignored.
    val reviewManager = remember { ReviewManagerFactory.create(context) }
    val reviewInfo = rememberReviewTask(reviewManager)
    LaunchedEffect(reviewInfo) {
        if (reviewInfo != null) {
            try {
                // When LocalActivity is null, the context is cast to Activity. A context that is
                // not an Activity makes the cast throw, and the catch absorbs that.
                reviewManager.launchReviewFlow(activity ?: context as Activity, reviewInfo)
            } catch (e: Throwable) {
            }
        }
    }

    // The effect below is keyed on this timestamp and on ticketState, so the loop restarts or
    // stops as the ticket enters or leaves an active state.
    val ticketActivatedAt = ticketDetailsState.ticketDetails?.oneTimeTicket?.ticketActivatedAt
    // Refreshes the "active from" text every second during the first minute, then every minute
    LaunchedEffect(ticketActivatedAt, ticketState) {
        // Returns without starting the loop when there is no one-time ticket, no activation time,
        // or a state other than ACTIVE and VALID_EXPIRING.
        val ticket = ticketDetailsState.ticketDetails?.oneTimeTicket ?: return@LaunchedEffect
        if (ticket.ticketActivatedAt.isNullOrEmpty() ||
            ticketState != TicketDetailsState.ACTIVE && ticketState != TicketDetailsState.VALID_EXPIRING
        ) {
            return@LaunchedEffect
        }
        try {
            // Loops until the effect is cancelled by a key change or by leaving composition.
            // Cancellation is raised inside delay as an exception, and the catch ends the loop.
            while (true) {
                val activatedAt = OffsetDateTime.parse(ticket.ticketActivatedAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                val timeNow = TimeManager.getCurrentOffsetDateTime()
                // Example: 20 seconds after activation the text is red and the next refresh comes
                // after 1 second. At 45 seconds it uses the default color and still refreshes each
                // second. At 75 seconds it uses the default color and waits 60 seconds.
                val secondsSinceActivation = ChronoUnit.SECONDS.between(activatedAt, timeNow)
                activationTimeColor =
                    if (secondsSinceActivation < TEXT_ACTIVATED_AT_30_SECONDS_IN_SECONDS) R.color.dawn_red500 else null
                // The shown text comes from formatTimeSinceActivation on the raw timestamp. The
                // seconds value computed here only chooses the color and the delay. A parse
                // failure above exits the loop and leaves the previous text in place.
                activationTimeText = ticket.ticketActivatedAt.orEmpty().formatTimeSinceActivation(context)
                delay(
                    if (secondsSinceActivation < TEXT_ACTIVATED_AT_1_MINUTE_IN_SECONDS) {
                        SECONDS_UPDATE_INTERVAL_1_SECOND
                    } else {
                        MINUTES_UPDATE_INTERVAL
                    },
                )
            }
        } catch (e: Exception) {
        }
    }

    // The root container shares its bounds with the element holding the same "bounds_" key, so
    // opening and closing the screen morph between the two. It also records the screen size,
    // applies the haze effect, and blurs everything inside it while the QR dialog is open.
    Box(
        modifier = with(sharedTransitionScope) {
            Modifier.sharedBounds(
                sharedContentState = rememberSharedContentState("bounds_$sharedElementKey"),
                animatedVisibilityScope = animatedVisibilityScope,
                enter = fadeIn(),
                exit = fadeOut(),
                resizeMode = SharedTransitionScope.ResizeMode.ScaleToBounds(ContentScale.FillBounds),
            )
        }
            .fillMaxSize()
            .onGloballyPositioned { screenSize = it.size }
            .hazeEffect(state = hazeState)
            // Swallows clicks so they don't reach the content behind the screen
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
            .then(if (showQRCodeDialog) Modifier.cloudy(radius = 80) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        // Backdrop layer drawn under the content column: the card color plus a haze blur of 100dp
        // tinted with bgDefault40.
        Box(
            Modifier
                .fillMaxSize()
                .background(LannovikTheme.colors.bgCard)
                .hazeEffect(
                    state = hazeState,
                    style = HazeStyle(
                        tint = HazeTint(LannovikTheme.colors.bgDefault40),
                        blurRadius = 100.dp,
                        noiseFactor = 0f,
                    ),
                ),
        )
        // Content column. It holds the header, then either the loading overlay or the scrollable
        // details. Navigation bar padding keeps it clear of the system bar.
        Column(
            Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
        ) {
            // Name precedence is the passed ticket type's name, then the loaded ticket's display
            // name, then the second element of variousTicketEntityData, which must be a String.
            val displayName = ticketTypeEntity?.displayName
                ?: ticketDetailsState.ticketDetails?.displayTicketName
                ?: (variousTicketEntityData.second as String)
            val validFrom = ticketDetailsState.ticketDetails?.validFrom ?: ""
            val validTill = ticketDetailsState.ticketDetails?.validTill ?: ""
            // Only expiring tickets get the accent color. For any other state, null is passed to
            // the header.
            val accentColor = if (ticketState == TicketDetailsState.VALID_EXPIRING) LannovikTheme.colors.fgAccent else null
            // Discount text comes from the ticket type when one is passed, otherwise from the
            // loaded details, otherwise it is an empty annotated string. Both sources use the
            // content color at 70% opacity plus the discount color.
            val discountText = ticketTypeEntity?.let {
                it.getDiscountWithPtaNameAnnotated(
                    contentColor.copy(alpha = 0.7f),
                    it.discount?.display.discountColor(),
                )
            } ?: ticketDetailsState.ticketDetails?.let {
                it.getDiscountWithPtaNameAnnotated(
                    contentColor.copy(alpha = 0.7f),
                    ticketDetailsState.ticketDetails?.discount?.display.discountColor(),
                )
            } ?: buildAnnotatedString { append("") }
            // Colorful parameters without a display name, from both ticket kinds, are merged for
            // the header. Non-colorful ones appear as rows further down. listOfNotNull drops a
            // missing ticket kind before flattening.
            val colorfulParams = listOfNotNull(
                ticketDetailsState.ticketDetails?.oneTimeTicket?.params
                    ?.filter { it.isColorful && it.displayName.isNullOrEmpty() },
                ticketDetailsState.ticketDetails?.periodicalTicket?.params
                    ?.filter { it.isColorful && it.displayName.isNullOrEmpty() },
            ).flatten()

            // The two identical callbacks let the header ask for ticketState to be recomputed from
            // the current details. The last callback pops back only when no shared transition is
            // running, so a back tap during the morph does nothing.
            TicketDetailsHeader(
                ticketDetailsState.ticketDetails,
                displayName,
                discountText,
                validTill,
                validFrom,
                accentColor,
                contentColor,
                headerColors,
                colorfulParams,
                with(sharedTransitionScope) {
                    Modifier.sharedElement(
                        rememberSharedContentState("title_$sharedElementKey"),
                        animatedVisibilityScope,
                    )
                },
                { ticketState = ticketDetailsState.ticketDetails.ticketDetailsState() },
                { ticketState = ticketDetailsState.ticketDetails.ticketDetailsState() },
                {
                    coroutineScope.launch {
                        if (!sharedTransitionScope.isTransitionActive) {
                            navController.popBackStack()
                        }
                    }
                },
            )

            // The loading overlay is suppressed while the shared transition runs, so the morph
            // animates the real layout rather than the overlay.
            if (ticketDetailsState.isLoading && !sharedTransitionScope.isTransitionActive) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    BusFullScreenOverlay()
                }
            } else {
                // The animated bar and its logo show only for ACTIVE, VALID_EXPIRING and BLOCKED
                // tickets.
                if (listOf(
                        TicketDetailsState.ACTIVE,
                        TicketDetailsState.VALID_EXPIRING,
                        TicketDetailsState.BLOCKED,
                    ).contains(ticketState)
                ) {
                    // The bar reports logo visibility and URL through its callback. Those values
                    // feed the floating logo overlay at the end of the screen, and "TransitApp" is
                    // the last fallback label.
                    AnimatedGradientBar(
                        visible = ticketDetailsState.ticketDetails?.isLogoVisible,
                        logo = ticketDetailsState.ticketDetails?.logoUrl,
                        text = ticketTypeEntity?.cityNameDisplay
                            ?: ticketDetailsState.ticketDetails?.cityPtaName
                            ?: "TransitApp",
                        function = { isVisible: Boolean, logoUrl: String ->
                            showFloatingLogo = isVisible
                            floatingLogoUrl = logoUrl
                        },
                    )
                }
                // Stacks the scrollable column with the scroll indicator, which is aligned to the
                // bottom of this box.
                Box(Modifier.fillMaxSize()) {
                    Column(
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState),
                    ) {
                        // The blocked banner shows for blocked periodical tickets that are not
                        // EXPIRED, listing that ticket's uhash or an empty string.
                        if (ticketDetailsState.ticketDetails?.isBlocked == true &&
                            ticketDetailsState.ticketDetails?.periodicalTicket != null &&
                            ticketState != TicketDetailsState.EXPIRED
                        ) {
                            BlockedTicketsInfoBanner(
                                Modifier.padding(24.dp),
                                listOf(ticketDetailsState.ticketDetails?.periodicalTicket?.uHash ?: ""),
                                false,
                                true,
                                {},
                                {},
                            )
                        }

                        ticketDetailsState.ticketDetails?.let { ticketDetails ->
                            val oneTimeTicket = ticketDetails.oneTimeTicket
                            val periodicalTicket = ticketDetails.periodicalTicket
                            // The check-in box appears only for ACTIVE or VALID_EXPIRING tickets
                            // that allow check-in.
                            if ((ticketState == TicketDetailsState.ACTIVE || ticketState == TicketDetailsState.VALID_EXPIRING) &&
                                isCheckInAvailable
                            ) {
                                Column(
                                    Modifier
                                        .padding(horizontal = 24.dp)
                                        .padding(top = 12.dp)
                                        .wrapContentSize()
                                        .background(LannovikTheme.colors.bgDrawer, RoundedCornerShape(16.dp))
                                        .border(1.dp, Color.Transparent, RoundedCornerShape(16.dp))
                                        .padding(10.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp),
                                ) {
                                    // The side number is chosen in this order. When isToActivate
                                    // is true, an empty number is used. Otherwise the one-time
                                    // ticket's number is used, or an empty one when there is no
                                    // periodical ticket, or else the periodical ticket's number.
                                    // In every case the text is built by getMTChangeBusInfo.
                                    Text(
                                        text = if (isToActivate) {
                                            "".getMTChangeBusInfo(context)
                                        } else if (ticketDetailsState.ticketDetails?.oneTimeTicket != null) {
                                            (ticketDetailsState.ticketDetails?.oneTimeTicket?.sideNumber ?: "").getMTChangeBusInfo(
                                                context,
                                            )
                                        } else if (ticketDetailsState.ticketDetails?.periodicalTicket == null) {
                                            "".getMTChangeBusInfo(context)
                                        } else {
                                            (ticketDetailsState.ticketDetails?.periodicalTicket?.sideNumber ?: "").getMTChangeBusInfo(
                                                context,
                                            )
                                        },
                                        color = LannovikTheme.colors.fgDefault,
                                        style = body,
                                    )
                                }
                            }
                            // Main info card: an optional timer placeholder, the ticket count,
                            // side numbers, activation time, validity and price.
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp)
                                    .padding(top = 24.dp, bottom = 8.dp)
                                    .background(LannovikTheme.colors.bgDrawer, RoundedCornerShape(16.dp)),
                            ) {
                                // Adds an "active from" row with an empty value when the ticket
                                // asks for an extra timer after a QR scan.
                                if (ticketDetails.showExtraTimerAfterQrScan) {
                                    TicketDetailRow(stringResource(R.string.ticketDetailRow_actoveFrom), "")
                                }
                                // The ticket count row appears only when more than one ticket id
                                // was passed in. Example: three ids show "3".
                                if (!variousTicketActivateWith.isEmpty() && variousTicketActivateWith.size > 1) {
                                    TicketDetailRow(
                                        stringResource(R.string.ticketDetailRow_ticketCount),
                                        variousTicketActivateWith.size.toString(),
                                    )
                                }
                                // A side number row is added for each ticket kind that carries
                                // one, so both rows can appear.
                                oneTimeTicket?.sideNumber?.let {
                                    TicketDetailRow(stringResource(R.string.ticketDetailRow_sideNumber), it)
                                }
                                periodicalTicket?.sideNumber?.let {
                                    TicketDetailRow(stringResource(R.string.ticketDetailRow_sideNumber), it)
                                }
                                // Activation time row for activated one-time tickets in an active
                                // state, except for the SYSTEM_FALA city. Its text and color come
                                // from the refresh loop above.
                                if (oneTimeTicket != null &&
                                    !oneTimeTicket.ticketActivatedAt.isNullOrEmpty() &&
                                    (ticketState == TicketDetailsState.ACTIVE || ticketState == TicketDetailsState.VALID_EXPIRING) &&
                                    enumCityTypeToAppCity(ticketDetails.cityType) != AppCity.SYSTEM_FALA
                                ) {
                                    TicketDetailRow(
                                        stringResource(R.string.ticketDetailRow_actoveFrom),
                                        activationTimeText,
                                        color = activationTimeColor?.let { colorResource(it) },
                                    )
                                }
                                ticketDetails.validFrom?.let {
                                    TicketDetailRow(
                                        stringResource(R.string.ticketDetailRow_validFrom),
                                        it.toFormattedDateWithTime(),
                                    )
                                }
                                // The "valid to" value. For a one-time ticket with stations, stop
                                // tickets show the destination stop name, or a generic
                                // selected-stop text when that name is blank. Other tickets with
                                // stations show the station count, so 5 stations fill the short
                                // count string with 5. One-line tickets show an end-of-trip text.
                                // All remaining tickets show the formatted validTill, or nothing.
                                TicketDetailRow(
                                    stringResource(R.string.ticketDetailRow_validTo),
                                    if (oneTimeTicket != null && oneTimeTicket.stationCount > 0) {
                                        if (ticketDetails.isStopTicket) {
                                            if (!ticketDetails.toStopName.isNullOrEmpty() && !ticketDetails.toStopName.isBlank()) {
                                                ticketDetails.toStopName
                                            } else {
                                                stringResource(R.string.ticketDetailRow_validToSelectedStop)
                                            }
                                        } else {
                                            stringResource(
                                                R.string.ticketDetailRow_validToStopCountShort,
                                                oneTimeTicket.stationCount,
                                            )
                                        }
                                    } else if (oneTimeTicket?.isOneLineTicket == true) {
                                        stringResource(R.string.ticketDetailRow_validToEndOfTrip)
                                    } else {
                                        ticketDetails.validTill?.toFormattedDateWithTime() ?: ""
                                    },
                                )
                                // The price row appears only for prices above zero. It passes
                                // false as the third argument, as the grouped rows do for their
                                // last entry.
                                if (ticketDetails.price > 0) {
                                    TicketDetailRow(
                                        stringResource(R.string.ticketDetailRow_price),
                                        ticketDetails.price.toFormattedPrice(),
                                        false,
                                    )
                                }
                            }
                        }

                        ticketDetailsState.ticketDetails?.let { ticketDetails ->
                            val oneTimeTicket = ticketDetails.oneTimeTicket
                            val periodicalTicket = ticketDetails.periodicalTicket
                            // Second card, which lists the non-colorful ticket parameters.
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp)
                                    .padding(top = 24.dp, bottom = 8.dp)
                                    .background(LannovikTheme.colors.bgDrawer, RoundedCornerShape(16.dp)),
                            ) {
                                // With more than one co-activated ticket, params of this ticket
                                // and of every co-activated one-time ticket are pooled and grouped
                                // by display name, giving one row per group with labels joined by
                                // newlines. Example: two tickets with a "Zone" param labelled "A"
                                // and "B" give one "Zone" row reading A, then B. groupBy keeps
                                // first-seen order, and a null name becomes an empty title.
                                if (ticketDetailsState.activatedWithTickets.isNotEmpty() &&
                                    ticketDetailsState.activatedWithTickets.size > 1
                                ) {
                                    // Parameters of all tickets activated together, grouped by their name
                                    val groupedParams = (
                                        (oneTimeTicket?.params ?: emptyList()) +
                                            ticketDetailsState.activatedWithTickets.flatMap {
                                                it.oneTimeTicket?.params ?: emptyList()
                                            }
                                        )
                                        .filter { !it.isColorful }
                                        .groupBy { it.displayName }
                                    // The third argument is true for every group except the last.
                                    groupedParams.entries.forEachIndexed { index, (groupName, params) ->
                                        TicketDetailRow(
                                            groupName ?: "",
                                            params.map { it.label ?: "" }.toList().joinToString("\n"),
                                            index < groupedParams.size - 1,
                                        )
                                    }
                                } else {
                                    // Without co-activated tickets, each non-colorful one-time
                                    // param gets its own row of display name and label.
                                    oneTimeTicket?.params?.filter { !it.isColorful }?.let { params ->
                                        params.forEachIndexed { index, param ->
                                            TicketDetailRow(
                                                param.displayName ?: "",
                                                param.label ?: "",
                                                index < params.size - 1,
                                            )
                                        }
                                    }
                                }
                                // Periodical params with both a label and values use the label as
                                // the title and join the values with commas. Example: label
                                // "Lines" with values 1 and 2 shows "1, 2". Params missing either
                                // fall back to display name and label, like one-time params.
                                periodicalTicket?.params?.filter { !it.isColorful }?.let { params ->
                                    params.forEachIndexed { index, param ->
                                        if (!param.label.isNullOrEmpty() && param.values.isNotEmpty()) {
                                            TicketDetailRow(
                                                param.label ?: "",
                                                param.values.joinToString(", "),
                                                index < params.size - 1,
                                            )
                                        } else {
                                            TicketDetailRow(
                                                param.displayName ?: "",
                                                param.label ?: "",
                                                index < params.size - 1,
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // The uhash card appears when either ticket kind carries a non-empty
                        // uhash. The one-time row also receives the co-activated tickets, while
                        // the periodical row receives an empty list.
                        if (!ticketDetailsState.ticketDetails?.oneTimeTicket?.uHash.isNullOrEmpty() ||
                            !ticketDetailsState.ticketDetails?.periodicalTicket?.uHash.isNullOrEmpty()
                        ) {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp)
                                    .padding(top = 24.dp, bottom = 8.dp)
                                    .background(LannovikTheme.colors.bgDrawer, RoundedCornerShape(16.dp))
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                ticketDetailsState.ticketDetails?.oneTimeTicket?.uHash?.let {
                                    TicketUhashRow(it, ticketDetailsState.activatedWithTickets)
                                }
                                ticketDetailsState.ticketDetails?.periodicalTicket?.uHash?.let {
                                    TicketUhashRow(it, emptyList())
                                }
                            }
                        }

                        // The ticket's display description is preferred, then the one-time
                        // ticket's description. A null result skips the card.
                        val description = if (!ticketDetailsState.ticketDetails?.displayDescription.isNullOrEmpty()) {
                            ticketDetailsState.ticketDetails?.displayDescription
                        } else if (!ticketDetailsState.ticketDetails?.oneTimeTicket?.description.isNullOrEmpty()) {
                            ticketDetailsState.ticketDetails?.oneTimeTicket?.description
                        } else if (!ticketDetailsState.ticketDetails?.oneTimeTicket?.description.isNullOrEmpty()) {
                            ticketDetailsState.ticketDetails?.oneTimeTicket?.description
                        } else {
                            null
                        }
                        if (description != null) {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp)
                                    .padding(top = 24.dp, bottom = 8.dp)
                                    .background(LannovikTheme.colors.bgDrawer, RoundedCornerShape(16.dp))
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                // A description made only of whitespace still draws the card, but
                                // with no text inside it.
                                if (!description.isBlank()) {
                                    Text(
                                        description.boldUppercasedText(),
                                        color = LannovikTheme.colors.fgDefault,
                                        textAlign = TextAlign.Justify,
                                        style = textMedium,
                                    )
                                }
                            }
                        }

                        // If the refund is not allowed, the contact form opens with the support
                        // message and the ticket's uhash.
                        if (ticketDetailsState.ticketDetails?.isTicketReturnable == true) {
                            // The click passes the State holders rather than their values, so the
                            // view model's callback writes the contact form flags and reads the
                            // uhash as they are when it runs.
                            ClickableActionColumn(
                                modifier = Modifier
                                    .padding(horizontal = 24.dp)
                                    .padding(top = 12.dp),
                                items = listOf(
                                    ClickableActionItem(
                                        title = stringResource(R.string.ticketDetailRow_refundTicket),
                                        value = "",
                                        isEnabled = true,
                                        backgroundColor = LannovikTheme.colors.bgDrawer,
                                        onClick = {
                                            checkRefundable(
                                                ticketDetailsViewModel,
                                                context,
                                                showContactFormState,
                                                ticketDetailsStateDelegate,
                                                contactFormMessageState,
                                            )
                                        },
                                    ),
                                ),
                            )
                        }
                        // Reserves room for the overlaid buttons plus a margin. Example: 120dp
                        // plus the initial 80dp gives 200dp before the buttons are measured.
                        Spacer(Modifier.padding(bottom = bottomPadding + buttonsHeight))
                    }
                    // The indicator sits 80dp up when there are bottom buttons, so it clears them,
                    // and 40dp up otherwise.
                    if (showScrollIndicator) {
                        ScrollIndicator(
                            scrollToBottom,
                            Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = if (hasBottomButtons) 80.dp else 40.dp),
                        )
                    }
                }
            }
        }

        // The button overlay sits above the content inside the root box and is composed only once
        // loading has ended.
        if (hasBottomButtons && !ticketDetailsState.isLoading) {
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 32.dp)
                    .navigationBarsPadding()
                    .padding(bottom = 16.dp),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Measures the button column and converts its pixel height to dp with the system
                // display density, storing the result in buttonsHeight. Example: 400px at density
                // 2.5 gives 160dp.
                Column(
                    Modifier
                        .wrapContentSize()
                        .onGloballyPositioned { coordinates ->
                            buttonsHeight = (coordinates.size.height / Resources.getSystem().displayMetrics.density).dp
                        },
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    if (showQrCodeButton) {
                        PrimaryButton(
                            text = stringResource(
                                if (variousTicketActivateWith.size > 1) {
                                    R.string.ticketDetails_showQrCodes
                                } else {
                                    R.string.ticketDetails_showQrCode
                                },
                            ),
                            iconPainter = painterResource(R.drawable.ic_show_qr_code_button),
                            onClick = { showQRCodeDialog = true },
                        )
                    }
                    if (showActivateButton) {
                        // Opens the activation scanner sheet. The activation event effect closes
                        // it again on progress, success or error.
                        PrimaryButton(
                            text = stringResource(R.string.active_next_ticket),
                            onClick = { showActivationScanner = true },
                        )
                    }
                    // Once the ticket has been extended, the button stays visible with an
                    // "extended" label but is disabled. A click asks the view model whether
                    // extension is possible, and its answer surfaces through the extend modal
                    // further down.
                    if (showExtendButton) {
                        PrimaryButton(
                            text = stringResource(
                                if (ticketDetailsState.isAlreadyExtended) {
                                    R.string.extend_validity_extended
                                } else {
                                    R.string.extend_validity
                                },
                            ),
                            enabled = !ticketDetailsState.isAlreadyExtended,
                            onClick = { ticketDetailsViewModel.checkIfExtendValidityPossible() },
                        )
                    }
                    // Also hidden while the ticket is not yet valid, even when showBuyAgainButton
                    // holds.
                    if (showBuyAgainButton && ticketState != TicketDetailsState.NOT_VALID_YET) {
                        PrimaryButton(
                            text = stringResource(R.string.buy_again),
                            onClick = {
                                onBuyAgain(ticketDetailsViewModel, navController, ticketDetailsStateDelegate)
                            },
                        )
                    }
                }
            }
        }
    }

    // The QR dialog is always composed and receives its visibility as a parameter. When the ticket
    // says its code is generated on the device, the view model supplies the code. Otherwise the
    // one-time ticket's API code is used, or a fixed fallback string. The generation flow depends
    // on city id and type, and is DEFAULT when details are missing.
    QRCodeDialog(
        showQRCodeDialog,
        ticketDetailsState.ticketDetails,
        ticketDetailsState.activatedWithTickets,
        if (ticketDetailsState.ticketDetails?.isQrCodeGeneratedByMobile == true) {
            ticketDetailsViewModel.getTicketQrCode()
        } else {
            ticketDetailsState.ticketDetails?.oneTimeTicket?.ticketApiQrCode ?: "tickets.example"
        },
        ticketDetailsState.ticketDetails?.let { QrCodeFlow.qrCodeGenerationFlow(it.cityId, it.cityType) }
            ?: QrCodeFlow.DEFAULT,
    ) { showQRCodeDialog = false }

    // The sheet's expanded flag is created inside this branch, so it starts as false every time
    // the scanner opens.
    if (showActivationScanner) {
        val isScannerSheetExpandedState = remember { mutableStateOf(false) }
        var isScannerSheetExpanded by isScannerSheetExpandedState
        // Dismissing the sheet pauses the purchase timer and asks the scanner to reset.
        BaseBottomSheet(
            title = stringResource(R.string.title_scan_qr_code),
            hasTimer = purchaseManager.hasActivationTimer(),
            expandable = isScannerSheetExpanded,
            content = {
                ScannerSectionContent(
                    ticketActivationManager = ticketActivationManager,
                    ticketDetailsState = ticketDetailsStateDelegate,
                    purchaseManager = purchaseManager,
                    ticketDetailsViewModel = ticketDetailsViewModel,
                    variousTicketActivateWith = variousTicketActivateWith,
                    reinitScannerView = reinitScannerViewState,
                    resetStateOfScanner = resetStateOfScannerState,
                    showActivationError = showActivationErrorState,
                    shouldDismissDialog = isScannerSheetExpandedState,
                    showActivationScanner = showActivationScannerState,
                )()
            },
            heightFraction = 0.9f,
            skipPartiallyExpanded = true,
            onDismiss = {
                purchaseManager.pauseTimer()
                resetStateOfScanner = true
                showActivationScanner = false
            },
        )
    }

    // Activation error modal. Confirming clears the error and reopens the scanner for another
    // attempt, while dismissing only clears it.
    if (showActivationError.first) {
        ErrorDialogBottomModal(
            buttonText = stringResource(R.string.ok_button),
            title = showActivationError.second
                ?: stringResource(AppError.TICKET_ACTIVATION_UNKNOWN_ERROR.messageId),
            isDismissible = true,
            onConfirm = {
                showActivationError = Pair(false, null)
                showActivationScanner = true
            },
            onDismiss = { showActivationError = Pair(false, null) },
        )
    }

    // The extend modal needs a possible activation or paid extension, plus both the info text and
    // the target ticket. Its main button activates when activation is possible and buys otherwise.
    // When both are possible, an extra buy button is added below.
    if ((ticketDetailsState.isPaymentToExtendActivationPossible || ticketDetailsState.isActivationPossible) &&
        ticketDetailsState.additionalInfoBeforeExtendActivation != null &&
        ticketDetailsState.ticketEntityToExtendActivation != null
    ) {
        ErrorDialogBottomModal(
            title = ticketDetailsState.additionalInfoBeforeExtendActivation ?: "",
            buttonText = if (ticketDetailsState.isActivationPossible) {
                stringResource(R.string.active_next_ticket)
            } else {
                stringResource(R.string.buy_ticket)
            },
            isDismissible = true,
            additionalContent = {
                if (ticketDetailsState.isActivationPossible && ticketDetailsState.isPaymentToExtendActivationPossible) {
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp, vertical = 16.dp),
                        text = stringResource(R.string.buy_ticket),
                        onClick = {
                            val extendActivationPossibleResult = ticketDetailsState.extendActivationPossibleResult
                            if (extendActivationPossibleResult != null) {
                                // When there is no target ticket, the state is reset. When there
                                // is no possibility result, an unknown-error message is shown
                                // instead.
                                val ticketEntityToExtendActivation = ticketDetailsState.ticketEntityToExtendActivation
                                if (ticketEntityToExtendActivation != null) {
                                    LannovikNavigationActions(navController).navigateToPurchaseTicketToExtendActivationValidity(
                                        ticketEntityToExtendActivation,
                                        extendActivationPossibleResult.ticketCount,
                                        extendActivationPossibleResult.ticketIds ?: emptyList(),
                                    )
                                } else {
                                    ticketDetailsViewModel.resetState()
                                }
                            } else {
                                ticketDetailsViewModel.showError(context.getString(AppError.UNKNOW_ERROR.messageId))
                            }
                        },
                    )
                }
            },
            onConfirm = {
                val extendActivationPossibleResult = ticketDetailsState.extendActivationPossibleResult
                val ticketEntityToExtendActivation = ticketDetailsState.ticketEntityToExtendActivation
                if (ticketDetailsState.isActivationPossible) {
                    // handleExtendActivation reads the state holder again, so it works from the
                    // values current at the time of the click.
                    handleExtendActivation(ticketDetailsStateDelegate, ticketActivationManager, ticketDetailsViewModel, context, navController)
                } else if (extendActivationPossibleResult != null && ticketEntityToExtendActivation != null) {
                    LannovikNavigationActions(navController).navigateToPurchaseTicketToExtendActivationValidity(
                        ticketEntityToExtendActivation,
                        extendActivationPossibleResult.ticketCount,
                        extendActivationPossibleResult.ticketIds ?: emptyList(),
                    )
                } else {
                    // Reached when activation is not possible and the result or target ticket is
                    // missing. Resetting the view model state closes the modal.
                    ticketDetailsViewModel.resetState()
                }
            },
            onDismiss = { ticketDetailsViewModel.resetState() },
        )
    }

    // Generic error modal. It shows only when no extend option is pending, so it never opens
    // together with the extend modal. Both of its buttons reset the view model state.
    if (!ticketDetailsState.isPaymentToExtendActivationPossible &&
        !ticketDetailsState.isActivationPossible &&
        ticketDetailsState.errorMessage != null
    ) {
        ErrorDialogBottomModal(
            buttonText = stringResource(R.string.gotIt),
            title = ticketDetailsState.errorMessage ?: "",
            isDismissible = true,
            onConfirm = { ticketDetailsViewModel.resetState() },
            onDismiss = { ticketDetailsViewModel.resetState() },
        )
    }

    // The contact form is always composed. Its initial message is the refund support message when
    // checkRefundable set one. Otherwise it is a line with the ticket's uhash and, when present,
    // the display name in parentheses. Dismissing clears both the flag and the message.
    ContactFormDirectHandler(
        FormContactType.TICKET_DETAILS,
        showContactForm = showContactForm,
        initMessage = contactFormMessage
            ?: "Ticket uhash: ${ticketDetailsState.ticketDetails?.uhash} ${
                if (!ticketDetailsState.ticketDetails?.displayTicketName.isNullOrEmpty()) {
                    "(${ticketDetailsState.ticketDetails?.displayTicketName})"
                } else {
                    ""
                }
            } ",
        onDismiss = {
            showContactForm = false
            contactFormMessage = null
        },
    )

    // The null check on floatingLogoUrl comes first, so the !! below has a value to read. Closing
    // the logo clears both values, so it stays hidden until the bar reports again.
    if (showFloatingLogo && floatingLogoUrl != null) {
        FloatingLogo(floatingLogoUrl!!, screenSize) {
            showFloatingLogo = false
            floatingLogoUrl = null
        }
    }

    // Confirming sends the refund and goes home, refreshing tickets and wallet when the wallet was
    // refunded. Dismissing only resets view model state.
    if (ticketDetailsState.refundInfo != null) {
        // The title and description come from the first and second values of refundInfo. A missing
        // part becomes an empty string.
        ErrorDialogBottomModal(
            title = ticketDetailsState.refundInfo?.first ?: "",
            description = ticketDetailsState.refundInfo?.second ?: "",
            buttonText = stringResource(R.string.confirmRefund),
            onConfirm = {
                confirmRefund(ticketDetailsViewModel, navController)
            },
            onDismiss = { ticketDetailsViewModel.resetState() },
        )
    }
}

// Stores the measured height (in pixels taken as dp) plus 16dp of spacing.
private fun Modifier.onHeightMeasured(
    heightState: MutableState<Dp>,
): Modifier = onGloballyPositioned {
    heightState.value = it.size.height.dp + 16.dp
}

/**
 * Pulsing round button that scrolls the details to the end when tapped.
 */
@Composable
fun ScrollIndicator(
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // One infinite transition drives both animations below. Each lasts 1.5 seconds and reverses,
    // so the 0 to 8dp downward bob and the 0.3 to 1 alpha fade move in step.
    val infiniteTransition = rememberInfiniteTransition(label = "scroll_indicator")
    
    val offsetY by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 8f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        ),
        label = "offset_animation"
    )
    
    val fadeProgress by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alpha_animation"
    )

    // The offset lambda is read during layout, so animation frames move the box without
    // recomposing it. Clipping before clickable keeps the ripple inside the circle, and alpha
    // fades the background and the icon together.
    Box(
        modifier = modifier
            .size(48.dp)
            .offset { IntOffset(0, offsetY.dp.roundToPx()) }
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .alpha(fadeProgress)
            .background(
                color = LannovikTheme.colors.fgAccent.copy(alpha = 0.6f),
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.ArrowDownward,
            contentDescription = "Scroll down",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}

internal fun setBackDialogVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun isBackDialogVisible(state: MutableState<Boolean>): Boolean = state.value
/**
 * Reads the current value from the holder. The helpers below call it inside callbacks, so they see
 * the latest view model state rather than the state at composition.
 */
private fun readTicketDetailsState(state: State<lannovik.lannovik.aaaredesign.screens.ticketDetails.TicketDetailsState>): lannovik.lannovik.aaaredesign.screens.ticketDetails.TicketDetailsState = state.value
internal fun setPendingPair(state: MutableState<Pair<Boolean, Any?>>, pair: Pair<Boolean, Any?>) { state.value = pair }
internal fun setRefundDialogVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setSupportVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun setContactFormVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setContactFormMessage(state: MutableState<String?>, value: String) { state.value = value }
private fun setActivationMessage(state: MutableState<String>, value: String) { state.value = value }
private fun setCityId(state: MutableState<Int?>, value: Int?) { state.value = value }

private fun setCollapsed(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setExpanded(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setScrollIndicatorHeight(state: MutableState<Dp>, height: Float) { state.value = height.dp }
private fun setDetailsVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setTicketDetailsState(
    state: MutableState<lannovik.lannovik.aaaredesign.constants.enums.TicketDetailsState>,
    newState: lannovik.lannovik.aaaredesign.constants.enums.TicketDetailsState
) { state.value = newState }
private fun setSelectedTicketId(state: MutableState<String>, value: String) { state.value = value }

private fun setContentSize(state: MutableState<IntSize>, size: IntSize) { state.value = size }

private fun scrollToBottom(scope: CoroutineScope, state: ScrollState) {
    scope.launch { state.animateScrollTo(state.maxValue) }
}

private fun onBackPressed(controller: NavHostController, state: MutableState<Boolean>) {
    if (isBackDialogVisible(state)) setBackDialogVisible(state, false) else controller.popBackStack()
}

private fun onSizeChanged(state: MutableState<IntSize>, coordinates: LayoutCoordinates) {
    setContentSize(state, coordinates.size)
}

@OptIn(ExperimentalSharedTransitionApi::class)
private fun navigateWithTransition(scope: CoroutineScope, scope1: SharedTransitionScope, controller: NavHostController) {
    scope.launch {
        if (!scope1.isTransitionActive) controller.popBackStack()
    }
}

private fun applyDetailsUpdate(state: MutableState<Boolean>, state1: MutableState<String>, z: Boolean, s: String) {
    setDetailsVisible(state, z)
    setSelectedTicketId(state1, s)
}

/**
 * Asks the view model whether the ticket can be refunded, handing it a callback. The callback
 * opens the contact form and stores a prefilled support message. The uhash in that message is read
 * when the view model runs the callback, not when the button was tapped.
 */
private fun checkRefundable(
    model: TicketDetailsViewModel,
    context: Context,
    showContactForm: MutableState<Boolean>,
    ticketDetailsState: State<lannovik.lannovik.aaaredesign.screens.ticketDetails.TicketDetailsState>,
    contactFormMessage: MutableState<String?>
) {
    model.checkIfTicketRefundable {
        setContactFormVisible(showContactForm, true)
        // The message is the support text, a newline, then the uhash. Example: support text
        // "Refund" and uhash "abc" give "Refund" followed by "abc" on the next line.
        setContactFormMessage(
            contactFormMessage,
            context.getString(R.string.ticketDetailRow_refundTicketSupportMessage) + "\n" + readTicketDetailsState(ticketDetailsState).ticketDetails?.uhash
        )
    }
}

/**
 * The view model decides when to continue and passes the value that becomes the second argument to
 * navigateToPurchaseTicket. The first argument is the current ticket's uhash, read at that moment.
 */
private fun onBuyAgain(model: TicketDetailsViewModel, controller: NavHostController, state: State<lannovik.lannovik.aaaredesign.screens.ticketDetails.TicketDetailsState>) {
    model.onBuyAgainClicked {
        val actions = LannovikNavigationActions(controller)
        actions.navigateToPurchaseTicket(readTicketDetailsState(state).ticketDetails?.uhash, it)
    }
}

private fun resetTimerState(
    manager: PurchaseManager,
    state: MutableState<Pair<Boolean, Any?>>,
    state1: MutableState<Boolean>
) {
    setPendingPair(state, Pair(false, null))
    setTimerActive(state1, false)
    manager.pauseTimer()
}

internal fun setTimerActive(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// Activates the extension right away when possible, otherwise opens the purchase flow for it.
private fun handleExtendActivation(
    state: State<lannovik.lannovik.aaaredesign.screens.ticketDetails.TicketDetailsState>,
    manager: TicketActivationManager,
    model: TicketDetailsViewModel,
    context: Context,
    controller: NavHostController
) {
    // Every read goes through the holder, so each step sees fresh state. When activation is
    // possible, the activation manager is called with an empty QR code, the count, ticket type id
    // and ids from the possibility result, the ticket to activate, and the ticket's city id. A
    // missing result shows the unknown-error message.
    if (readTicketDetailsState(state).isActivationPossible == true) {
        readTicketDetailsState(state).extendActivationPossibleResult?.let {
            manager.onTicketActivate(
                qrCode = "",
                activationTicketCount = it.ticketCount,
                ticketForActivationEntity = readTicketDetailsState(state).ticketToActivateEntityToExtendActivation,
                variousTicketEntity = null,
                extendTicketCityId = readTicketDetailsState(state).ticketDetails?.cityId,
                ticketTypeId = it.ticketTypeId,
                ticketsIds = it.ticketIds
            )
        } ?: run {
            model.showError(context.getString(AppError.UNKNOW_ERROR.messageId))
        }
    } else {
        // Otherwise the extension purchase flow opens with the result's count as the minimum
        // purchase and its ids, or an empty list. A missing target ticket resets the state, and a
        // missing result shows the unknown error.
        readTicketDetailsState(state).extendActivationPossibleResult?.let { result ->
            readTicketDetailsState(state).ticketEntityToExtendActivation?.let {
                val actions = LannovikNavigationActions(controller)
                actions.navigateToPurchaseTicketToExtendActivationValidity(
                    ticketEntity = it,
                    minimumTicketPurchaseCount = result.ticketCount,
                    ticketsIds = result.ticketIds ?: emptyList()
                )
            } ?: kotlin.run {
                model.resetState()
            }
        } ?: kotlin.run {
            model.showError(context.getString(AppError.UNKNOW_ERROR.messageId))
        }
    }
}

/**
 * Navigation happens only inside the view model's callback, never directly on the click. The flag
 * it passes chooses between the two home navigations.
 */
private fun confirmRefund(model: TicketDetailsViewModel, controller: NavHostController) {
    model.onRefundConfirmed { shouldRefreshWallet ->
        if (shouldRefreshWallet) {
            LannovikNavigationActions(controller).navigateToHome(withRefreshTicketsAndWallet = true)
        } else {
            LannovikNavigationActions(controller).navigateToHome()
        }
    }
}
