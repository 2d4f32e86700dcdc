package lannovik.lannovik.aaaredesign.screens.settings.wejherowoQrCode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import lannovik.lannovik.aaaredesign.appManagers.QrCodeGeneratorManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.WejherowoQrCodes
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.WejherowoQrCodeData
import lannovik.lannovik.aaaredesign.utils.timeUtils.isValidDate

class WejherowoQrCodeViewModel(
    private val appDataStore: AppDataStore,
    private val cityRepositoryImpl: CityRepositoryImpl,
    private val qrCodeGeneratorManager: QrCodeGeneratorManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(WejherowoQrCodeState())
    val uiState: StateFlow<WejherowoQrCodeState> = _uiState

    init {
        // Loading is raised before the collection starts, so the UI's first observed state already
        // shows loading.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // The collection lives in viewModelScope, so it ends when the ViewModel is cleared.
            cityRepositoryImpl.checkWejherowoQrCode().collect { response ->
                when (response) {
                    is Resource.Success -> {
                        // Each Success emission launches a new lookup without waiting for it, so
                        // repeated successes start repeated lookups.
                        getUserQrCode()
                    }

                    is Resource.Error -> {
                        // An error only clears the loading flag and leaves any qrCode already in
                        // state untouched.
                        _uiState.update { it.copy(isLoading = false) }
                    }

                    is Resource.Loading -> {
                        _uiState.update { it.copy(isLoading = true) }
                    }
                }
            }
        }
    }

    /**
     * Returns the injected manager instance itself rather than a new one.
     */
    fun qrCodeGenerator(): QrCodeGeneratorManager = qrCodeGeneratorManager

    /**
     * Returns the launched Job at once, and the lookup runs asynchronously in viewModelScope.
     */
    suspend fun getUserQrCode(): Job = viewModelScope.launch {
        val userPhone = appDataStore.userPhone()
        withContext(Dispatchers.IO) {
            // userPhone is parsed with toInt, so a value that is not an integer within Int range
            // throws NumberFormatException inside this coroutine.
            val list = cityRepositoryImpl.getUserWejherowoQrCodes(userPhone.toInt())
            if (list.isNotEmpty()) {
                // Only codes whose expirationDate passes isValidDate are kept. For example, from
                // [expired, A, B] the next line shows A, so the stored list order decides which
                // code wins.
                val filteredList = list.filter { qrCode ->
                    isValidDate(
                        qrCode.expirationDate
                    )
                }
                if (filteredList.isNotEmpty()) {
                    _uiState.update { it.copy(isLoading = false, qrCode = filteredList.first()) }
                    // Returning here skips the API refresh below.
                    return@withContext
                }
            }
            // No stored code is still valid, so fetch a fresh one from the API
            forceApiQrCodeRefresh()
        }
    }

    private suspend fun forceApiQrCodeRefresh(): Job = viewModelScope.launch {
        // Loading and any other emissions fall to the empty else branch, so isLoading keeps its
        // current value until Success or Error arrives.
        cityRepositoryImpl.forceGetWejherowoQrCodeFromApi().collect { response ->
            when (response) {
                is Resource.Success -> {
                    // On Success, qrCode is replaced with the response's qrCodeByteData bytes, and
                    // a null response data gives a null data field.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            qrCode = WejherowoQrCodes(
                                data = (response.data as WejherowoQrCodeData?)?.qrCodeByteData?.toByteArray(),
                                expirationDate = ""
                            )
                        )
                    }
                }

                is Resource.Error -> {
                    _uiState.update { it.copy(isLoading = false) }
                }

                else -> {}
            }
        }
    }
}
