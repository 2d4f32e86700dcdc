/*
 * Shows the screen where the user enters a six-digit SMS code, and hands the code to
 * LoginOtpViewModel for verification. The code can come from four places: the response when SMS is
 * skipped, the SMS consent result, the view model's apiResponseCode, or typing. All of them end in
 * the shared smsCode state, which seeds the OTPInput. After the view model reports success, the
 * screen may load wallet data and then calls checkLogin. The uiState from the view model drives
 * loading, the inline error, the resend countdown and the limit-exceeded dialog.
 */
package lannovik.lannovik.aaaredesign.screens.login.opt

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.android.gms.auth.api.phone.SmsRetriever
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.broadcasts.OtpSmsBroadcastReceiver
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.containers.KeyboardAware
import lannovik.lannovik.aaaredesign.components.containers.ScaffoldWithTopBar
import lannovik.lannovik.aaaredesign.components.errors.WarningIconMessage
import lannovik.lannovik.aaaredesign.components.text.PartialBoldText
import lannovik.lannovik.aaaredesign.components.views.dialogs.ExceededLoginTrialsDialog
import lannovik.lannovik.aaaredesign.components.views.inputs.OTPInput
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.ui.bodyMedium
import lannovik.lannovik.aaaredesign.ui.heading1
import lannovik.lannovik.aaaredesign.ui.heading4
import lannovik.lannovik.utils.StringUtil
import lannovik.lannovik.aaaredesign.utils.extensions.formatWithPrefix

@Composable
fun LoginOtpScreen (navController: NavHostController, loginOtpViewModel: LoginOtpViewModel = hiltViewModel(), response: SendSmsResponse? = null, phone: String = "", prefix: String = "+48", visualFormatter: String = "") {
    val uiState by loginOtpViewModel.getUiState().collectAsStateWithLifecycle()

    val context = LocalContext.current

    // The stored code is prefilled from the response only when shouldSkipSms is true and smsCode
    // is non-empty; otherwise it starts empty. Because remember has no key, a later change of
    // response does not reset it.
    val smsCode = remember {
        mutableStateOf(
            if (response?.shouldSkipSms == true && !response.smsCode.isNullOrEmpty()) {
                response.smsCode!!
            } else {
                  ""
            }
        )
    }

    // Parses the SMS text returned by the consent activity. For example, with "Code: 123456 more",
    // splitting on the colon gives ["Code", " 123456 more"]. Splitting the second piece on spaces
    // gives ["", "123456", "more"], because of the leading space, so index 1 holds the code.
    val forResult = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

        // Handle activity result
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

            if (!message.isNullOrEmpty() && message.contains(":")) {
                // dropLastWhile removes only trailing empty pieces, so a leading empty piece keeps
                // its index.
                val splitDots = message.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val splitSpaces = splitDots.getOrNull(1)?.split(" ".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

                // If the message has fewer pieces than expected, getOrNull yields null and the
                // stored code is left unchanged.
                splitSpaces?.getOrNull(1)?.let { smsCode.value = StringUtil.removeWhiteCharacters(it) }
            }
        }
    }

    // Calls registerSmsConsent each time the lifecycle reaches ON_START, not just on first
    // composition.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        loginOtpViewModel.registerSmsConsent()
    }

    val focusRequester = remember { FocusRequester() }

    val uiStateSmsCode = uiState.apiResponseCode

    // Keyed on apiResponseCode, so it reruns only when that value changes. A null value leaves
    // whatever code is already stored.
    LaunchedEffect(uiStateSmsCode) {
        uiState.let {
            if (it.apiResponseCode != null) {
                smsCode.value = it.apiResponseCode ?: ""
            }
        }
    }

    val userState = LocalUserState.current

    // Collected here so the verification callback below can check whether wallet data is still
    // empty.
    val walletData by userState.appWalletDataManager.walletData.collectAsStateWithLifecycle()

    ScaffoldWithTopBar(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(top = 18.dp),
        content = {
            KeyboardAware {
                val context = LocalContext.current
                // The receiver reports an intent, and only non-null ones are launched; the
                // activity result then comes back through the forResult handler above.
                OtpSmsBroadcastReceiver(context, onSystemEvent = { message ->
                    if (message != null) {
                        forResult.launch(message)
                    }
                })
                Column(modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally){

                    Text(
                        modifier = Modifier
                            .padding(top = 52.dp),
                        text = stringResource(id = R.string.login_otpEnterCode),
                        style = heading1,
                        color = LannovikTheme.colors.fgDefault
                    )

                    PartialBoldText(text = "", boldText = "")

                    // The digit count of 6 matches inputCount of the OTPInput below, so the two
                    // must change together.
                    Text(
                        modifier = Modifier
                            .padding(8.dp),
                        text = stringResource(
                            id = R.string.login_optEnterCodeSub,
                            6,
                            phone.formatWithPrefix(prefix, visualFormatter)),
                        style = heading4,
                        color = LannovikTheme.colors.fgSecondary,
                        textAlign = TextAlign.Center
                    )

                    // While loading, the spinner takes the place of the input, so OTPInput leaves
                    // composition. When loading ends, it is created again from the current
                    // smsCode.
                    AnimatedContent(targetState = uiState.isLoading, label = "loading animation") { loading ->
                        if (loading) {
                            Box(
                                modifier = Modifier
                                    .padding(top = 64.dp)
                                    .fillMaxWidth()
                                    .wrapContentHeight(), contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    color = LannovikTheme.colors.fgSecondary70
                                )
                            }
                        } else {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 24.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                OTPInput(
                                    modifier = Modifier
                                        .padding(top = 64.dp),
                                    inputCount = 6,
                                    initText = smsCode.value,
                                    onCodeTyped = { text: String ->
                                        if (!uiState.isLoading && uiState.lastCodeVerified != text) {
                                            // The trailing lambda is the success path handed to
                                            // the view model; the screen itself does not navigate.
                                            loginOtpViewModel.verifyOtpCode(phone, text, prefix) {
                                                // Wallet info is fetched only when no wallet data is
                                                // present yet, and the fetch happens before the
                                                // login check.
                                                if (walletData.value.isEmpty()) {
                                                    userState.appWalletDataManager.getUserWalletInfo(true)
                                                }

                                                // The activity's login status leads on: home with a
                                                // city set, city configuration without.
                                                userState.checkLogin(false)
                                            }
                                        } else {
                                            smsCode.value = text
                                        }
                                    }
                                )

                                val errorMessage = uiState.errorMessage
                                if (errorMessage != null) {
                                    // While an error message is present, this resets the stored
                                    // code to empty on each recomposition. The next OTPInput
                                    // created after loading therefore starts blank.
                                    smsCode.value = ""

                                    // When the extended-limit error is set, the inline warning is
                                    // hidden because the dialog at the end shows the same message.
                                    if (!uiState.extendedLimitError) {
                                        WarningIconMessage(
                                            message = errorMessage,
                                            modifier = Modifier
                                                .padding(top = 16.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // The resend area appears only when resending is allowed and the extended-limit
                // error is not set.
                if (!uiState.extendedLimitError && uiState.canResendCode) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = 32.dp),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // Switches from the countdown to the resend button once resendCodeTime is
                        // zero or negative. With 12 seconds left, the text is shown; at 0, the
                        // button is shown.
                        AnimatedContent(targetState = uiState.resendCodeTime <= 0L, label = "resend timer") { timeFinished ->
                            if (timeFinished) {
                                SecondaryButton(
                                    text = stringResource(id = R.string.login_otpResendCode),
                                    containerColor = LannovikTheme.colors.bgColor.copy(alpha = 0.6f),
                                    onClick = {
                                        loginOtpViewModel.resendCode(phone, prefix)
                                    }
                                )
                            } else {
                                // The count passed as an Int picks the plural form, and the Long
                                // fills the placeholder. For example, 1 selects the singular form
                                // and 30 a plural form.
                                Text(
                                    text = pluralStringResource(
                                        R.plurals.login_optEnteResendSecondsLeft,
                                        uiState.resendCodeTime.toInt(),
                                        uiState.resendCodeTime
                                    ),
                                    color = LannovikTheme.colors.fgTertiary,
                                    style = bodyMedium
                                )
                            }
                        }
                    }
                }
            }
        },
        navController = navController
    )

    // The dialog is drawn outside the scaffold. Its message falls back to an empty string when
    // errorMessage is null, and dismissing it calls closeExtendedLimitError.
    if (uiState.extendedLimitError) {
        ExceededLoginTrialsDialog(
            errorMessage = uiState.errorMessage ?: ""
        ) {
            loginOtpViewModel.closeExtendedLimitError()
        }
    }
}
