/*
 * Produces the QR code bitmap shown for a ticket, keeps it fresh, and loads the user's Wejherowo
 * QR code. generateQRCodeBitmap fetches the QR text, records debug figures, picks a refresh
 * strategy by city, then renders the bitmap and publishes it on qrCodeBitmap. For Katowice and
 * System Fala one-time tickets, the refresh waits until the API validity date, then asks the
 * repository for a new ticket, which goes back into generateQRCodeBitmap. Other cities regenerate
 * locally on a fixed interval that reschedules itself. The current ticket, the last size and flow,
 * and the refresh and countdown jobs are state that later refreshes reuse, and onCleared stops
 * both jobs.
 */
package lannovik.lannovik.aaaredesign.screens.ticketDetails.qrCode

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.appManagers.QrCodeFlow
import lannovik.lannovik.aaaredesign.appManagers.QrCodeGeneratorManager
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeData
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode.WejherowoQrCodeState
import lannovik.lannovik.aaaredesign.utils.enumCityTypeToAppCity
import lannovik.lannovik.aaaredesign.utils.timeUtils.getDateFromStringUTC
import lannovik.lannovik.aaaredesign.utils.timeUtils.getSecondsUntilDate
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

class QRCodeViewModel(
    private val qrCodeGeneratorManager: QrCodeGeneratorManager,
    private val ticketsRepository: TicketsRepositoryImpl,
    private val appDataStore: AppDataStore,
    private val cityRepositoryImpl: CityRepositoryImpl,
    ) : ViewModel() {

    /**
     * Debug snapshot published on debugInfo. intervalSeconds holds -1 when the ticket is neither
     * generated on the device nor a one-time ticket, and -2 when a one-time ticket has no API
     * validity date. nextRefreshIn counts down once per second while a refresh is pending.
     */
    data class QRDebugInfo(
        val refreshCount: Int = 0,
        val lastRefreshTime: String = "",
        val nextRefreshIn: Int = 0,
        val intervalSeconds: Int = 0,
        val isRefreshScheduled: Boolean = false,
        val qrCodeLength: Int = 0
    )

    /**
     * These four fields are filled by generateQRCodeBitmap. The refresh paths read them later to
     * redraw with the same ticket, size and flow.
     */
    private var qrCodeFlow: QrCodeFlow = QrCodeFlow.DEFAULT
    private var currentTicket: VariousTicketEntity? = null
    private var width: Int = 0
    private var height: Int = 0

    /**
     * At most one refresh and one countdown are meant to run. Each scheduler cancels both jobs
     * before starting new ones.
     */
    private var refreshQrCodeJob: Job? = null
    private var countdownJob: Job? = null
    private val _debugInfo = MutableStateFlow(QRDebugInfo())

    private val _qrCodeBitmap = MutableStateFlow<Bitmap?>(null)
    val qrCodeBitmap = _qrCodeBitmap.asStateFlow()

    /**
     * The state starts non-null, and every update goes through it?.copy. If the state were ever
     * set to null, later updates would leave it null.
     */
    private val _wejherowoQrCode = MutableStateFlow<WejherowoQrCodeState?>(WejherowoQrCodeState())
    val wejherowoQrCode = _wejherowoQrCode.asStateFlow()

    val qrCodeGenerator get() = qrCodeGeneratorManager
    val debugInfo = _debugInfo.asStateFlow()

    /**
     * Applies the transform to the current snapshot and stores the result as the new value.
     */
    private fun updateDebugInfo(update: (QRDebugInfo) -> QRDebugInfo) {
        _debugInfo.value = update(_debugInfo.value)
    }

    suspend fun generateQRCodeBitmap(ticketEntity: VariousTicketEntity,
                                     width: Int,
                                     height: Int,
                                     qrCodeFlow: QrCodeFlow): Bitmap?
    {
        // Stored before any scheduling, so a refresh started from this call finds the ticket.
        currentTicket = ticketEntity

        val qrText = withContext(Dispatchers.IO) {
            qrCodeGeneratorManager.getQRCode(ticketEntity)
        }

        // Update debug info
        updateDebugInfo { currentDebug ->
            currentDebug.copy(
                qrCodeLength = qrText.length,
                intervalSeconds = when {
                    // Example: a one-time ticket valid until 45 seconds from now gives
                    // intervalSeconds 45. A ticket generated on the device uses its own
                    // qrCodeValidSeconds.
                    ticketEntity.isQrCodeGeneratedByMobile -> ticketEntity.qrCodeValidSeconds
                    ticketEntity.oneTimeTicket != null -> {
                        ticketEntity.oneTimeTicket?.ticketApiQrCodeValidTill?.let {
                            it.getSecondsUntilDate()
                        } ?: -2
                    }

                    else -> -1
                }
            )
        }

        val cityType = enumCityTypeToAppCity(ticketEntity.cityType)
        when {
            // For these cities, nothing is scheduled when the ticket has no one-time part or no
            // validity date. A date already in the past triggers an immediate API refresh instead
            // of a scheduled one.
            cityType == AppCity.KATOWICE || cityType == AppCity.SYSTEM_FALA -> {
                if (ticketEntity.oneTimeTicket != null) {
                    ticketEntity.oneTimeTicket?.ticketApiQrCodeValidTill?.let { dateString ->
                        val date = dateString.getDateFromStringUTC()
                        if (date != null && date.isBeforeNow) {
                            // QR kod jest już nieaktualny
                            refreshQrCodeFromAPI()
                        } else {
                            // Zaplanuj odświeżenie
                            scheduleRefreshQrCode(dateString)
                        }
                    }
                }
            }

            else -> {
                // Every other city regenerates the code locally every qrCodeValidSeconds, with 120
                // seconds used when that value is zero or less.
                scheduleRefreshQrCodeAfterIntervale(ticketEntity.qrCodeValidSeconds)
            }
        }

        // Generate the QR code bitmap
        return withContext(Dispatchers.Default) {
            // Kept so that later refreshes render the bitmap at the same size and with the same
            // flow as the screen asked for.
            this@QRCodeViewModel.width = width
            this@QRCodeViewModel.height = height
            this@QRCodeViewModel.qrCodeFlow = qrCodeFlow

            val imageBytes = qrCodeGeneratorManager.generateQRCodeBitmap(qrText, width, height, qrCodeFlow)
            _qrCodeBitmap.value = imageBytes

            return@withContext imageBytes
        }
    }
    /**
     * Shows loading, then looks up the stored Wejherowo codes for the user's phone value taken as
     * an Int. The first stored code with a valid expiration date is used. If no code is stored, or
     * none is still valid, a new one is fetched from the API.
     */
    suspend fun getQrCodeForTricity() = viewModelScope.launch {
        _wejherowoQrCode.update { it?.copy(isLoading = true) }

        val userId = appDataStore.userPhone()
        withContext(Dispatchers.IO) {
            val tricityQrCode = cityRepositoryImpl.getUserWejherowoQrCodes(userId.toInt())

            if (tricityQrCode.isNotEmpty()) {
                val validKey =
                    tricityQrCode.filter { isValidDate(it.expirationDate) }
                if (validKey.isEmpty()) {
                    forceGetNewTricityCode()
                } else {
                    _wejherowoQrCode.update { it?.copy(qrCode = validKey.first(), isLoading = false) }

                }
            } else {
                forceGetNewTricityCode()
            }
        }
    }
    /**
     * Collects the API flow. On success, it replaces the code with one built from the returned
     * bytes; the data is null if the payload is not WejherowoQrCodeData. Errors only clear
     * loading, and other states are ignored.
     */
    private suspend fun forceGetNewTricityCode() = viewModelScope.launch {
        cityRepositoryImpl.forceGetWejherowoQrCodeFromApi().collect { qrCode ->
            when (qrCode) {
                is Resource.Success -> {
                    _wejherowoQrCode.update {
                        it?.copy(
                            isLoading = false,
                            qrCode = WejherowoQrCodes().copy(
                                data = (qrCode.data as? WejherowoQrCodeData)?.qrCodeByteData?.toByteArray(),
                                expirationDate = ""
                            )
                        )
                    }
                }
                is Resource.Error -> {
                    _wejherowoQrCode.update { it?.copy(isLoading = false) }
                }

                else -> Unit
            }
        }
    }
    /**
     * Asks the repository for a refreshed ticket and redraws through generateQRCodeBitmap, which
     * also schedules the next refresh. Nothing happens when no ticket is set.
     */
    private fun refreshQrCodeFromAPI() = viewModelScope.launch {
        val cityId = currentTicket?.cityId
        val ticketId = currentTicket?.id
        val qrCodeValidSeconds = currentTicket?.qrCodeValidSeconds

        val ticketName = currentTicket?.name
        currentTicket?.let { it ->

            ticketsRepository.refreshQrCode(it.cityId, it.id).collect { ticket ->

                when (ticket) {
                    is Resource.Success -> {
                        val newTicket = ticket.data
                        // Check if we already have a QR code and if the expiration date is still valid
                        if (_qrCodeBitmap.value != null) {
                            val validTill = newTicket?.oneTimeTicket?.ticketApiQrCodeValidTill ?: return@collect
                            val date =
                                validTill.getDateFromStringUTC()
                            if (date != null && date.isBeforeNow) {
                                // QR kod jest już nieaktualny
                            } else {
                                // QR kod jest jeszcze aktualny
                                return@collect
                            }
                        }

                        if (newTicket != null) {
                            generateQRCodeBitmap(newTicket, width, height, qrCodeFlow)
                        }
                    }

                    is Resource.Error -> {
                        Log.d("QRCodeViewModel", "Refreshing QR code from API: error")
                    }

                    is Resource.Loading -> {
                        _qrCodeBitmap.value = null
                    }
                }
            }


        }
    }

    /**
     * Turns the API validity date into a delay. Example: a date 90.5 s ahead gives delayInMillis
     * 90500 and delayInSeconds 90, since integer division truncates. The countdown then runs
     * 90..1, and the refresh fires after 90.5 s. Any exception while parsing is logged, and no
     * refresh is scheduled.
     */
    private fun scheduleRefreshQrCode(refreshQrCodeDate: String) {
        try {
            val refreshDate =
                refreshQrCodeDate.getDateFromStringUTC().toDate().toInstant()

            refreshDate.toString()

            // Get current time in milliseconds for more precise comparison
            val refreshTimeMillis = refreshDate.toEpochMilli()
            val currentTimeMillis = System.currentTimeMillis()

            // A date at or before now skips the waiting and refreshes at once.
            if (refreshTimeMillis <= currentTimeMillis) {
                refreshQrCodeFromAPI()
                return
            }

            // Calculate delay in milliseconds
            val delayInMillis = refreshTimeMillis - currentTimeMillis
            val delayInSeconds = (delayInMillis / 1000).toInt()

            // Cancel any existing jobs
            refreshQrCodeJob?.cancel()
            countdownJob?.cancel()

            // Update debug info
            updateDebugInfo { currentDebug ->
                currentDebug.copy(
                    isRefreshScheduled = true,
                    nextRefreshIn = delayInSeconds,
                    intervalSeconds = delayInSeconds,
                    lastRefreshTime = refreshQrCodeDate
                )
            }

            // Rozpocznij countdown
            startCountdownTimer(delayInSeconds)

            refreshQrCodeJob = viewModelScope.launch {
                delay(delayInMillis)
                try {
                    updateDebugInfo { currentDebug ->
                        currentDebug.copy(
                            isRefreshScheduled = false,
                            nextRefreshIn = 0
                        )
                    }
                    refreshQrCodeFromAPI()
                } catch (e: CancellationException) {
                    // Job was cancelled, this is expected

                    updateDebugInfo { currentDebug ->
                        currentDebug.copy(
                            isRefreshScheduled = false,
                            nextRefreshIn = 0
                        )
                    }
                } catch (e: Exception) {
                    Log.e("QRCodeViewModel", "Error during QR refresh", e)
                    updateDebugInfo { currentDebug ->
                        currentDebug.copy(
                            isRefreshScheduled = false,
                            nextRefreshIn = 0
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("QRCodeViewModel", "Error parsing refresh date", e)
        }
    }

    /**
     * Local refresh loop. After each wait, the QR text and bitmap are regenerated from the stored
     * ticket, and the method calls itself again with the ticket's interval. The loop ends when the
     * ticket is null, the job is cancelled or an exception is caught. Example: an interval of 0
     * becomes 120, so the code is redrawn every 120000 ms.
     */
    private fun scheduleRefreshQrCodeAfterIntervale(refreshQrCodeInSeconds: Int) {
        var seconds = refreshQrCodeInSeconds

        if (refreshQrCodeInSeconds <= 0) {
            // Fallback - default value if invalid
            seconds = 120
        }

        // Cancel any existing jobs
        refreshQrCodeJob?.cancel()
        countdownJob?.cancel()

        // Update debug info
        updateDebugInfo { currentDebug ->
            currentDebug.copy(
                isRefreshScheduled = true,
                nextRefreshIn = seconds,
                intervalSeconds = seconds
            )
        }

        // Rozpocznij countdown
        startCountdownTimer(seconds)

        refreshQrCodeJob = viewModelScope.launch {
            try {
                delay(seconds.times(1000.toLong()))

                // When no ticket is stored at this point, nothing is redrawn and no further
                // refresh is scheduled.
                currentTicket?.let { ticket ->

                    val newQrCode = qrCodeGeneratorManager.getQRCode(ticket)

                    val bitmap = withContext(Dispatchers.Default) {
                        qrCodeGeneratorManager.generateQRCodeBitmap(
                            newQrCode,
                            width,
                            height,
                            qrCodeFlow
                        )
                    }
                    _qrCodeBitmap.value = bitmap

                    // Update debug info after successful refresh
                    val currentTime = SimpleDateFormat(
                        "HH:mm:ss",
                        Locale.getDefault()
                    ).format(Date())
                    // The counter grows by one per successful local refresh. lastRefreshTime here
                    // is a local HH:mm:ss clock time, while the API path stores the raw validity
                    // string.
                    updateDebugInfo { currentDebug ->
                        currentDebug.copy(
                            refreshCount = currentDebug.refreshCount + 1,
                            lastRefreshTime = currentTime,
                            qrCodeLength = newQrCode.length,
                            nextRefreshIn = 0, // Reset countdown
                            isRefreshScheduled = false
                        )
                    }

                    // Zaplanuj następne odświeżenie
                    scheduleRefreshQrCodeAfterIntervale(ticket.qrCodeValidSeconds)
                }
            } catch (e: CancellationException) {
                updateDebugInfo { currentDebug ->
                    currentDebug.copy(
                        isRefreshScheduled = false,
                        nextRefreshIn = 0
                    )
                }
            } catch (e: Exception) {
                Log.e("QRCodeViewModel", "Error during QR refresh", e)
                updateDebugInfo { currentDebug ->
                    currentDebug.copy(
                        isRefreshScheduled = false,
                        nextRefreshIn = 0
                    )
                }
            }
        }
    }

    /**
     * Publishes totalSeconds down to 1, one value per second. It never writes 0 itself; the
     * refresh job resets it. A value of zero or less runs no iterations. The previous countdownJob
     * is overwritten without being cancelled, so callers cancel it first.
     */
    private fun startCountdownTimer(totalSeconds: Int) {
        countdownJob = viewModelScope.launch {
            for (second in totalSeconds downTo 1) {
                updateDebugInfo { currentDebug ->
                    currentDebug.copy(nextRefreshIn = second)
                }
                delay(1000)
            }
        }
    }

    /**
     * Stops the pending refresh and countdown, so no further refresh starts after the screen's
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        refreshQrCodeJob?.cancel()
        countdownJob?.cancel()
    }
}
