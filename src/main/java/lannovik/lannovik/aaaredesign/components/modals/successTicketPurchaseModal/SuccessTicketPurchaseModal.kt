/*
 * Shows the screen after a successful ticket purchase, either for the user's own account or for a
 * paired phone number. When first composed it asks SuccessTicketPurchaseViewModel to derive ticket
 * details from the payment response and purchase parameters, then follows the view model's
 * uiState. While uiState.isLoading is true a spinner is shown; otherwise a scrolling summary
 * appears with bottom-anchored buttons. A ticket awaiting activation takes precedence over the
 * plain bought-ticket list, and only that case offers the activation help dialog. Both the "nice"
 * button and ticket clicks lead back to home through LannovikNavigationActions.
 */
package lannovik.lannovik.aaaredesign.components.modals.successTicketPurchaseModal

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.modals.WhereToFindCodeDialog
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.components.views.tickets.BaseTicketView
import lannovik.lannovik.aaaredesign.components.views.tickets.TicketsStackView
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPaymentStatusResponse
import lannovik.lannovik.aaaredesign.models.tickets.BoughtTicketItemWithValidity
import lannovik.lannovik.aaaredesign.models.tickets.ToActivateTicketItem
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading2
import lannovik.lannovik.aaaredesign.utils.extensions.boldUppercasedText

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SuccessTicketPurchaseModal(
    navController: NavHostController,
    isForPairedAccount: Boolean = false,
    pairedPhoneNumber: String = "",
    ticketPurchaseParams: String? = null,
    checkPaymentResponse: CheckPaymentStatusResponse,
    viewModel: SuccessTicketPurchaseViewModel = hiltViewModel()
) {
    // Collection is lifecycle-aware, so updates stop while the owner is below the started state
    // and resume afterwards.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Kept with remember rather than in the view model, so it survives recomposition but not
    // leaving the composition.
    var showActivationModalInfo by remember {
        mutableStateOf(false)
    }
    // The Unit key runs the load once per entry into the composition; later changes to
    // checkPaymentResponse or ticketPurchaseParams do not trigger another load.
    LaunchedEffect(Unit) {
        viewModel.getTicketsDetailsFromResponse(checkPaymentResponse, ticketPurchaseParams)
    }
    val model = LocalUserState.current
    val activityTheme by model.currentTheme.collectAsState()
    // The gradient gets three stops under the DAWN theme and two under any other theme.
    val colors = buildList {
        add(LannovikTheme.colors.startBgColor)
        if (model.currentTheme.value == LannovikTheme.AppTheme.DAWN)
            add(LannovikTheme.colors.middleBgColor)
        add(LannovikTheme.colors.endBgColor)
    }

    // Keyed on the loading flag, so the content animates only when it flips between spinner and
    // summary, not on every uiState change.
    AnimatedContent(
        uiState.isLoading, modifier = Modifier.background(
            Brush.linearGradient(
                colors = colors,
                start = Offset(0f, 0f),
                end = Offset(0f, Float.POSITIVE_INFINITY)
            )
        )
    )
    { loading ->
        if (loading) {
            // Centres the indicator over the whole gradient area while details are loading.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // The Column and the button Box below are siblings in AnimatedContent's content, so
            // they overlap; the buttons sit on top of the lower part of the scrolling summary.
            Column(
                verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.Top),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp)
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .padding(top = TopAppBarDefaults.MediumAppBarCollapsedHeight)
                    .verticalScroll(rememberScrollState())
            ) {

                // The title switches on isForPairedAccount only, not on which ticket data is
                // present.
                Text(
                    text = if (isForPairedAccount) stringResource(R.string.successTicketPurchase_forPairedtitle) else stringResource(
                        R.string.successTicketPurchase_title
                    ),
                    color = LannovikTheme.colors.fgDefaultHeader,
                    textAlign = TextAlign.Center,
                    style = heading2,
                )
                // The paired phone number is both formatted into the description and passed as the
                // bold part; an empty default number leaves nothing to bold.
                if (isForPairedAccount)
                    PartialBoldText(
                        text = stringResource(
                            R.string.successTicketPurchase_forPairedDesc,
                            pairedPhoneNumber
                        ),
                        textColor = LannovikTheme.colors.fgDefaultHeader,
                        boldText = pairedPhoneNumber,
                        textAlign = TextAlign.Center,
                        style = body, highlight = true
                    )
                // If an activation ticket exists, this branch renders and the elvis branch is
                // skipped; the bought-ticket list is shown only when boughtTicketForActivation is
                // null.
                uiState.boughtTicketForActivation?.let {
                    Text(
                        text = stringResource(R.string.successTicketPurchase_descActivation).boldUppercasedText(),
                        color = LannovikTheme.colors.fgDefaultHeader,
                        textAlign = TextAlign.Center,
                        style = body,
                    )
                    // The stops hint appears only when from and to stop names, the from stop id
                    // and the line id are all non-null and non-empty; one missing field hides it.
                    if (!it.fromStopName.isNullOrEmpty() && !it.toStopName.isNullOrEmpty() && !it.fromStopId.isNullOrEmpty() && !it.lineId.isNullOrEmpty()) {
                        Text(
                            text = stringResource(R.string.successTicketPurchase_descActivationStops).boldUppercasedText(),
                            color = LannovikTheme.colors.fgDefaultHeader,
                            textAlign = TextAlign.Center,
                            style = body,
                        )
                    }
                    // Shows the activation ticket with its count as the quantity; no click handler
                    // is passed here. In the else branch, a list with more than one ticket becomes
                    // a stack built from the first item and the size. A list of zero or one goes
                    // to BaseTicketView with firstOrNull, which is null when the list is empty.
                    BaseTicketView(
                        controller = navController,
                        style = ToActivateTicketItem(),
                        activatedTicketEntity = it,
                        ticketQuantity = it.count
                    )
                } ?: uiState.boughtTicket?.let { list ->
                    if (list.size > 1) TicketsStackView(
                        null,
                        list.firstOrNull(),
                        true,
                        list.size,
                        false
                    )
                    else BaseTicketView(
                        controller = navController,
                        style = BoughtTicketItemWithValidity(),
                        singleVariousTicketEntity = list.firstOrNull(),
                        onVariousTicketClick = {
                            if (isForPairedAccount) LannovikNavigationActions(navController).navigateToHome()
                            else LannovikNavigationActions(navController).navigateToHome(it.id)
                        })
                }
            }
            // Fills the screen and aligns its content to the bottom, keeping the buttons 32 dp
            // above the navigation bar inset whatever the summary's scroll position.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .padding(horizontal = 24.dp, vertical = 32.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The help button follows the same null check as the activation branch above,
                    // so it appears only when that branch rendered.
                    if (uiState.boughtTicketForActivation != null)
                        PrimaryButton(
                            text = stringResource(R.string.howActivate)
                        ) {
                            showActivationModalInfo = true
                        }
                    PrimaryButton(
                        text = stringResource(R.string.nice)
                    ) {
                        // Both account modes leave this screen the same way, unlike the ticket
                        // click, which passes a ticket id only for the user's own account.
                        LannovikNavigationActions(navController).navigateToHome()
                    }
                }
            }
        }
    }
    // Composed outside AnimatedContent, so the dialog is not part of the loading transition.
    if (showActivationModalInfo)
        // If no activation ticket is present when the dialog shows, -1 is passed as the city id.
        WhereToFindCodeDialog(
            uiState.boughtTicketForActivation?.cityId ?: -1,
            onDismiss = { showActivationModalInfo = false }
        )
}
