/*
 * Shows a help bottom sheet that starts on an intro page offering two ways to get in touch: an
 * in-app contact form or a Messenger conversation. The view model's state drives which content is
 * shown, and its send status replaces the pages with a failure or success dialog once a message
 * has been sent. The composable keeps its own local state: which page is visible, a short cooldown
 * flag for the Messenger button, and the last submitted form values that the retry action sends
 * again. Both result dialogs call resetState on the view model before onDismiss, while the sheet's
 * own dismiss first steps back from the form to the intro page.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.body
import lannovik.lannovik.aaaredesign.ui.heading3
import lannovik.lannovik.aaaredesign.utils.MessengerUtils

/**
 * The caller controls whether the sheet exists, and closing it only happens by the caller reacting
 * to onDismiss. The view model defaults to a Hilt-provided instance, and tests or previews can
 * pass their own.
 */
@Composable
fun ContactFormPickerModal(
    model: ContactFormPickerViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    // Every branch below reads reportSendingStatus from this value, so each new state emitted by
    // the view model recomposes the sheet and can swap pages for dialogs.
    val uiState by model.state.collectAsStateWithLifecycle()
    // Captured here during composition because the Messenger click lambda is not composable and
    // cannot read LocalContext itself.
    val context = LocalContext.current

    // false shows the intro page and true shows the form. Only the email button sets it to true,
    // and only the sheet's dismiss handler sets it back to false. It is held with plain remember,
    // so it survives recomposition but resets whenever the composable leaves composition.
    var showContactForm by remember { mutableStateOf(false) }

    // Set to true on the first Messenger tap and cleared by the effect below. While it is true,
    // further taps are ignored and the button shows the borderless icon.
    var isMessengerOpening by remember { mutableStateOf(false) }

    // Last submitted values, reused by the retry action
    var fullNameHolder by remember { mutableStateOf("") }
    var emailHolder by remember { mutableStateOf("") }
    var problemDescHolder by remember { mutableStateOf("") }

    // Re-enable the Messenger button after a short delay
    LaunchedEffect(isMessengerOpening) {
        // The effect restarts on every change of the key. The run started when the flag flips back
        // to false does nothing, so only a false-to-true change starts the countdown. Leaving
        // composition cancels a pending delay.
        if (isMessengerOpening) {
            // 2000 ms, so a tap at time t blocks any further Messenger taps until t + 2 s.
            delay(2000)
            isMessengerOpening = false
        }
    }

    // isVisible is always true and the title is empty, so this composable never hides itself
    // through the sheet.
    BaseBottomSheet(
        content = {
            if (uiState.reportSendingStatus == ReportSendStatus.SEND_FAILED) {
                // The retry sends the stored values again. Dismissing clears the status
                // in the view model before dismissing, so that status does not carry over if this
                // view model is reused when the sheet opens again.
                ErrorDialogBottomModal(
                    title = stringResource(R.string.settings_needHelpContactYourMessageSendErrorMessageTitle),
                    description = stringResource(R.string.settings_needHelpContactYourMessageSendErrorMessageDesc) ,
                    buttonText = stringResource(R.string.tryAgainButton),
                    onConfirm = {
                        model.reportUserMessage(
                            name = fullNameHolder,
                            email = emailHolder,
                            message = problemDescHolder
                        )
                    },
                    onDismiss = {
                        model.resetState()
                        onDismiss()
                    }
                )
            } else if (uiState.reportSendingStatus == ReportSendStatus.SEND_SUCCESSFULLY) {
                // The button and dismissing do the same thing here: clear the status, then close.
                ErrorDialogBottomModal(
                    title = stringResource(R.string.settings_needHelpContactYourMessageSendSuccessMessageTitle),
                    description = stringResource(R.string.settings_needHelpContactYourMessageSendSuccessMessageDesc),
                    buttonText = stringResource(R.string.great),
                    hasErroIcon = true,
                    customErrorIconContent = {
                        Image(
                            painter = painterResource(R.drawable.success_illustration),
                            contentDescription = null,
                        )
                    },
                    onConfirm = {
                        model.resetState()
                        onDismiss()
                    },
                    onDismiss = {
                        model.resetState()
                        onDismiss()
                    },
                )
            } else {
                // Keyed on showContactForm, so this only animates moving between the intro page
                // and the form. The result dialogs above replace it without this transition.
                // Moving forward slides the new page in from 30% of the width on the right while
                // the old page slides left, and moving back mirrors this. For example, a 400 px
                // wide sheet gives a 120 px offset. Both pages also scale from or to 0.9. The
                // outgoing fade takes 200 ms against the 400 ms slide, so the old page is gone
                // halfway through.
                AnimatedContent(
                    targetState = showContactForm,
                    transitionSpec = {
                        if (targetState) {
                            (slideInHorizontally(
                                animationSpec = tween(400, easing = FastOutSlowInEasing),
                                initialOffsetX = { fullWidth -> (fullWidth * 0.3).toInt() } // Slide from right
                            ) + scaleIn(
                                animationSpec = tween(400, easing = FastOutSlowInEasing),
                                initialScale = 0.9f
                            ) + fadeIn(
                                animationSpec = tween(400),
                            )) togetherWith (slideOutHorizontally(
                                animationSpec = tween(400, easing = FastOutSlowInEasing),
                                targetOffsetX = { fullWidth -> -(fullWidth * 0.3).toInt() } // Slide to left
                            ) + scaleOut(
                                animationSpec = tween(400, easing = FastOutSlowInEasing),
                                targetScale = 0.9f
                            ) + fadeOut(
                                animationSpec = tween(200)
                            ))
                        } else {
                            (slideInHorizontally(
                                animationSpec = tween(400, easing = FastOutSlowInEasing),
                                initialOffsetX = { fullWidth -> -(fullWidth * 0.3).toInt() } // Slide from left
                            ) + scaleIn(
                                animationSpec = tween(400, easing = FastOutSlowInEasing),
                                initialScale = 0.9f
                            ) + fadeIn(
                                animationSpec = tween(400)
                            )) togetherWith (slideOutHorizontally(
                                animationSpec = tween(400, easing = FastOutSlowInEasing),
                                targetOffsetX = { fullWidth -> (fullWidth * 0.3).toInt() } // Slide to right
                            ) + scaleOut(
                                animationSpec = tween(400, easing = FastOutSlowInEasing),
                                targetScale = 0.9f
                            ) + fadeOut(
                                animationSpec = tween(200)
                            ))
                        }
                    }
                ) { showForm ->
                    if (showForm) {
                        // Receives the current status, and calls back with the three entered
                        // strings when the user submits.
                        SendContactMessageContent(
                            status = uiState.reportSendingStatus,
                        ) { fullName, email, problemDesc ->
                            fullNameHolder = fullName
                            // The values are stored before sending so that, if the status becomes
                            // SEND_FAILED, the retry dialog resends exactly this input.
                            emailHolder = email
                            problemDescHolder = problemDesc
                            // Starting the send is left to the view model. This composable only
                            // reacts to the reportSendingStatus it emits afterwards.
                            model.reportUserMessage(
                                fullName, email, problemDesc,
                            )
                        }
                    } else {
                        // Intro page, centred with 8 dp between items and 24 dp side padding.
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                        ) {
                            // The background is applied before size, so the circle is drawn behind
                            // the 40 dp icon area and the glyph is tinted white on top of it.
                            Icon(
                                imageVector = Icons.Filled.QuestionMark,
                                contentDescription = null,
                                modifier = Modifier
                                    .background(
                                        color = LannovikTheme.colors.fgSuccess,
                                        shape = CircleShape,
                                    )
                                    .size(40.dp),
                                tint = Color.White,
                            )
                            Text(
                                text = stringResource(R.string.settings_needHelp),
                                style = heading3,
                                color = LannovikTheme.colors.fgDefault,
                            )
                            Text(
                                text = stringResource(R.string.settings_needHelpDesc),
                                style = body,
                                color = LannovikTheme.colors.fgSecondary,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.fillMaxWidth()
                            )
                            SeparatorLineView(16.dp)

                            // Email option, which switches the sheet to the contact form.
                            PrimaryButton(
                                text = stringResource(R.string.settings_needHelpContactViaLannovik),
                                icon = Icons.Outlined.Email,
                                contentColor = LannovikTheme.colors.fgDefault,
                                containerColor = LannovikTheme.colors.bgControl
                            ) {
                                // The only place that moves forward to the form. The
                                // AnimatedContent above plays the forward transition.
                                showContactForm = true
                            }
                            // The text is empty because customContent supplies the whole label, an
                            // image that animates between two drawables whenever
                            // isMessengerOpening changes.
                            PrimaryButton(
                                text = "",
                                customContent = {
                                    AnimatedContent(
                                        targetState = isMessengerOpening,
                                    ) {
                                        // true shows messenger_borderless_icon for the cooldown,
                                        // and false shows the normal messenger_icon.
                                        Image(
                                            painter = painterResource(if (it) R.drawable.messenger_borderless_icon else R.drawable.messenger_icon),
                                            contentDescription = null,
                                            modifier = Modifier.size(24.dp),
                                        )
                                    }
                                },
                                containerColor = LannovikTheme.colors.bgControl,
                                modifier = Modifier.padding(bottom = 8.dp)
                            ) {
                                // Taps during the 2-second window do nothing, so repeated taps
                                // cannot open the conversation more than once per window.
                                if (!isMessengerOpening) {
                                    // Set before the call, so the icon swap and the cooldown start
                                    // no matter what openConversation does.
                                    isMessengerOpening = true
                                    // Receives the context captured during composition, together
                                    // with the string literal shown.
                                    MessengerUtils.openConversation(
                                        context,
                                        "MESSENGER_PAGE_ID"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        },
        isVisible = true,
        title = "",
        onDismiss = {
            if (uiState.reportSendingStatus != ReportSendStatus.SEND_IN_PROGRESS && uiState.reportSendingStatus != ReportSendStatus.SEND_SUCCESSFULLY) {
                // Dismissal is ignored while a send is in progress and after a successful send. In
                // the success case, the success dialog's own button or dismiss closes the sheet.
                // In any other status, the first dismiss from the form returns to the intro page,
                // and a dismiss from the intro page closes the sheet through the caller.
                if (showContactForm) {
                    // Sets the target back to false, so the AnimatedContent plays the backward
                    // transition.
                    showContactForm = false
                } else {
                    // This path does not call resetState, unlike the result dialogs.
                    onDismiss()
                }
            }
        }
    )
}
