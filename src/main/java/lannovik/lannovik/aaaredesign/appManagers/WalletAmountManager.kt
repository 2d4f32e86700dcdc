/*
 * Publishes the user's wallet amount as a StateFlow that starts LOADING with an empty value and
 * moves to UPDATED once a result is known. Construction triggers getUserWalletInfo, which prefers
 * the amount stored in the user repository. It falls back to the purchases repository API only
 * when that amount is empty or a check is forced, and then only if a user phone is stored. New
 * amounts, whether passed in or fetched, are saved through the user repository before being
 * published. All work is launched on the injected IO scope, so callers see results only through
 * walletData.
 */
package lannovik.lannovik.aaaredesign.appManagers

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.di.IoCoroutineScope

class WalletAmountManager(
    private val context: Context,
    @IoCoroutineScope private val coroutineScope: CoroutineScope,
    internal val userRepository: UserRepositoryImpl,
    private val purchaseRepository: PurchasesRepositoryImpl,
    private val appDataStore: AppDataStore
) {
    private val _walletData: MutableStateFlow<WalletData>
    val walletData: StateFlow<WalletData>
    init {
        _walletData = MutableStateFlow(WalletData(WalletState.LOADING, ""))
        walletData = _walletData.asStateFlow()
        // Called after both flows are assigned, because the launched work updates _walletData.
        getUserWalletInfo()
    }

    fun updateWalletDataWithNewValue(newValue: String) {
        coroutineScope.launch {
            userRepository.updateUserWalletAmount(newValue)
            _walletData.update { walletData ->
                walletData.copy(state = WalletState.UPDATED, value = newValue)
            }
        }
    }

    fun getUserWalletInfo(forceApiCheck: Boolean = false) {
        coroutineScope.launch {
            val walletAmountFromPreferences = userRepository.getUserWalletAmount()
            // With forceApiCheck true, even a non-empty stored amount such as "120" is ignored and
            // the API path is taken.
            if (walletAmountFromPreferences.isNotEmpty() && !forceApiCheck) {
                _walletData.update { it.copy(state = WalletState.UPDATED, value = walletAmountFromPreferences) }
            } else {
                val userPhone = appDataStore.userPhone()
                if(userPhone.isNotEmpty()) {
                    getUserWalletInfoFromApi()
                } else {
                    // With no phone, the stored (possibly empty) amount is published so the state
                    // still leaves LOADING.
                    _walletData.update { it.copy(state = WalletState.UPDATED, value = walletAmountFromPreferences) }
                }
            }
        }
    }

    private fun getUserWalletInfoFromApi() {
        coroutineScope.launch {
            val walletInfoResult = purchaseRepository.getWalletInfo()
            // Every emitted result is handled, not just the first.
            walletInfoResult.collect { result ->
                if (result is Resource.Success) {
                    result.data?.data?.apply {
                        // A null display value publishes nothing, so the state can remain LOADING.
                        amountDisplayValue?.let {
                            userRepository.updateUserWalletAmount(it)
                            _walletData.update { walletData ->
                                walletData.copy(state = WalletState.UPDATED, value = it)
                            }
                        }
                    }
                } else {
                    // Any non-success result keeps the previous amount but marks the state
                    // UPDATED.
                    _walletData.update { it.copy(state = WalletState.UPDATED) }
                }
            }
        }

    }

}
