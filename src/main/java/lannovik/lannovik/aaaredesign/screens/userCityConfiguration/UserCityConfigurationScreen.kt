/*
 * Walks the user through choosing a city from their location. While the view model is loading or
 * checking the city, a spinner is shown; otherwise uiState picks one step: ask to share location,
 * confirm a city the app knows, offer to report a city the geocoder found that the app lacks, or
 * show an error with retry or manual selection. Remembered local flags drive the side flows: a
 * location permission request, a settings screen launched for a result, a one-off location
 * re-check on resume, and the reported-city dialog. Accepting a found city asks the view model to
 * select it and, when that completes, calls userState.checkLogin(false).
 */
package lannovik.lannovik.aaaredesign.screens.userCityConfiguration

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.LannovikNavigationActions
import lannovik.lannovik.aaaredesign.LocalUserState
import lannovik.lannovik.aaaredesign.components.views.dialogs.MissingCityReportedDialog
import lannovik.lannovik.aaaredesign.screens.userCityConfiguration.stepsScreens.StepScreen
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.permissions.RequestLocationPermission

/**
 * The view model defaults to the Hilt-provided instance for this navigation destination, so
 * callers normally pass only the navController.
 */
@Composable
fun UserCityConfigurationScreen(
    navController: NavHostController,
    userCityConfigurationViewModel: UserCityConfigurationViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes the step chosen below.
    val uiState by userCityConfigurationViewModel.uiState.collectAsStateWithLifecycle()
    // Read from the composition local here because the accept callback runs later, outside
    // composition, where it can no longer be read.
    val userState = LocalUserState.current

    // While true, the permission request below is in composition; each of its four callbacks sets
    // it back to false.
    var askForPermission by remember { mutableStateOf(false) }
    // Counts confirm taps since the last reset. It is reset to 0 on grant, deny and rationale, but
    // not when permission is revoked, so repeated taps after a revoke keep counting up.
    var tryShowSystemDialog by remember { mutableIntStateOf(0) }
    var showReportMissingCityDialog by remember { mutableStateOf(false) }
    // One-shot flag: set when permission is revoked, passed to the next ON_RESUME check, then
    // cleared.
    var checkLocationOnResume by remember { mutableStateOf(false) }

    // Runs on every resume, the first one included, so location is checked whenever the user comes
    // back from settings or another app.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        userCityConfigurationViewModel.checkUserLocation(checkLocationOnResume)
        // Cleared after use so that later resumes pass false again until another revoke sets it.
        checkLocationOnResume = false
    }

    // Keyed on isCityReported, so this reruns only when the flag changes. Closing the dialog
    // clears the local flag, and the dialog opens again only if isCityReported goes false and then
    // true.
    LaunchedEffect(key1 = uiState.isCityReported) {
        if (uiState.isCityReported) {
            showReportMissingCityDialog = true
        }
    }

    // Receives the result of the location settings screen. Only RESULT_OK re-checks at once; other
    // results rely on the resume check armed by checkLocationOnResume.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            userCityConfigurationViewModel.checkUserLocation(checkLocation = true)
        }
    }

    // Padding is applied outside the scroll area, while navigationBarsPadding is applied to the
    // scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = 32.dp,
                vertical = 16.dp
            )
            .verticalScroll(state = rememberScrollState())
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {

        // The target is a single boolean, true while loading or checking the city, so the content
        // switches only between the spinner and the current step.
        AnimatedContent(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            targetState = uiState.isLoading || uiState.isCheckingCity,
            contentAlignment = Alignment.Center,
            label = "UserCityConfigurationViewModel loading"
        ) { reachLastIndex ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter
            ) {
                // reachLastIndex is that loading boolean; true shows only the spinner.
                if (reachLastIndex) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The spinner is centered in its own full-size Box, because the outer Box
                        // aligns content to the top.
                        CircularProgressIndicator(color = LannovikTheme.colors.bgAccentTertiary)
                    }
                } else {
                    // Steps are checked in a fixed priority order: location disabled, then
                    // foundAppCity, then geoCoderCity, then errorType. If location is enabled and
                    // all three are null, nothing is shown.
                    if (!uiState.isLocationEnabled) {
                        // Step 1: Enable location
                        StepScreen(
                            isFirstStep = true,
                            image = painterResource(id = R.drawable.ic_location_icon),
                            title = stringResource(id = R.string.login_shareLocation_title),
                            description = stringResource(id = R.string.login_shareLocation_desc),
                            confirmButtonText = stringResource(id = R.string.login_shareLocation_shareButton),
                            onConfirmClick = {
                                askForPermission = true
                                tryShowSystemDialog++
                            },
                            denyButtonText = stringResource(id = R.string.login_shareLocation_maybeLaterButton),
                            onDenyClick = {
                                LannovikNavigationActions(navController)
                                    .navigateToUserCityConfigurationSelectCity()
                            }
                        )
                    } else {
                        // A null displayName gives an empty string in the title. When foundAppCity
                        // is null, ?: run falls through to the geocoder step, whose report button
                        // is disabled while isCityReported is true.
                        uiState.foundAppCity?.let { citId ->
                            // Step 2: Is the city ok?
                            val city = citId.displayName ?: ""
                            // Confirm hands selectFoundCity a callback, so the login check runs
                            // only when the view model invokes it, not at the moment of the tap.
                            StepScreen(
                                title = stringResource(id = R.string.login_foundCity, city),
                                confirmButtonText = stringResource(id = R.string.login_foundCity_acceptButton),
                                onConfirmClick = {
                                    userCityConfigurationViewModel.selectFoundCity {
                                        // The activity's login status, now with the city, leads
                                        // on to home (as a recreated activity finds it).
                                        userState.checkLogin(false)
                                    }
                                },
                                denyButtonText = stringResource(id = R.string.login_foundCity_deniedButton),
                                onDenyClick = {
                                    LannovikNavigationActions(navController)
                                        .navigateToUserCityConfigurationSelectCity()
                                }
                            )
                        } ?: run {
                            // Step 3: We fix the city not available
                            uiState.geoCoderCity?.let { geoCoderCity ->
                                // City found by GEOCODER but not exist in app
                                StepScreen(
                                    title = stringResource(id = R.string.login_foundCity, geoCoderCity),
                                    description = stringResource(id = R.string.login_foundCity_notAvailable),
                                    confirmButtonText = stringResource(id = R.string.login_foundCity_notAvailable_anotherCityButton),
                                    onConfirmClick = {
                                        LannovikNavigationActions(navController)
                                            .navigateToUserCityConfigurationSelectCity()
                                    },
                                    denyButtonText = stringResource(id = R.string.login_foundCity_notAvailable_notifyAboutAvailability),
                                    denyButtonEnabled = !uiState.isCityReported,
                                    onDenyClick = {
                                        userCityConfigurationViewModel.reportMissingCity()
                                    }
                                )
                            } ?: run {
                                // We fix this error per error
                                uiState.errorType?.let { errorViewType ->
                                    when (errorViewType) {
                                        // Both error types share one retry step; they differ only
                                        // in where the title text comes from.
                                        UserConfigurationErrorType.DOWNLOAD_CITIES_ERROR,
                                        UserConfigurationErrorType.SOURCE_ERROR_MESSAGE -> {
                                            // SOURCE_ERROR_MESSAGE shows the raw errorMessage,
                                            // while DOWNLOAD_CITIES_ERROR resolves the enum's
                                            // messageId as a string resource. Either one falls
                                            // back to an empty title when null.
                                            val foundPositionError =
                                                if (uiState.errorType == UserConfigurationErrorType.SOURCE_ERROR_MESSAGE)
                                                    uiState.errorMessage ?: ""
                                                else uiState.errorType?.messageId
                                                    ?.let { stringResource(id = it) } ?: ""

                                            // Try again calls getCities(tryAgain = true), which
                                            // sets off loading again; the second button leaves for
                                            // manual city selection.
                                            StepScreen(
                                                title = foundPositionError,
                                                confirmButtonText = stringResource(id = R.string.tryAgainButton),
                                                confirmButtonEnabled = true,
                                                onConfirmClick = {
                                                    userCityConfigurationViewModel.getCities(tryAgain = true)
                                                },
                                                denyButtonText = stringResource(id = R.string.title_select_city),
                                                onDenyClick = {
                                                    LannovikNavigationActions(navController)
                                                        .navigateToUserCityConfigurationSelectCity()
                                                }
                                            )
                                        }

                                        // This step passes no deny handler; its one button leads
                                        // to manual city selection.
                                        UserConfigurationErrorType.OUTSIDE_POLAND_ERROR -> {
                                            StepScreen(
                                                title = stringResource(R.string.login_foundCity_outsidePoland_title),
                                                description = stringResource(R.string.login_foundCity_outsidePoland_desc),
                                                confirmButtonText = stringResource(R.string.login_foundCity_outsidePoland_okButton),
                                                onConfirmClick = {
                                                    LannovikNavigationActions(navController)
                                                        .navigateToUserCityConfigurationSelectCity()
                                                }
                                            )
                                        }

                                        else -> Box(
                                            modifier = Modifier
                                                .fillMaxSize(),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text = "TEST",
                                                color = Color.Blue
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Because every callback sets askForPermission to false, the request leaves composition
        // after any outcome, and the next confirm tap composes a fresh one.
        if (askForPermission) {
            // Only a grant re-checks location at once. Deny and rationale just reset the counter,
            // while revoked keeps it so that a repeated tap can open settings.
            RequestLocationPermission(
                onPermissionGranted = {
                    askForPermission = false
                    tryShowSystemDialog = 0
                    userCityConfigurationViewModel.checkUserLocation(checkLocation = true)
                },
                onPermissionDenied = {
                    askForPermission = false
                    tryShowSystemDialog = 0
                },
                onPermissionRevoked = {
                    if (tryShowSystemDialog > 1) {
                        // For example, the first tap sets the counter to 1, and a revoke launches
                        // nothing but arms the resume check. A second tap sets it to 2, and the
                        // next revoke opens location settings, whose OK result re-checks location.
                        launcher.launch(userCityConfigurationViewModel.locationSettingsIntent())
                    }
                    checkLocationOnResume = true
                    askForPermission = false
                },
                onShouldShowRationale = {
                    askForPermission = false
                    tryShowSystemDialog = 0
                },
            )
        }

        // The dialog stays up until its close callback clears the local flag, independent of
        // isCityReported.
        if (showReportMissingCityDialog) {
            // A null geoCoderCity gives an empty city name in the dialog.
            val geoCoderCity = uiState.geoCoderCity ?: ""
            MissingCityReportedDialog(
                cityName = geoCoderCity,
                onClose = {
                    showReportMissingCityDialog = false
                }
            )
        }
    }
}
