/*
 * Renders a contact form with name, email and message fields, and hands the three texts to
 * onMessageSent when Send is tapped. The fields start from the arguments or, for name and email,
 * from the current user data of the activity view model, and each lives in its own remembered
 * state. A derived state turns those texts into the Send button's enabled flag. The button sits in
 * a bar pinned to the bottom of a Box, and the bar reports its measured height so the scrolling
 * column can pad its bottom by that amount. A spinner overlay covers the form while status is
 * SEND_IN_PROGRESS.
 */
package lannovik.lannovik.aaaredesign.components.modals.contanctFormPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.SeparatorLineView
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputWithTitle
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.extensions.isEmailValid

/**
 * A null name or email falls back to the user data, and problem is both the initial message and
 * the prefix ignored by validation. Status only controls the spinner overlay.
 */
@Composable
fun SendContactMessageContent(
    name: String? = null,
    email: String? = null,
    problem: String? = null,
    status: ReportSendStatus = ReportSendStatus.SEND_NOT_STARTED,
    onMessageSent: (name: String, email: String, problem: String) -> Unit
) {
    // The cast throws ClassCastException if LocalUserState provides any other type.
    val viewModel = LocalUserState.current as LannovikActivityViewModel
    // Destructuring skips the first component and uses the second and third as name and email
    // fallbacks.
    val (_, userName, userEmail) = viewModel.currentUserData
    // Without remember keys the start value is computed once, so later changes to the name
    // argument or the user data do not reset what the user typed.
    val nameState = remember { mutableStateOf(name ?: userName ?: "") }
    val emailState = remember { mutableStateOf(email ?: userEmail ?: "") }
    val problemState = remember { mutableStateOf(problem ?: "") }
    // Set only when the email field loses focus, so a short invalid address is flagged after the
    // user leaves the field rather than while typing.
    val emailErrorShown = remember { mutableStateOf(false) }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // Density for converting px to dp
    val density = LocalDensity.current

    // Create FocusRequesters for each input field
    val nameFocusRequester = remember { FocusRequester() }
    val emailFocusRequester = remember { FocusRequester() }
    val problemFocusRequester = remember { FocusRequester() }

    // Create BringIntoViewRequesters for fields that need scrolling
    val emailBringIntoViewRequester = remember { BringIntoViewRequester() }
    val problemBringIntoViewRequester = remember { BringIntoViewRequester() }

    // Held once so validation keeps stripping the original prefill even if the problem argument
    // later changes.
    val initialProblem = remember { problem ?: "" }
    // Recomputed only when one of the three field states changes. With a prefill of "Route: " and
    // text "Route:  bus   late", removing the prefix leaves " bus   late", collapsing whitespace
    // and trimming gives "bus late" (8 characters), so Send stays disabled. If the user edits the
    // prefill, removePrefix leaves the whole text.
    val isSendEnabled by remember {
        derivedStateOf {
            // Filter out the initial problem text from user's input
            val filteredProblem = problemState.value.removePrefix(initialProblem)
            val trimmedProblem = filteredProblem.replace(Regex("\\s+"), " ").trim()

            // The name needs at least 3 characters, untrimmed, and the cleaned message needs at
            // least 11.
            nameState.value.length > 2 &&
                    emailState.value.isEmailValid() &&
                    trimmedProblem.length > 10
        }
    }

    // Used as the bottom padding until the bottom bar has been measured.
    val bottomBarHeight = remember { mutableStateOf(80.dp) }

    Box(contentAlignment = Alignment.TopStart) {
        // The paddings come after verticalScroll, so they lengthen the scrollable content by the
        // navigation bar, the keyboard and the bottom bar. This lets the last field scroll above
        // all three.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .navigationBarsPadding()
                .imePadding()
                .padding(bottom = bottomBarHeight.value),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            AppInputWithTitle(
                input = nameState.value,
                title = stringResource(R.string.settings_needHelpContactName),
                modifier = Modifier.focusRequester(nameFocusRequester),
                hint = stringResource(R.string.settings_needHelpContactName),
                onNewInput = {
                    nameState.value = it
                },
                onCleanInput = { nameState.value = "" })
            SeparatorLineView(horizontalPadding = 24.dp)
            AppInputWithTitle(
                input = emailState.value,
                title = stringResource(R.string.email),
                modifier = Modifier
                    .focusRequester(emailFocusRequester)
                    .bringIntoViewRequester(emailBringIntoViewRequester)
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            // Scroll to make the field visible when focused
                            coroutineScope.launch {
                                // The short delay runs the scroll request after the focus event
                                // itself. Each focus gain launches a separate coroutine.
                                delay(100)
                                emailBringIntoViewRequester.bringIntoView()
                            }
                        } else {
                            // A blank or valid address clears the flag, so emptying the field
                            // hides the warning after focus leaves.
                            emailErrorShown.value =
                                emailState.value.isEmailValid().not() && emailState.value.isNotBlank()
                        }
                    },
                hint = stringResource(R.string.emailPlaceholder),
                onNewInput = {
                    emailState.value = it
                },
                onCleanInput = { emailState.value = "" }
            )
            // "abc" shows no warning while focused but does once focus leaves. A 12-character
            // invalid text such as "john.doe@mai" shows it while typing.
            if (emailState.value.isEmailValid().not() && (emailState.value.length > 11 || emailErrorShown.value)) {
                WarningIconMessage(
                    modifier = Modifier
                        .padding(start = 24.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    message = stringResource(R.string.passengerEmailIncorrect)
                )
            }
            SeparatorLineView(horizontalPadding = 24.dp)
            AppInputWithTitle(
                input = problemState.value,
                title = stringResource(R.string.settings_needHelpContactYourMessageTitle),
                modifier = Modifier
                    .focusRequester(problemFocusRequester)
                    .bringIntoViewRequester(problemBringIntoViewRequester)
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            // Scroll to make the field visible when focused
                            coroutineScope.launch {
                                delay(100)
                                problemBringIntoViewRequester.bringIntoView()
                            }
                        }
                    },
                hint = stringResource(R.string.settings_needHelpContactYourMessageDesc),
                onNewInput = { newText ->
                    problemState.value = newText
                    // Ensure the field stays in view as text grows
                    coroutineScope.launch {
                        // Every keystroke launches its own delayed request, which keeps the
                        // growing field's bottom visible.
                        delay(50)
                        problemBringIntoViewRequester.bringIntoView()
                    }
                },
                onCleanInput = { problemState.value = "" },
                maxLines = Int.MAX_VALUE
            )
        }
        // Drawn over the scrolling column at the bottom. Its background hides content scrolled
        // beneath it.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(LannovikTheme.colors.bgDrawer)
                .navigationBarsPadding()
                .onGloballyPositioned {
                    // The size excludes the navigation bar inset because that padding precedes
                    // this modifier, and the scrolling column adds its own navigationBarsPadding.
                    // For example, 240 px at density 3 becomes 80.dp.
                    val heightInPx = it.size.height
                    bottomBarHeight.value = with(density) { heightInPx.toDp() }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SeparatorLineView(topPadding = 16.dp)
            PrimaryButton(
                modifier = Modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
                text = stringResource(R.string.send),
                enabled = isSendEnabled
            ) {
                // The keyboard is hidden first. The raw message, including any prefill and extra
                // whitespace, is passed on.
                softwareKeyboardController?.hide()
                onMessageSent(nameState.value, emailState.value, problemState.value)
            }
        }
        // matchParentSize stretches the overlay over both columns, but only for SEND_IN_PROGRESS.
        if (status == ReportSendStatus.SEND_IN_PROGRESS) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(LannovikTheme.colors.bgDrawer),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
