/*
 * Renders the phone-number login screen and drives its SMS and location-permission flows. State
 * collected from LoginViewModel's uiState decides what is shown: the loading overlay, the inline
 * warning, the trials dialog, the location prompt, and navigation to the OTP screen once
 * smsResponse arrives. The typed number and the terms checkbox live in local remembered state and
 * reach the view model through validatePhone and sendSms. The location flow runs on three local
 * values: confirming the location dialog starts a permission request, and a revoked result on a
 * repeated attempt opens system settings, after which the activity result or the resume hook
 * re-checks the location.
 */
package lannovik.lannovik.aaaredesign.screens.login

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import kotlin.math.max

import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikActivityViewModel
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.components.CheckboxWithText
import lannovik.lannovik.aaaredesign.components.PrimaryButton
import lannovik.lannovik.aaaredesign.components.containers.KeyboardAware
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.views.PTALogoView
import lannovik.lannovik.aaaredesign.components.views.bottomsheets.BaseBottomSheet
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.components.views.dialogs.ExceededLoginTrialsDialog
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputText
import lannovik.lannovik.aaaredesign.components.views.inputs.AppInputTextDefaults
import lannovik.lannovik.aaaredesign.screens.login.countrySelector.CallingDataSelector
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.heading1
import lannovik.lannovik.aaaredesign.ui.heading4
import lannovik.lannovik.aaaredesign.utils.extensions.prefixWithFlag
import lannovik.lannovik.aaaredesign.utils.extensions.toPhoneHint
import lannovik.lannovik.aaaredesign.utils.permissions.RequestLocationPermission
import lannovik.lannovik.aaaredesign.utils.visualTransformations.PhoneNumberVisualTransformation

/**
 * loginViewModel defaults to a Hilt-provided instance, while navController and appStateManager
 * must be passed in. appStateManager supplies the theme and receives the login check after a sent
 * SMS.
 */
@Composable
fun LoginScreen(
    loginViewModel: LoginViewModel = hiltViewModel(),
    navController: NavHostController,
    appStateManager: LannovikActivityViewModel,
) {
    // Lifecycle-aware collection stops observing uiState while the screen is below STARTED, so
    // changes in that window are seen only on return.
    val loginState = loginViewModel.uiState.collectAsStateWithLifecycle()
    // Plain collectAsState collects regardless of lifecycle. The theme value is only handed to the
    // terms checkbox.
    val themeState = appStateManager.currentTheme.collectAsState()
    // Shared by the first-entry focus effect and the number field's modifier, so the number field
    // gets focus when the screen opens.
    val requester = remember { FocusRequester() }
    // Set only when no sheet is showing and nothing is loading, which keeps the country sheet from
    // opening twice. Selection or dismiss clears it.
    val showCountriesDialog = remember { mutableStateOf(false) }
    // Holds the raw number without formatting. The visual transformation displays the formatted
    // form, and this raw string is what is validated, sent and passed to the OTP route.
    val phoneNumber = remember { mutableStateOf("") }
    // The continue button needs this checked, in addition to a valid phone and no loading.
    val termsChecked = remember { mutableStateOf(false) }
    
    // Location permission states
    val locationPermissionRequested = remember { mutableStateOf(false) }
    // Counts presses of the location dialog's confirm button. Granted, denied and rationale
    // results reset it to 0, but revoked does not. So after one revoked result a second press
    // makes it 2, and the next revoked result opens settings.
    val locationAttempts = remember { mutableIntStateOf(0) }
    // Set on every confirm press, so the next ON_RESUME re-checks the location even when settings
    // return without RESULT_OK.
    val waitingForSettings = remember { mutableStateOf(false) }

    // Launches the settings intent. Only RESULT_OK triggers a re-check here; any other result
    // relies on the ON_RESUME hook below.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                loginViewModel.closeLocationPermissionNeeded()
                loginViewModel.checkUserLocation()
            }
        }
    )

    // Re-check the location after returning from the system settings
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Clearing the flag after the check stops later resumes, such as app switching, from
        // re-checking again.
        if (waitingForSettings.value) {
            loginViewModel.checkUserLocation()
            waitingForSettings.value = false
        }
    }

    // A Unit key runs this once when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }

    // Keyed on smsResponse, so it reruns each time that value changes, and it navigates only while
    // the value is non-null.
    LaunchedEffect(loginState.value.smsResponse) {
        if (loginState.value.smsResponse != null) {
            // When calling data is missing, this falls back to the "+48" prefix and an empty
            // formatter, the same defaults the prefix field shows.
            LannovikNavigationActions(navController).navigateToLoginOTP(
                smsDelay = loginState.value.smsResponse!!,
                phoneNumber = phoneNumber.value,
                phonePrefix = loginState.value.countryCallingData?.prefix ?: "+48",
                phoneFormatter = loginState.value.countryCallingData?.visualFormatter ?: ""
            )
            // resetState follows navigateToLoginOTP in every branch of this screen that navigates.
            loginViewModel.resetState()
        }
    }

    // Only the scrolling form sits inside KeyboardAware. The loading overlay, sheet and dialogs
    // below are composed outside it.
    KeyboardAware {
        // Modifier order matters: the status bar inset comes before scrolling, and the paddings
        // and navigation bar inset come after. As a result, the paddings scroll with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(top = 18.dp)
                .padding(horizontal = 24.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PTALogoView(
                resId = R.drawable.ic_logo_lannovik_pl_white,
            )

            Text(
                stringResource(R.string.login_headerTitle),
                Modifier.padding(top = 52.dp),
                color = LannovikTheme.colors.fgDefault,
                style = heading1,
            )

            Text(
                stringResource(R.string.login_subTitle),
                Modifier.padding(8.dp),
                color = LannovikTheme.colors.fgSecondary,
                textAlign = TextAlign.Center,
                style = heading4,
            )

            // The prefix picker takes its intrinsic minimum width, and the number field fills the
            // rest of the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A read-only prefix field: typing is ignored and the trailing icon does nothing,
                // so taps open the country sheet through onClick.
                AppInputText(
                    modifier = Modifier
                        .width(IntrinsicSize.Min)
                        .padding(end = 8.dp),
                    value = loginState.value.countryCallingData?.prefixWithFlag() ?: "\uD83C\uDDF5\uD83C\uDDF1 +48",
                    placeholder = "",
                    radiusCorner = 24.dp,
                    trailingIcon = Icons.Default.ArrowDropDown,
                    trailingIconAction = {},
                    showTrailingIcon = true,
                    onValueChange = {},
                    contentPadding = with(AppInputTextDefaults) { contentPadding.copy(bottom = 0.dp) },
                    readOnly = true,
                    hasCustomClickAction = true,
                    onClick = {
                        if (!showCountriesDialog.value && !loginState.value.isLoading) showCountriesDialog.value = true
                    },
                )

                // The length limit is the larger of the formatter's non-space length and
                // maxPhoneLength, with defaults of 0 and 15. With no calling data the limit is
                // max(0, 15) = 15.
                val maxPhoneLength = max(
                    loginState.value.countryCallingData?.visualFormatter?.replace(" ", "")?.length
                        ?: 0, loginState.value.countryCallingData?.maxPhoneLength ?: 15
                )

                // Each keystroke stores the value and calls validatePhone with isTyping true. The
                // visual transformation's callback can also overwrite phoneNumber. The field is
                // disabled while loading.
                AppInputText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(requester),
                    placeholder = loginState.value.countryCallingData?.visualFormatter.toPhoneHint(),
                    value = phoneNumber.value,
                    enabled = !loginState.value.isLoading,
                    radiusCorner = 24.dp,
                    readOnly = false,
                    onValueChange = {
                        phoneNumber.value = it
                        loginViewModel.validatePhone(
                            phoneNumber = phoneNumber.value, isTyping = true
                        )
                    },
                    visualTransformation = PhoneNumberVisualTransformation(
                        loginState.value.countryCallingData?.visualFormatter ?: "",
                        loginState.value.countryCallingData?.maxPhoneLength,
                    ) { newPhone ->
                        phoneNumber.value = newPhone
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    maxLength = maxPhoneLength,
                    contentPadding = with(AppInputTextDefaults) { contentPadding.copy(bottom = 0.dp) },
                )
            }

            // Ordinary errors show inline. When extendedLimitError is set, the same errorMessage
            // goes to the trials dialog instead.
            if (loginState.value.errorMessage != null && !loginState.value.extendedLimitError) {
                WarningIconMessage(
                    message = loginState.value.errorMessage!!,
                    errorColor = LannovikTheme.colors.bgAccentTertiary,
                )
            }

            // Pushes the terms block and button toward the bottom when the content is shorter than
            // the screen.
            Spacer(Modifier.weight(1f))

            Column(
                modifier = Modifier.padding(vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The terms text comes from the view model. The checkbox is locked while loading.
                CheckboxWithText(
                    loginViewModel.getTermsAndConditionsText(),
                    termsChecked.value,
                    enabled = !loginState.value.isLoading,
                    onStateChange = { termsChecked.value = it },
                    theme = themeState.value,
                )

                // sendSms reports through its callback whether the SMS was sent; the second
                // parameter is ignored. Only an exact true hands over to the activity's login
                // check. False or null opens the OTP screen with the current smsResponse, which is
                // passed on even if it is null.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 34.dp),
                    text = stringResource(R.string.continueButton),
                    enabled = loginState.value.isPhoneValid
                            && termsChecked.value
                            && !loginState.value.isLoading,
                    onClick = {
                        loginViewModel.sendSms(phoneNumber.value) { smsSent, _ ->
                            if (smsSent == true) {
                                // The activity's login status leads on: home with a city set, city
                                // configuration without.
                                appStateManager.checkLogin(false)
                                // Both callback branches end with resetState once their next step
                                // has been triggered.
                                loginViewModel.resetState()
                            } else {
                                LannovikNavigationActions(navController).navigateToLoginOTP(
                                    smsDelay = loginState.value.smsResponse,
                                    phoneNumber = phoneNumber.value,
                                    phonePrefix = loginState.value.countryCallingData?.prefix
                                        ?: "+48",
                                    phoneFormatter = loginState.value.countryCallingData?.visualFormatter
                                        ?: "",
                                )
                                loginViewModel.resetState()
                            }
                        }
                    },
                )
            }
        }
    }

    // Drawn after the form, so the spinner sits on top of it. While loading, the inputs, checkbox
    // and button are already disabled through isLoading.
    if (loginState.value.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                color = LannovikTheme.colors.fgSecondary70,
            )
        }
    }

    if (showCountriesDialog.value) {
        // Remembered inside the if, so it starts as false each time the sheet opens. Nothing here
        // sets it, so the close button stays hidden.
        val showCloseButton = remember { mutableStateOf(false) }
        BaseBottomSheet(
            content = {
                CallingDataSelector { result ->
                    loginViewModel.updateCallingData(result)
                    // The sheet closes on selection, before the number is trimmed and revalidated.
                    showCountriesDialog.value = false

                    // Trims the number already typed to the new country's limit, taken as the
                    // larger of maxPhoneLength and the formatter length without spaces. With
                    // maxPhoneLength 9 and a formatter of 11 non-space characters, the first 11
                    // characters are kept.
                    val maxPhoneLength = max(result.maxPhoneLength,result.visualFormatter.replace(" ", "").length)
                    phoneNumber.value = phoneNumber.value.take(maxPhoneLength)
                    // isTyping false marks a revalidation caused by the country change rather than
                    // by a keystroke.
                    loginViewModel.validatePhone(
                        phoneNumber = phoneNumber.value,
                        isTyping = false
                    )
                }
            },
            showCloseButton = showCloseButton.value,
            skipPartiallyExpanded = true,
            title = stringResource(R.string.login_countryCode),
            onDismiss = {
                showCountriesDialog.value = false
            },
        )
    }

    // A dialog is shown when the trial limit is exceeded, with an empty message if errorMessage is
    // null. Only closeExtendedLimitError dismisses it.
    if (loginState.value.extendedLimitError) {
        ExceededLoginTrialsDialog(
            errorMessage = loginState.value.errorMessage ?: "",
            onClose = {
                loginViewModel.closeExtendedLimitError()
            })
    }

    if (loginState.value.locationPermissionNeeded) {
        // Confirming does not request the permission directly. It sets the flag that composes
        // RequestLocationPermission below, counts the attempt and arms the resume check.
        // Dismissing only clears the view model's flag and leaves the counters as they are.
        ErrorDialogBottomModal(
            title = stringResource(R.string.enable_location_services),
            description = stringResource(R.string.location_permission_denied),
            buttonText = stringResource(R.string.turn_on_location_title),
            onConfirm = {
                locationPermissionRequested.value = true
                locationAttempts.intValue += 1
                waitingForSettings.value = true
            },
            onDismiss = {
                loginViewModel.closeLocationPermissionNeeded()
            }
        )
    }

    // RequestLocationPermission stays composed only while this flag is true, and every callback
    // clears it, so each confirm press runs one request.
    if (locationPermissionRequested.value) {
        // A grant resets the counter, closes the prompt and re-checks the location. Denied and
        // rationale only reset. Revoked keeps the count, so repeated attempts can move on to
        // settings.
        RequestLocationPermission(
            onPermissionGranted = {
                locationPermissionRequested.value = false
                locationAttempts.intValue = 0
                loginViewModel.closeLocationPermissionNeeded()
                loginViewModel.checkUserLocation()
            },
            onPermissionDenied = {
                locationPermissionRequested.value = false
                locationAttempts.intValue = 0
            },
            onPermissionRevoked = {
                // Open the system location settings only after a repeated request
                if (locationAttempts.intValue > 1) {
                    // The settings intent comes from the view model, and its result is handled by
                    // the launcher's onResult above.
                    launcher.launch(loginViewModel.locationSettingsIntent())
                }
                locationPermissionRequested.value = false
            },
            onShouldShowRationale = {
                locationPermissionRequested.value = false
                locationAttempts.intValue = 0
            }
        )
    }
}
