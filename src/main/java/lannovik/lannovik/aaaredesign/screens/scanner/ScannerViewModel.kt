/*
 * Runs a QR scanning screen through one of two paths. One is a CameraX ImageAnalysis whose
 * analyzer receives decoded frames; the other is the Google scanner flow from CameraXRepo. Both
 * set qrCodeCaptured, vibrate, pause the camera and pass the code to validateQrCode. Validation
 * reshapes the code with the pattern loaded by getPatternQrCode and the mode set by
 * setAsActivationScannerParams, then publishes a value or an error through the single ScannerState
 * flow. A Google scanner result and its ticket type id are also kept in SavedStateHandle, so
 * callers can read them back later and clear them.
 */
package lannovik.lannovik.aaaredesign.screens.scanner

import android.content.Context
import android.os.Vibrator
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.crashlitycs.LannovikCrashlytics
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.isCHubCity
import lannovik.lannovik.aaaredesign.constants.enums.toPurchaseCityType
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketForActivationEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.tickets.toTicketTypeIntValue
import lannovik.lannovik.aaaredesign.domain.repository.CameraXRepo
import lannovik.lannovik.aaaredesign.utils.QrCodeAnalyzer
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.vibrate
import lannovik.lannovik.utils.DateTimeUtil
import lannovik.lannovik.utils.checkin.CheckinCodeUtil

class ScannerViewModel(
    private val context: Context,
    private val cameraXRepo: CameraXRepo,
    private val vibrator: Vibrator,
    private val cityRepositoryImpl: CityRepositoryImpl,
    private val ticketsRepositoryImpl: TicketsRepositoryImpl,
    private val remoteConfigManager: RemoteConfigManager,
    private val cityManager: CityManager,
    private val savedStateHandle: SavedStateHandle,
    private val lannovikCrashlytics: LannovikCrashlytics
) : ViewModel() {

    /**
     * Single source of UI state; every change goes through update with copy, except onDispose,
     * which replaces the whole state.
     */
    private val _uiState = MutableStateFlow(ScannerState())
    val scannerUiState: StateFlow<ScannerState> = _uiState.asStateFlow()

    /**
     * Built in initImageAnalyzer and handed to the camera in showCameraPreview.
     */
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Latch so that only the first accepted code per scan is validated. It is cleared only by
     * resetScanner and onDispose.
     */
    private var qrCodeCaptured: Boolean = false
    /**
     * When null or empty, validateQrCode passes the scanned text through unchanged. It is filled
     * asynchronously by getPatternQrCode.
     */
    private var qrCodePattern: String? = ""

    private var activationTicketCount = 1
    /**
     * These fields are set together by setAsActivationScannerParams. They choose the validation
     * mode, the city config, the saved ticket id and the fields of the failure log.
     */
    private var isActivationScanner = false
    private var ticketToActivate: TicketForActivationEntity? = null
    private var boughtTicketToActivate: VariousTicketEntity? = null

    /**
     * The availability collector lives as long as viewModelScope. The analyzer is built at once,
     * so showCameraPreview finds it non-null.
     */
    init {
        viewModelScope.launch {
            cameraXRepo.isGoogleScannerAvailable().collect { result ->
                _uiState.update {
                    it.copy(
                        isGoogleScannerAvailable = result,
                    )
                }
            }
        }
        initImageAnalyzer()
    }

    /**
     * Rebuilds the analyzer only when none exists, so an existing one keeps its setup.
     */
    fun initCameraAnalyzerIfNeeded() {
        if (imageAnalysis == null) {
            initImageAnalyzer()
        }
    }

    /**
     * Needs imageAnalysis to be set, which init provides; the non-null assertion throws otherwise.
     */
    fun showCameraPreview(
        previewView: PreviewView,
        lifecycleOwner: LifecycleOwner
    ) = viewModelScope.launch {
        cameraXRepo.showCameraPreview(
            preview = previewView,
            lifecycleOwner = lifecycleOwner,
            imageAnalysis = imageAnalysis!!
        )
    }

    /**
     * Clearing the latch lets the analyzer accept the next code. The callback runs only after the
     * state has been reset.
     */
    fun resetScanner(onReseted: () -> Unit) {
        qrCodeCaptured = false
        _uiState.update {
            it.copy(
                scanValue = "",
                scanQrCodeError = false,
                restartViewAfterGoogleScannerResult = false,
            )
        }
        onReseted()
    }

    fun resetRestartFlag() {
        _uiState.update {
            it.copy(
                restartViewAfterGoogleScannerResult = false,
            )
        }
    }

    /**
     * The fields are assigned inside the coroutine before initScannerViewConfig, so the config
     * reads the new ticket rather than the previous one.
     */
    fun setAsActivationScannerParams(
        isActivationScanner: Boolean,
        customTicketActivationCount: Int = 1,
        ticketForActivation: TicketForActivationEntity?,
        variousTicketDetailsToActivation: VariousTicketEntity?
    ) = viewModelScope.launch {
        this@ScannerViewModel.isActivationScanner = isActivationScanner
        activationTicketCount = customTicketActivationCount
        ticketToActivate = ticketForActivation
        boughtTicketToActivate = variousTicketDetailsToActivation

        initScannerViewConfig()
    }

    /**
     * The ticket type id prefers ticketToActivate over the bought ticket and is saved before
     * scanning starts, so it pairs with any code saved later.
     */
    fun startGoogleScanner(onCancelled: () -> Unit = {}): Job = viewModelScope.launch {
        val ticketTypeId: Int? = ticketToActivate?.ticketTypeId
            ?: boughtTicketToActivate?.ticketType?.toTicketTypeIntValue()

        savedStateHandle[KEY_PENDING_SCAN_TICKET_ID] = ticketTypeId
        cameraXRepo.startScanningViaGoogleScanner()
            .collect { (code, cancelled, error) ->
                when {
                    code != null -> {
                        vibrator.vibrate()
                        qrCodeCaptured = true
                        cameraXRepo.pauseCamera()
                        // Saving the code lets the screen recover it through getPendingScanResult
                        // after leaving for the external scanner.
                        savedStateHandle[KEY_PENDING_SCAN] = code
                        // Tells the UI to rebuild its view after returning from the Google
                        // scanner; resetScanner and resetRestartFlag clear it.
                        _uiState.update { it.copy(restartViewAfterGoogleScannerResult = true) }
                        validateQrCode(code)
                    }
                    cancelled -> {
                        _uiState.update { it.copy(restartViewAfterGoogleScannerResult = false) }
                        onCancelled()
                    }
                    error -> {
                        _uiState.update {
                            it.copy(
                                scanQrCodeError = true,
                                scanValue = "",
                                errorMessage = context.getString(AppError.TICKET_ACTIVATION_UNKNOWN_ERROR.messageId)
                            )
                        }
                    }
                }
            }
    }

    /**
     * A pattern from the ticket wins, and the repository is queried only when it is null. The work
     * is launched, so a scan validated before it finishes uses the old pattern.
     */
    fun getPatternQrCode(qrCodePatterFromVariousTicket: String?, cityId: Int): Job =
        viewModelScope.launch {
            qrCodePattern = qrCodePatterFromVariousTicket ?: cityRepositoryImpl.getCityQrCodePatternByCityId(cityId)
        }

    private fun initImageAnalyzer() {
        // Asks for 1280x720, falling back to the closest higher size and then lower, with 16:9
        // preferred.
        val resolutionSelector = ResolutionSelector.Builder()
            .setResolutionStrategy(
                ResolutionStrategy(
                    Size(1280, 720),
                    ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                )
            )
            .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
            .build()

        imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setResolutionSelector(resolutionSelector)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .build()

        // Runs on cameraExecutor. A result is accepted only if it succeeded, holds a non-null
        // value and no code was captured yet.
        imageAnalysis?.setAnalyzer(cameraXRepo.cameraExecutor, QrCodeAnalyzer { code ->
            if (code.isSuccess && !qrCodeCaptured && code.getOrNull() != null) {
                qrCodeCaptured = true
                vibrator.vibrate()
                cameraXRepo.pauseCamera()
                code.getOrNull()?.let {
                    validateQrCode(it)
                }
            }
        })
    }

    private fun validateQrCode(scannedQrCode: String) {
        // Example: with no pattern the raw text is used; with a pattern, activation mode uses
        // getCodeFromResultForActivation and other modes use getCodeFromResultWithPattern.
        val formattedQRCode = if (qrCodePattern.isNullOrEmpty()) {
            scannedQrCode
        } else {
            if (isActivationScanner) {
                CheckinCodeUtil.getCodeFromResultForActivation(
                    scannedQrCode,
                    qrCodePattern,
                )
            } else {
                CheckinCodeUtil.getCodeFromResultWithPattern(
                    scannedQrCode,
                    qrCodePattern,
                )
            }
        }

        // scanProcessed is set to false so the UI handles the value once and then calls
        // markAsProcessed.
        if (formattedQRCode.isNotEmpty()) {
            _uiState.update {
                it.copy(
                    scanValue = formattedQRCode,
                    scanProcessed = false,
                )
            }
        } else {
            // The bought ticket is checked first, then ticketToActivate. Example: a bought ticket
            // whose cityId is null yields -999, and having no ticket at all yields -997.
            val cityId: Int = if (boughtTicketToActivate != null) {
                boughtTicketToActivate?.cityId ?: -999
            } else if (ticketToActivate != null) {
                ticketToActivate?.cityId ?: -997
            } else {
                -997
            }
            val cityPtaName: String = if (boughtTicketToActivate != null) {
                boughtTicketToActivate?.cityPtaName ?: "Various ticket"
            } else if (ticketToActivate != null) {
                ticketToActivate?.ticketCityPtaName ?: "Ticket to activation"
            } else {
                "Ticket to activation"
            }

            // With ticketToActivate, the ticket type id is logged as text in place of an id.
            val cHubId: String = if (boughtTicketToActivate != null) {
                boughtTicketToActivate?.id ?: ""
            } else if (ticketToActivate != null) {
                ticketToActivate?.ticketTypeId.toString()
            } else {
                "Uknown ticket to activation id"
            }

            val ticketName: String = if (boughtTicketToActivate != null) {
                boughtTicketToActivate?.ticketName ?: "Various ticket"
            } else if (ticketToActivate != null) {
                ticketToActivate?.ticketName ?: "Ticket to activation"
            } else {
                "Ticket to activation"
            }
            // The log message puts a fixed prefix before the same localized title and description
            // that the user sees.
            val errorMessage: String = "Nie przeszlo prevalidacji: ${context.getString(R.string.error_scan_side_qr_title)}. ${context.getString(R.string.error_scan_side_qr_description)}"
            // Logs the failed attempt with the raw scanned code, a false result flag and a UTC
            // timestamp; the third argument is left empty.
            lannovikCrashlytics.logActivationTry(
                cityId,
                cityPtaName,
                "",
                cHubId,
                ticketName,
                scannedQrCode,
                false,
                errorMessage,
                DateTimeUtil.getNowDateInUTC()
            )
            // qrCodeCaptured stays true here, so the analyzer ignores later frames until
            // resetScanner is called.
            _uiState.update {
                it.copy(
                    scanValue = "",
                    scanQrCodeError = true,
                    errorMessage = "${context.getString(R.string.error_scan_side_qr_title)}. ${context.getString(R.string.error_scan_side_qr_description)}"
                )
            }
        }
    }

    fun markAsProcessed() {
        _uiState.update { it.copy(scanProcessed = true) }
    }

    /**
     * The ticket's cityId is preferred, and -1 means no ticket city, so the currently selected
     * city gives the city type.
     */
    private suspend fun initScannerViewConfig() {
        val cityId =
            ticketToActivate?.cityId ?: boughtTicketToActivate?.cityId ?: -1

        // -1: no ticket-specific city, fall back to the currently selected city
        val cityType = if (cityId == -1) {
            val selectedCity = cityManager.currentCity.value
            selectedCity?.purchaseCityType.enumCityTypeToAppCity()
        } else {
            cityId.enumCityIdToAppCity()
        }

        // The config is looked up with the same cityId, including -1.
        val cityConfig = cityRepositoryImpl.getCityConfigById(cityId)
        val isCHubCity = cityConfig?.purchaseCityType?.toPurchaseCityType()?.isCHubCity()
        var isCHubExternal = false
        if (isCHubCity == true) {
            val cityExternalCHubConfig = remoteConfigManager.getCHubExternalConfig().find {
                it.cityId == cityId
            }
            // A CHub city missing from the remote config is treated as external by default.
            isCHubExternal = cityExternalCHubConfig?.hasManualTypeCode ?: true
        }

        // Example: an activation scan in an external CHub city starts with code entry, and so does
        // any scan in KATOWICE or CRACOW; only CRACOW also sets the initial activation screen
        // flag.
        val shouldStartScannerViaCode =
            (isActivationScanner && (isCHubCity == true && isCHubExternal)) || cityType == AppCity.KATOWICE || cityType == AppCity.CRACOW
        val isCracowCity = cityType == AppCity.CRACOW

        _uiState.update {
            it.copy(
                shouldStartScannerViaCode = shouldStartScannerViaCode,
                isCityWithInitialTicketActivationScreen = isCracowCity,
            )
        }
    }

    /**
     * Only the pause is launched; the latch reset and the state reset happen at once. The reset
     * also drops the availability value set in init.
     */
    fun onDispose() {
        viewModelScope.launch {
            cameraXRepo.pauseCamera()
        }
        qrCodeCaptured = false
        _uiState.update {
            ScannerState()
        }
    }

    /**
     * The camera is paused directly rather than launched, since viewModelScope is cancelled when
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cameraXRepo.pauseCamera()
    }

    /**
     * Both keys are removed together so a later read never pairs a stale code with a new ticket
     * id.
     */
    fun clearPendingScanResult() {
        savedStateHandle.remove<String>(KEY_PENDING_SCAN)
        savedStateHandle.remove<Int>(KEY_PENDING_SCAN_TICKET_ID)
    }

    fun getPendingScanResult(): String? = savedStateHandle[KEY_PENDING_SCAN]

    fun getPendingScanTicket(): Int? = savedStateHandle[KEY_PENDING_SCAN_TICKET_ID]

    /**
     * Keys under which the Google scanner result and its ticket type id are kept in
     * SavedStateHandle.
     */
    companion object {
        private const val KEY_PENDING_SCAN = "pending_scan_result"
        private const val KEY_PENDING_SCAN_TICKET_ID = "pending_scan_ticket_id"
    }
}
