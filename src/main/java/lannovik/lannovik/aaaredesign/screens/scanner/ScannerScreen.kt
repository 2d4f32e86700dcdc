/*
 * Builds a camera QR scanner screen that asks for camera permission, shows a CameraX preview bound
 * through the scanner view model, and hands each result to the caller through callbacks. Results
 * arrive by three routes: a pending value kept in the view model, a live value in scannerUiState,
 * and a code typed into a dialog. In activation mode they go to onActivationInProgress. Otherwise
 * they go to onScannedValue, followed by resetScanner and onScannerClosed. Lifecycle effects load
 * the QR pattern on start and reset the scanner on resume, while overlays cover permission errors,
 * manual entry, loading and help on where to find the code.
 */
package lannovik.lannovik.aaaredesign.screens.scanner

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.delay
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.components.SecondaryButton
import lannovik.lannovik.aaaredesign.components.modals.WhereToFindCodeDialog
import lannovik.lannovik.aaaredesign.components.views.dialogs.EnterLineSideNumberBottomDialog
import lannovik.lannovik.aaaredesign.components.views.dialogs.ErrorDialogBottomModal
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.ui.small
import lannovik.lannovik.aaaredesign.ui.LannovikTheme
import lannovik.lannovik.aaaredesign.utils.appSettingsIntent

/**
 * The Boolean passed to onScannedValue tells the caller where the value came from: true for camera
 * or pending results, false for a code typed into the manual dialog. isTicketActivationScanner
 * picks the route for every result and for both external-scanner buttons.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScannerScreen(
    resetState: Boolean = false,
    title: String? = null,
    isTicketActivationScanner: Boolean = false,
    customTicketActivationCount: Int = 1,
    qrCodePatternNumber: Int? = -1,
    ticketForActivation: TicketForActivationEntity? = null,
    showBackButton: Boolean = false,
    variousTicketDetailsToActivation: VariousTicketEntity? = null,
    showCustomCard: Boolean = false,
    enterCodeManually: Boolean? = null,
    keyboardOptions: KeyboardOptions? = null,
    isKatowice: Boolean = false,
    scannerViewModel: ScannerViewModel = hiltViewModel(),
    onActivationInProgress: (qrCode: String, index: String?) -> Unit = { _, _ -> },
    onScannedValue: ((String?, Boolean?) -> Unit)? = null,
    onScannedValueError: ((String?) -> Unit)? = null,
    onStateReset: (() -> Unit)? = null,
    onScannerOpened: (() -> Unit)? = null,
    onCustomCardClick: () -> Unit = {},
    onScannerClosed: () -> Unit,
    onEnterCodeManuallyClick: () -> Unit = {},
    onVariousTicketSelected: (VariousTicketEntity?) -> Unit = {},
    onRestartViewAfterGoogleScannerResult: (value: String?) -> Unit = {},
    onErrorRetry: () -> Unit = {},
) {
    // Collection runs only while the lifecycle is at least STARTED. Each new state recomposes the
    // screen and restarts the effects keyed on scanValue, scanQrCodeError and
    // restartViewAfterGoogleScannerResult.
    val scannerUiState by scannerViewModel.scannerUiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // Its status decides whether the preview and frame are composed at all; the bottom cards show
    // either way.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    var previewView: PreviewView? = null
    val owner = LocalLifecycleOwner.current

    // Set by the permission effect and by the launcher result, but the modal below also requires
    // the permission to be missing. Granting therefore hides it even if this flag stays true.
    var showPermissionRationale by remember { mutableStateOf(false) }
    var showEnterCodeDialog by remember { mutableStateOf(false) }

    // On denial the flag raises the error modal. On grant the host is told with a null value so it
    // can rebuild the view.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        showPermissionRationale = !isGranted
        if (isGranted) {
            onRestartViewAfterGoogleScannerResult(null)
        }
    }

    var showWhereToFind by remember { mutableStateOf(false) }
    var code by remember { mutableStateOf("") }

    // Keyed on Unit, so the view model receives these values once per entry into composition;
    // later changes to these parameters are not passed on.
    LaunchedEffect(Unit) {
        scannerViewModel.setAsActivationScannerParams(
            isTicketActivationScanner,
            customTicketActivationCount,
            ticketForActivation,
            variousTicketDetailsToActivation
        )
    }

    // The remembered permission state is the key, so this runs once. If already granted, nothing
    // happens. If a rationale is due, the modal opens. Otherwise the system prompt is launched.
    LaunchedEffect(cameraPermissionState) {
        when {
            cameraPermissionState.status.isGranted -> {
            }

            cameraPermissionState.status.shouldShowRationale -> {
                showPermissionRationale = true
            }

            else -> {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    // Delivers a value the view model kept from an earlier scan, and stops at once when there is
    // none. After a 300 ms pause, activation mode passes the stored ticket's toString as the
    // index; other modes report it as a scanned value. Clearing it afterwards keeps the next entry
    // from delivering it again.
    LaunchedEffect(Unit) {
        val pendingScanValue = scannerViewModel.getPendingScanResult() ?: return@LaunchedEffect

        delay(300)

        if (isTicketActivationScanner) {
            val ticket = scannerViewModel.getPendingScanTicket()
            onActivationInProgress(pendingScanValue, ticket?.toString())
        } else {
            onScannedValue?.invoke(pendingScanValue, true)
        }

        scannerViewModel.clearPendingScanResult()
    }

// Main scanning result handler (LaunchedEffect)
    LaunchedEffect(scannerUiState.scanValue) {
        delay(300)

        if (scannerUiState.scanValue.isNotBlank() && !scannerUiState.scanProcessed) {
            if (isTicketActivationScanner) {
                onActivationInProgress(scannerUiState.scanValue, null)
            } else {
                scannerViewModel.markAsProcessed()
                onScannedValue?.invoke(scannerUiState.scanValue, true)
                scannerViewModel.resetScanner { onScannerClosed() }
            }
        }
    }

    // Keyed on the Boolean, so it fires when the flag turns true, not for repeat errors while it
    // stays true. Errors are not forwarded while the caller asks for a reset.
    LaunchedEffect(scannerUiState.scanQrCodeError) {
        if (scannerUiState.scanQrCodeError && !resetState) {
            onScannedValueError?.invoke(scannerUiState.errorMessage)
        }
    }

    // A null qrCodePatternNumber returns without loading. The default -1 is not null, so it is
    // passed through.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        scannerViewModel.getPatternQrCode(variousTicketDetailsToActivation?.qrCodePattern, qrCodePatternNumber ?: return@LifecycleEventEffect)
    }

    // Runs on every resume, including a return from app settings or the external scanner. The
    // reset is skipped when isKatowice is set, but the analyzer setup always runs.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (!isKatowice) {
            scannerViewModel.resetScanner { onStateReset?.invoke() }
        }

        scannerViewModel.initCameraAnalyzerIfNeeded()
    }

    DisposableEffect(Unit) {
        ScannerScreenOnDispose1(scannerViewModel)
    }

    // optional scanner reset
    LaunchedEffect(resetState) {
        // Also runs on first composition when resetState starts out true, not only when it flips.
        if (resetState) {
            scannerViewModel.resetScanner { onStateReset?.invoke() }
        }
    }

    DisposableEffect(Unit) {
        ScannerScreenOnDispose2(scannerViewModel)
    }

    // The flag is cleared first so this effect does not fire again for the same event. The pending
    // value is read before it is cleared, then passed to the host, possibly as null.
    LaunchedEffect(scannerUiState.restartViewAfterGoogleScannerResult) {
        if (scannerUiState.restartViewAfterGoogleScannerResult) {
            scannerViewModel.resetRestartFlag()
            val scannerValue = scannerViewModel.getPendingScanResult()
            scannerViewModel.clearPendingScanResult()
            onRestartViewAfterGoogleScannerResult(scannerValue)
        }
    }

    // UI
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Without permission only the bottom cards and, if flagged, the error modal are shown.
        if (cameraPermissionState.status == PermissionStatus.Granted) {
            // The factory runs once per AndroidView, so the preview is bound to the camera once,
            // with the composition's lifecycle owner. FILL_CENTER crops the feed to fill the view,
            // and COMPATIBLE renders through a TextureView so the view clips and scales like a
            // normal one.
            AndroidView(
                factory = { ctx ->
                    PreviewView(ctx).apply {
                        scaleType = PreviewView.ScaleType.FILL_CENTER
                        implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                        scannerViewModel.showCameraPreview(this, owner)
                        previewView = this
                    }
                },
                modifier = Modifier
                    .fillMaxSize()
                    .clipToBounds()
            )
            // The outer Box's center alignment places this frame over the middle of the preview.
            Box(
                Modifier
                    .size(225.dp)
                    .border(
                        width = 3.dp,
                        color = LannovikTheme.colors.fgAccent,
                        shape = RoundedCornerShape(16.dp)
                    )
            )

            // Has no alignment of its own, so the banner sits at the top edge over the preview.
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(LannovikTheme.colors.bgInfoOverlay)
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.activate_use_google_scanner_alternitave_info),
                        color = LannovikTheme.colors.fgDefault,
                        style = small,
                    )
                    // Activation mode leaves the retry to the host. Otherwise the host is first
                    // told with a null value, and the view model then launches the external
                    // scanner, holding onScannerClosed as its callback.
                    SecondaryButton(
                        text = stringResource(R.string.activate_use_google_scanner_run),
                        buttonTextStyle = small,
                        containerColor = LannovikTheme.colors.bgDrawer,
                        startIcon = Icons.Filled.QrCodeScanner,
                        textColor = LannovikTheme.colors.fgDefault,
                        onClick = {
                            if (isTicketActivationScanner) {
                                onErrorRetry()
                            } else {
                                onRestartViewAfterGoogleScannerResult(null)
                                scannerViewModel.startGoogleScanner { onScannerClosed() }
                            }
                        }
                    )
                }
            }
        }

        // Aligned to the bottom and composed whether or not the camera permission is granted.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 24.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Opening the help dialog has an effect only when qrCodePatternNumber is not null,
                // as checked below the Box.
                Card(
                    onClick = { showWhereToFind = true },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.dawn_bg_card).copy(alpha = 0.85f)
                    )
                ) {
                    Text("")
                }

                if (showCustomCard) {
                    Card(
                        onClick = onCustomCardClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(R.color.dawn_bg_card).copy(alpha = 0.85f)
                        )
                    ) {
                        Text("")
                    }
                }

                // Shown when the view model enables it or the caller forces it; a null
                // enterCodeManually counts as not forced.
                if (scannerUiState.showEnterCodeManuallyOption || enterCodeManually == true) {
                    Card(
                        onClick = {
                            if (scannerUiState.returnToSideNumberList) {
                                // When the view model asks to return to the side number list, the
                                // host takes over and the local dialog stays closed.
                                onEnterCodeManuallyClick()
                            } else {
                                showEnterCodeDialog = true
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = colorResource(R.color.dawn_bg_card).copy(alpha = 0.85f)
                        )
                    ) {
                        Text("")
                    }
                }
            }
        }

        // Offers the external scanner and, when allowed, manual entry as ways past a denied camera
        // permission; dismissing it closes the scanner.
        if (showPermissionRationale && !cameraPermissionState.status.isGranted) {
            ErrorDialogBottomModal(
                title = stringResource(R.string.error_camera_permission_title),
                description = stringResource(R.string.error_camera_permission_message),
                buttonText = stringResource(R.string.error_camera_permission_button_text),
                isDismissible = true,
                additionalContent = {
                    SecondaryButton(
                        text = stringResource(R.string.activate_use_google_scanner_run),
                        startIcon = Icons.Filled.QrCodeScanner,
                        onClick = {
                            if (isTicketActivationScanner) {
                                onErrorRetry()
                            } else {
                                onRestartViewAfterGoogleScannerResult(null)
                                scannerViewModel.startGoogleScanner { onScannerClosed() }
                            }
                        }
                    )
                    if (scannerUiState.showEnterCodeManuallyOption || enterCodeManually == true) {
                        SecondaryButton(
                            text = stringResource(R.string.side_number),
                            onClick = { showEnterCodeDialog = true }
                        )
                    }
                },
                onConfirm = {
                    if (cameraPermissionState.status.shouldShowRationale) {
                        // A rationale means the system will still show its prompt. Otherwise the
                        // only way left is the app settings screen, and the ON_RESUME effect runs
                        // again on return.
                        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                    } else {
                        context.startActivity(appSettingsIntent(context))
                    }
                },
                onDismiss = {
                    onScannerClosed()
                }
            )
        }

        // The title and hint switch to the isKatowice texts. Activation mode closes the dialog and
        // sends the code with a null index. Other modes report it with false and leave the dialog
        // open for the caller to handle.
        if (showEnterCodeDialog) {
            EnterLineSideNumberBottomDialog(
                title = stringResource(
                    if (isKatowice) R.string.ticketPurchase_katowiceManuallCodeTitle else R.string.side_number
                ),
                buttonText = stringResource(R.string.text_confirm),
                hintText = stringResource(if (isKatowice) R.string.ticketPurchase_katowiceManuallCodeHint else R.string.ticketPurchase_sideTitleHint),
                keyboardOptions = keyboardOptions,
                onButtonClick = { sideNumber ->
                    if (isTicketActivationScanner) {
                        showEnterCodeDialog = false
                        onActivationInProgress(sideNumber, null)
                    } else {
                        onScannedValue?.invoke(sideNumber, false)
                    }
                },
                onCancel = { showEnterCodeDialog = false }
            )
        }

        // Declared last in the Box, so the spinner is drawn centered above every other layer.
        if (scannerUiState.isLoading) {
            CircularProgressIndicator(
                color = LannovikTheme.colors.bgAccent,
            )
        }
    }

    // Composed outside the main Box, and it receives qrCodePatternNumber as the city id, including
    // the default -1.
    if (showWhereToFind && qrCodePatternNumber != null) {
        WhereToFindCodeDialog(
            cityId = qrCodePatternNumber,
            onDismiss = { showWhereToFind = false },
        )
    }
}
