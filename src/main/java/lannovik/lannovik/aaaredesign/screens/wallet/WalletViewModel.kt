/*
 * Drives the wallet screen by merging the signed-in user's balance, linked-profile balances and
 * transaction history into one WalletState flow. On creation it watches local user data, and when
 * linked profiles exist it loads them from stored passenger data. It falls back to a
 * connected-users request when that data is empty, null or an error. Balances are chosen by an
 * index where 0 means the signed-in user and N means the linkedProfiles entry carrying index N.
 * Every loader launches in viewModelScope and writes to _uiState only through update, so screens
 * only need to observe uiState.
 */
package lannovik.lannovik.aaaredesign.screens.wallet

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.appManagers.WalletAmountManager
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataWithProfiles
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.domain.model.BaseResponse
import lannovik.lannovik.aaaredesign.domain.model.TransactionHistory
import lannovik.lannovik.aaaredesign.domain.model.user.pairing.UserLink
import lannovik.lannovik.aaaredesign.domain.model.wallet.UserWalletInfo
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl

/**
 * The context is used only to resolve a localized fallback message when the transaction history
 * error has an empty text.
 */
class WalletViewModel(
    val context: Context,
    private val purchasesRepository: PurchasesRepositoryImpl,
    private val walletAmountManager: WalletAmountManager,
    private val userRepositoryImpl: UserRepositoryImpl,
) : ViewModel() {


    /**
     * Single source of truth for the screen, and each change replaces it with a copy of
     * WalletState.
     */
    private val _uiState = MutableStateFlow(WalletState())
    val uiState: StateFlow<WalletState> = _uiState.asStateFlow()

    /**
     * The profile watcher is launched first but does not block: refreshWalletInfo and
     * getTransactionHistory start right after launch returns, so all three run concurrently.
     * Because both collectors use collectLatest, a new user-data emission cancels the running
     * passenger collection and starts it again. A passenger result that is neither Success nor
     * Error changes nothing. When hasLinkedProfiles is false, linkedProfiles keeps its previous
     * value. Kept profiles must be both linked and main and are numbered from 1. For example, [A
     * linked+main, B unlinked, C linked+main] yields A=1 and C=2, leaving 0 for the user's own
     * wallet.
     */
    init {
        // First check if user has linked profiles
        viewModelScope.launch {
            // Get local user data
            userRepositoryImpl.getUserData().collectLatest { userData ->
                if (userData is Resource.Success<*>) {
                    (userData.data as UserDataEntity?)?.let { user ->
                        // Update UI state with hasLinkedProfiles info
                        _uiState.update { it.copy(hasLinkedProfiles = user.hasLinkedProfiles) }

                        // Only proceed with profile loading if user has linked profiles
                        if (user.hasLinkedProfiles) {
                            // Get passenger data which contains the main profile
                            userRepositoryImpl.getAllPassengers().collectLatest { passengerData ->
                                when (passengerData) {
                                    is Resource.Success<*> -> {
                                        (passengerData.data as UserDataWithProfiles?)?.let { userPassengers ->
                                            if (userPassengers.profiles.isEmpty()) {
                                                // If no profiles available, fallback to API call
                                                getUserProfilesFromConnectedUsers()
                                            } else {
                                                // Otherwise use profiles from passenger data
                                                _uiState.update { state ->
                                                    state.copy(
                                                        linkedProfiles = userPassengers.profiles.filter { it.isLinkedProfile && it.isMainProfile == true }
                                                            .mapIndexed { index, passenger ->
                                                                ConnectedUserInfo(
                                                                    userProfileEntity = passenger,
                                                                    index = index + 1,
                                                                )
                                                            }
                                                    )
                                                }
                                            }
                                        } ?: getUserProfilesFromConnectedUsers() // Fallback if data is null
                                    }

                                    is Resource.Error -> {
                                        // On error, fallback to API call
                                        getUserProfilesFromConnectedUsers()
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }
                }
            }
        }


        // Initial wallet info refresh when screen is opened
        refreshWalletInfo()
        // History loads independently of the wallet balance, so a failure in one leaves the
        // other's state untouched.
        getTransactionHistory()
    }

    fun getTransactionHistory() {
        // Loading is set and the old error cleared before the coroutine starts, so the screen
        // shows progress immediately. Each call starts its own collection.
        _uiState.update { it.copy(isTransactionHistoryLoading = true, transactionHistoryError = null) }
        viewModelScope.launch {
            userRepositoryImpl.userTransactionHistory().collect { result ->
                when (result) {
                    is Resource.Loading -> {
                        _uiState.update { it.copy(isTransactionHistoryLoading = true) }
                    }

                    is Resource.Error -> {
                        _uiState.update {
                            it.copy(
                                isTransactionHistoryLoading = false,
                                transactionHistoryError = result.message.ifEmpty {
                                    context.getString(
                                        R.string.errorType_getTransactionHistoryUnknownError
                                    )
                                }
                            )
                        }
                    }

                    is Resource.Success<*> -> {
                        // Success replaces the whole list, while an Error keeps the previously
                        // shown transactions.
                        _uiState.update { it.copy(isTransactionHistoryLoading = false, listOfTransaction = result.data as List<TransactionHistory>) }
                    }
                }
            }
        }
    }

    /**
     * With userIndex 0, a non-empty value such as "12.50" is stored through walletAmountManager
     * and shown without a network call. An empty value falls back to a server refresh. With any
     * other index, currentValue is ignored and that linked profile's balance is fetched. History
     * is reloaded in every case.
     */
    fun updateCurrentValue(currentValue: String, userIndex: Int) {
        // Use userIndex to determine if we need to fetch external wallet info or update local wallet
        if (userIndex == 0) {
            if (currentValue.isNotEmpty()) {
                walletAmountManager.updateWalletDataWithNewValue(currentValue)
                _uiState.update { it.copy(isAmountRefreshing = false, walletAmount = currentValue) }
            } else {
                refreshWalletInfo()
            }
        } else {
            // For external user, fetch their wallet info
            getExternalUserWalletInfo(userIndex)
        }
        getTransactionHistory()
    }

    /**
     * Returns the launched Job. The error flag is reset at the start so a previous failure does
     * not linger during a retry.
     */
    fun refreshWalletInfo() = viewModelScope.launch {
        _uiState.update { it.copy(isAmountRefreshing = true, isWalletAmountError = false) }
        // Loading keeps the spinner on, Error stops it and raises isWalletAmountError, and Success
        // stores the new amount.
        purchasesRepository.getWalletInfo().collect { result ->
            when (result) {
                is Resource.Loading -> {
                    _uiState.update { it.copy(isAmountRefreshing = true) }
                }

                is Resource.Error -> {
                    _uiState.update { it.copy(isAmountRefreshing = false, isWalletAmountError = true) }
                }

                is Resource.Success<*> -> {
                    (result.data as BaseResponse<UserWalletInfo>?)?.data?.amountDisplayValue?.let {
                        // The shared manager is updated only when the response actually carries a
                        // display value.
                        walletAmountManager.updateWalletDataWithNewValue(it)
                    }
                    _uiState.update {
                        it.copy(
                            isAmountRefreshing = false,
                            // Update local state with fresh data
                            walletAmount = (result.data as BaseResponse<UserWalletInfo>?)?.data?.amountDisplayValue ?: _uiState.value.walletAmount
                        )
                    }
                }
            }
        }
    }

    /**
     * Fallback that builds profile entries from the server's connected-user links. Only Success is
     * handled, so loading or errors leave linkedProfiles as it was, while a Success with null data
     * sets it to null.
     */
    private fun getUserProfilesFromConnectedUsers() = viewModelScope.launch {
        userRepositoryImpl.getUserConnectedUsers().collect { result ->
            when (result) {
                is Resource.Success<*> -> {
                    _uiState.update {
                        it.copy(
                            linkedProfiles = (result.data as List<UserLink>?)?.mapIndexed { index, it ->
                                ConnectedUserInfo(
                                    userProfileEntity = UserProfileEntity(
                                        it.connectionId,
                                        it.linkedUserProfileId,
                                        null,
                                        null,
                                        null,
                                        it.linkedUserPhoneNumber,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        true,
                                        null,
                                        true,
                                        it.linkedUserProfileId
                                    ),
                                    index = index + 1
                                )
                            }
                        )
                    }
                }

                else -> {}
            }
        }
    }


    /**
     * Index 0 is delegated to refreshWalletInfo. Otherwise valid indices run from 1 to the list
     * size, and larger values return without touching state.
     */
    fun getExternalUserWalletInfo(userListIndex: Int) = viewModelScope.launch {
        // If userListIndex is 0, it's the main user - no need to fetch external wallet
        if (userListIndex == 0) {
            // Refresh our own wallet info by calling refreshWalletInfo()
            refreshWalletInfo()
            return@launch  // Exit the function since we're handling the main user case
        }

        // A null or empty profile list returns before the loading flag is set, so the screen never
        // shows a spinner that nothing would clear.
        val linkedProfiles = _uiState.value.linkedProfiles ?: return@launch
        if (linkedProfiles.isEmpty()) return@launch

        // Safe access with boundary check
        if (userListIndex > linkedProfiles.size) return@launch

        // Set loading state
        _uiState.update { it.copy(isAmountRefreshing = true, isWalletAmountError = false) }

        // Index N maps to list position N-1. For example, index 2 reads the second entry's phone
        // number, which identifies the user to the wallet request.
        val selectedUserPhone = _uiState.value.linkedProfiles?.get(userListIndex - 1)
            ?.userProfileEntity?.phoneNumber ?: return@launch

        // collectLatest drops processing of an older emission when a newer one arrives for this
        // request.
        purchasesRepository.getConnectedUserWalletInfo(selectedUserPhone).collectLatest { result ->
            when (result) {
                is Resource.Loading -> {
                    _uiState.update { it.copy(isAmountRefreshing = true) }
                }

                is Resource.Error -> {
                    // On error, stop loading but fail silently for connected users
                    _uiState.update { it.copy(isAmountRefreshing = false) }
                }

                is Resource.Success<*> -> {
                    // Only the entry whose index equals userListIndex gets the new accountBalance,
                    // and the user's own walletAmount is left unchanged.
                    _uiState.update { state ->
                        state.copy(
                            isAmountRefreshing = false,
                            linkedProfiles = state.linkedProfiles?.map { profile ->
                                if (profile.index == userListIndex) {
                                    profile.copy(
                                        accountBalance = (result.data as BaseResponse<UserWalletInfo>?)?.data?.amountDisplayValue
                                    )
                                } else profile
                            }
                        )
                    }
                }
            }
        }
    }
}
