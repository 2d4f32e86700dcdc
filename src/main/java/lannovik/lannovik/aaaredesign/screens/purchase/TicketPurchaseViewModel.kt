/*
 * Drives a ticket purchase screen. getTicket loads a ticket definition with its city config, lines
 * and side numbers. The update and search methods record the user's choices, and each choice is
 * kept in a plain field and copied into the uiState flow. processPayment first decides whether a
 * promotion check must run. When it doesn't, startPaymentProcess validates the chosen payment
 * method, builds a CreatePaymentBody, keeps it as JSON and passes a PaymentRequest to
 * ProcessPaymentUseCase, whose emissions land in paymentState. getPreviousTicketAndFillData
 * refills date, owner, lines, side number and invoice data from an earlier stored ticket, matching
 * lines against the list getTicket loads, with initMutex keeping the two from running at once.
 */
package lannovik.lannovik.aaaredesign.screens.purchase

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import lannovik.lannovik.R
import lannovik.lannovik.aaaredesign.analitics.LannovikAnalitycs
import lannovik.lannovik.aaaredesign.analitics.toAnalyticsItem
import lannovik.lannovik.aaaredesign.appManagers.RemoteConfigManager
import lannovik.lannovik.aaaredesign.constants.AppError
import lannovik.lannovik.aaaredesign.constants.enums.AppCity
import lannovik.lannovik.aaaredesign.constants.enums.InvoiceType
import lannovik.lannovik.aaaredesign.constants.enums.PurchaseCityType
import lannovik.lannovik.aaaredesign.constants.enums.PurchaseTicketType
import lannovik.lannovik.aaaredesign.constants.enums.toPurchaseCityType
import lannovik.lannovik.aaaredesign.data.Resource
import lannovik.lannovik.aaaredesign.data.cache.AppDataStore
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.aaaredesign.data.database.entity.CitySideNumberEntity
import lannovik.lannovik.aaaredesign.data.database.entity.LineEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.VariousTicketEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.InvoiceCompanyEntity
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserDataWithProfiles
import lannovik.lannovik.aaaredesign.data.database.entity.user.UserProfileEntity
import lannovik.lannovik.aaaredesign.data.database.mapper.LineMapper
import lannovik.lannovik.aaaredesign.data.repository.CityRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.PurchasesRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.PushNotificationRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.TicketsRepositoryImpl
import lannovik.lannovik.aaaredesign.data.repository.UserRepositoryImpl
import lannovik.lannovik.aaaredesign.domain.model.body.PromotionCheckBody
import lannovik.lannovik.aaaredesign.domain.model.chub.CHubLine
import lannovik.lannovik.aaaredesign.domain.model.chub.ChubStop
import lannovik.lannovik.aaaredesign.domain.model.payment.BlikData
import lannovik.lannovik.aaaredesign.domain.model.payment.CheckPromotionResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.CreatePaymentBody
import lannovik.lannovik.aaaredesign.domain.model.payment.DataForBuyAgain
import lannovik.lannovik.aaaredesign.domain.model.payment.GZMVehicleCheckResponse
import lannovik.lannovik.aaaredesign.domain.model.payment.PayMethodItem
import lannovik.lannovik.aaaredesign.domain.model.payment.StopTicketReferenceData
import lannovik.lannovik.aaaredesign.domain.model.user.UsersProfile
import lannovik.lannovik.aaaredesign.payments.PaymentRequest
import lannovik.lannovik.aaaredesign.payments.PaymentType
import lannovik.lannovik.aaaredesign.payments.ProcessPaymentUseCase
import lannovik.lannovik.aaaredesign.utils.enumCityIdToAppCity
import lannovik.lannovik.aaaredesign.utils.extensions.toFormattedDateWithTime
import lannovik.lannovik.aaaredesign.utils.notifications.TopicType
import lannovik.lannovik.aaaredesign.utils.paymantAndPurchaseHelpers.convertMoneyToValue
import lannovik.lannovik.aaaredesign.widgets.activeTicketsWidget.WidgetUpdateManager
import lannovik.lannovik.model.payment.QrCodeBody
import lannovik.lannovik.utils.DateTimeUtil
import lannovik.lannovik.utils.extensions.removePolish
import lannovik.lannovik.aaaredesign.domain.model.remoteConfig.SideNumberConfiguration

/**
 * All purchase selections live in mutable fields of one instance. PaymentPromotionCollector and
 * SideNumberCollector are constructed with this instance, so internal members are shared with them
 * as well as with the screen.
 */
class TicketPurchaseViewModel(
    internal val ticketsRepository : TicketsRepositoryImpl,
    private val remoteConfigManager : RemoteConfigManager,
    internal val cityRepository : CityRepositoryImpl,
    private val processPaymentUseCase : ProcessPaymentUseCase,
    internal val appDataStore : AppDataStore,
    private val purchasesRepository : PurchasesRepositoryImpl,
    private val pushNotificationRepositoryImpl : PushNotificationRepositoryImpl,
    internal val context : Context,
    private val lannovikAnalitycs : LannovikAnalitycs,
    internal val userRepositoryImpl : UserRepositoryImpl,
    private val widgetUpdateManager : WidgetUpdateManager
) : ViewModel() {
    /**
     * Every write goes through update with copy, which retries when the value changed meanwhile.
     * Coroutines on Dispatchers.Default and Dispatchers.IO that set different fields therefore do
     * not drop each other's values.
     */
    internal val _uiState = MutableStateFlow(value = TicketPurchaseState())
    val uiState : StateFlow<TicketPurchaseState> = _uiState.asStateFlow()

    /**
     * Filled by getTicket and read only there, to choose purchaseType.
     */
    private var ticketToBuyCityDetails : CityConfigEntity? = null
    /**
     * Stays NORMAL until getTicket reads a city config. Single tickets use purchaseCityType, every
     * other ticket type uses purchasePeriodicCityType, and each falls back to NORMAL when absent.
     */
    private var purchaseType : PurchaseCityType = PurchaseCityType.NORMAL

    /**
     * Full list as loaded by getTicket. searchSideNumber publishes filtered copies to uiState and
     * never reassigns this field, so a blank search restores every entry.
     */
    internal var ticketSidesNumbers : List<CitySideNumberEntity> = listOf()
    private var customSideNumberConfiguration : SideNumberConfiguration? = null

    /**
     * Full line list. Searches publish filtered views of it, and buy-again matching filters it by
     * name, so while it is empty no previous lines can be restored.
     */
    private var ticketLinesNumbers : List<LineEntity> = listOf()

    /**
     * Base ticket as loaded, with shouldChangeCity and showInCityAlternateId set by getTicket.
     * buyPromotionTicket can overwrite its price with the alternative price from the promotion
     * check.
     */
    internal var ticketToBuy : TicketTypeEntity? = null
    /**
     * Alternative version of the ticket. updateIsUserActivePromoDeclarationChanged sets it to a
     * copy priced at promotionPrice or clears it, and updateTicketType shows it when the
     * stop-ticket switch is on.
     */
    internal var ticketToBuyPromoFromApi : TicketTypeEntity? = null
    /**
     * Multiplies the unit price in the balance check, the minimum top-up and totalAmount; starts
     * at 1.
     */
    private var ticketCount : Int = 1

    /**
     * Date-time text without an offset, such as "<date>T00:00:00". startPaymentProcess appends
     * +01:00 to build validFrom, and a null or empty value sends no validFrom at all.
     */
    var selectedTicketStartDate : String? = null

    /**
     * When true, finalTicketToPurchase returns ticketToBuyPromoFromApi and the payment body
     * carries StopTicketReferenceData.
     */
    private var userWantToPromoTicket = false
    /**
     * Null means the user has not answered; processPayment and the promotion body treat only true
     * as a declaration.
     */
    private var userDeclaredActiveKartaLodzianina : Boolean? = null
    /**
     * Sent unchanged as hasCheckForDiscount in the payment body.
     */
    internal var userHasDiscountAvailable : Boolean? = null

    /**
     * Ticket owner. Its first and last name form personalData, and its id is sent as
     * userProfileDataId for every ticket type except single tickets.
     */
    internal var ticketOwnerPassenger : UserProfileEntity? = null
    /**
     * Set only when passengerData receives a linked profile, and cleared when it receives any
     * other profile. It is copied into targetUserProfileData of the payment body.
     */
    private var externalTicketOwnerPassenger : UserProfileEntity? = null
    /**
     * Attached to the payment body as katowiceData. checkKatowiceData sets it; a skipped scan
     * stores an empty response carrying a UTC timestamp.
     */
    internal var katowiceCheckQrCodeResponseData : GZMVehicleCheckResponse? = null
    /**
     * passengerInvoiceData and companyInvoiceData each clear the other's field, so through them at
     * most one invoice owner is set. startPaymentProcess checks the passenger first.
     */
    internal var ticketOwnerInvoicePassenger : UserProfileEntity? = null
    internal var ticketOwnerInvoiceCompany : InvoiceCompanyEntity? = null

    /**
     * Only while this is true can the body get an INDIVIDUAL or COMPANY invoice type; otherwise
     * NONE is sent.
     */
    internal var isUserWantToInvoice : Boolean = false

    /**
     * Null sends no lineNumbers; otherwise the names of these lines are sent.
     */
    private var selectedLinesNumber : List<LineEntity>? = null
    internal var selectedSideNumber : String? = null
    /**
     * Its payMethod drives startPaymentProcess. While it is null, that method shows a
     * choose-method error instead of paying.
     */
    private var selectedPayMethodItem : PayMethodItem? = null
    /**
     * A BLIK payment does not start without it. showError and updateBlikData clear it, so a retry
     * asks for the code again.
     */
    private var userTypedBlikData : BlikData? = null

    //Promo chub properties
    internal var promoChubStartStop : ChubStop? = null
    /**
     * Last stop pair and line sent for a price calculation. calculatePromoPriceByStops compares
     * new input with these by stop name and line id and skips an identical request.
     */
    internal var promoChubEndStop : ChubStop? = null
    internal var promoCHubLine : CHubLine? = null

    //Chub properties
    internal var finalChubLineId : String? = null
    /**
     * These ids and the stop names below go into StopTicketReferenceData only when
     * userWantToPromoTicket is true, and each null becomes an empty string.
     */
    internal var finalChubTripId : String? = null
    internal var finalChubStartId : String? = null
    internal var finalChubEndId : String? = null

    internal var finalChubStartStopName : String? = null
    internal var finalChubEndStopName : String? = null
    /**
     * Set true by getPreviousTicketAndFillData and not reset in this class. While it is true,
     * startPaymentProcess sends the ticket's cityId whatever the city rules say.
     */
    private var forceCityId = false

    /**
     * Shown by showTicketPromotionModalInfo together with the alternative price below;
     * buyPromotionTicket writes that price into ticketToBuy.
     */
    internal var promotionMessageFromApi : String? = null
    internal var promotionAlternatePriceForTicketFromApi : Int? = null
    /**
     * While this is false, processPayment runs the promotion check for tickets that have a
     * promotion price. showError and clearError set it back to false, so the next attempt checks
     * again.
     */
    internal var wasPromotionCheked = false

    //Buy again
    private var ticketsIds : List<String>? = null

    /**
     * JSON of DataForBuyAgain, written by startPaymentProcess just before payment starts.
     * handleTicketBoughtSuccess publishes it to uiState.
     */
    private var ticketPurchaseParams : String? = null

    /**
     * Sent as isQrCodeScanned. updateSideNumber sets it true for a scanned Lublin code; in every
     * other case it is true only for a scanned Poznan code.
     */
    private var isSideNumberQrCodeScanned : Boolean = false

    //Mutexes
    private val filterMutex = Mutex()
    /**
     * filterMutex lets only one search run at a time, so the isFiltering flag and the filtered
     * lists are not interleaved. initMutex keeps line loading in getTicket apart from line
     * matching for buy-again.
     */
    private val initMutex = Mutex()

    //Payment
    internal val _paymentState = MutableStateFlow<Any?>(null)
    /**
     * Holds the latest value emitted by ProcessPaymentUseCase, untyped as it arrives; each
     * emission replaces the one before.
     */
    val paymentState : StateFlow<Any?> = _paymentState.asStateFlow()

    /**
     * With the stop-ticket switch on, it returns the promo ticket, which stays null until one is
     * set, even when ticketToBuy exists.
     */
    fun finalTicketToPurchase() = if (userWantToPromoTicket) ticketToBuyPromoFromApi else ticketToBuy
    /**
     * Null whenever finalTicketToPurchase is null, and every analytics call guarded by it is then
     * skipped.
     */
    private fun getAnalyticsItem() = finalTicketToPurchase()?.toAnalyticsItem(ticketCount)

    /**
     * Passing null clears the choice, and startPaymentProcess then reports that no method is
     * chosen.
     */
    fun updatePaymentMethod(payMethodItem : PayMethodItem?) {
        selectedPayMethodItem = payMethodItem
        _uiState.update {
            it.copy(
                userSelectedPaymentMethod =
                    selectedPayMethodItem
            )
        }
    }

    /**
     * With both a code and an activity, the code is kept and processPayment runs again, so the
     * BLIK check in startPaymentProcess now passes.
     */
    fun updateBlikData(blikCode : String?, activity : Activity? = null) {
        if (blikCode != null) {
            userTypedBlikData = BlikData(blikCode)
            _uiState.update { it.copy(blikCodeRequired = false) }

            if (activity != null) {
                processPayment(activity)
                return
            }
        }
        // Reached when blikCode is null or no activity was given. The stored code is cleared and
        // the loading flag is turned off.
        userTypedBlikData = null
        _uiState.update { it.copy(isLoading = false, blikCodeRequired = false) }
    }


    /**
     * True only when a ticket is chosen and its price (grosze), cut to an Int, times ticketCount
     * does not exceed the converted balance (grosze). A null or empty balance, or no ticket, gives false.
     */
    private fun isEnoughFounds(value : String?) : Boolean {
        val ticket = finalTicketToPurchase()
        if (value.isNullOrEmpty()) return false

        // Example: a price of 340.0 with ticketCount 3 gives 1020. A converted balance of 1000
        // returns false here; a balance of 1020 or more returns true below.
        if (ticket != null &&
            ticket.price.toInt()
                .times(ticketCount) > value.convertMoneyToValue()
        ) {
            return false
        }
        if (ticket != null &&
            ticket.price.toInt()
                .times(ticketCount) <= value.convertMoneyToValue()
        ) {
            return true
        }
        return false
    }

    /**
     * The result is in whole złoty with a floor of 20. The floor is also returned for a null or
     * empty balance and when no ticket is chosen.
     */
    private fun minimumTopUpValue(value : String?) : Int {
        if (value.isNullOrEmpty()) return 20
        val ticket = finalTicketToPurchase()
        // Missing amount in grosze rounded up to a full hundred (whole złoty)
        val missingValue = ticket?.price?.toInt()
            ?.times(ticketCount)?.minus(value.convertMoneyToValue())
            ?.let {
                // Example: price 450.0 times 3 is 1350; minus a balance of 200 that is 1150,
                // rounded up to 1200, which is below 2000, so 20 is returned. A shortfall of 2345
                // rounds to 2400 and returns 24. A covered price gives a shortfall of zero or
                // less, which also ends at 20.
                if (it % 100 != 0) {
                    (it / 100 + 1) * 100
                } else {
                    it
                }
            }
        if (missingValue != null && missingValue >= 2000) {
            return missingValue / 100
        }
        return 20
    }

    fun updateNonIsEnoughFoundsInWallet(
        isSuccess : Boolean,
        activity : Activity? = null,
        valueAfterTopUp : String? = null
    ) {
        // On success without both a new balance and an activity, this only hides the top-up prompt
        // and resets the minimum to 20.
        if (isSuccess) {
            _uiState.update { it.copy(nonIsEnoughFoundsInWallet = false, minimumTopUpValue = 20) }
            if (valueAfterTopUp != null && activity != null) {
                // The new balance goes into extraParam1 because the wallet check in
                // startPaymentProcess reads the balance from there. Without this step, the rerun
                // would see the old balance and ask for a top-up again.
                selectedPayMethodItem =
                    selectedPayMethodItem?.copy(
                        payMethod = selectedPayMethodItem?.payMethod?.copy(
                            extraParam1 =
                                valueAfterTopUp
                        )
                    )
                processPayment(activity)
            }
        } else {
            // A failed top-up stops loading, hides the prompt and sets isTopUpFailed for the
            // screen.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    nonIsEnoughFoundsInWallet = false,
                    minimumTopUpValue = 20,
                    isTopUpFailed = true
                )
            }
        }
    }

    /**
     * Picks the first remote side-number configuration whose cityId equals the ticket's city. With
     * no match, max length is null and min length is 1. For tickets that need a side number, this
     * update is also the one that publishes the loaded ticket, lists and purchase type at the end
     * of getTicket.
     */
    private fun checkIfCustomSideNumberConfiguration() {
        val ticket = ticketToBuy
        customSideNumberConfiguration = remoteConfigManager.getSideNumberConfiguration().find {
            it.cityId == ticket?.cityId
        }
        _uiState.update {
            it.copy(
                isLoading = false,
                customSideNumberMaxLength = customSideNumberConfiguration?.maxLength,
                customSideNumberMinLength = customSideNumberConfiguration?.minLength ?: 1,
                ticketEntity =
                    ticketToBuy,
                ticketSidesNumbers = ticketSidesNumbers,
                ticketLinesNumbers = ticketLinesNumbers,
                ticketPurchaseCityType = purchaseType
            )
        }
    }

    private fun getSelectedDataForBuyAgain(oldTicket : VariousTicketEntity) {
        selectedTicketStartDate = oldTicket.validTill?.let {
            try {
                val date = OffsetDateTime
                    .parse(it).toLocalDateTime()
                // maximalDate comes from ticketToBuy, so getTicket must have loaded the ticket
                // first. A null here makes LocalDate.parse throw, and the catch below leaves no
                // date.
                val maximalDate = ticketToBuy?.ticketPurchaseData?.maximalDate
                val ticketMaximalValidDate = LocalDate.parse(maximalDate)
                // A validity ending in hour 23 starts the new ticket the next day, any other hour
                // the same day. Example: validTill at 23:59 on the 10th gives the 11th; 14:00 on
                // the 10th gives the 10th. The hour is read in the offset stored with validTill,
                // with no zone conversion.
                val finalDate = if (date.hour == 23) date.plusDays(1)
                    .toLocalDate() else date.toLocalDate()

                // Past the ticket's maximal date, an error is shown that joins the old ticket's
                // formatted validTill with the buy-again message, and no date is kept.
                if (finalDate.isAfter(ticketMaximalValidDate)) {
                    val errorMessage = context.getString(
                        R.string.errorType_buyAgainErrorDateExtendedInfoOldTicket,
                        it.toFormattedDateWithTime()
                    ) + "\n\n" + context.getString(AppError.BUY_AGAIN_MAX_DATE_EXTENDED.messageId)
                    _uiState.update { state -> state.copy(error = errorMessage) }
                    null
                } else {
                    "${finalDate}T00:00:00"
                }
            } catch (_ : Exception) {
                // Any parse failure leaves selectedTicketStartDate null.
                null
            }
        }

        // Published even when null, so the screen drops any earlier date.
        _uiState.update { it.copy(lastSelectedDate = selectedTicketStartDate) }
    }

    private fun getSelectedSideNumberForBuyAgain(
        previousSideNumber : String? = null,
        oldTicket : VariousTicketEntity
    ) {
        // The side number stored with the last purchase wins over the one on the old periodical
        // ticket.
        selectedSideNumber = previousSideNumber ?: oldTicket.periodicalTicket?.sideNumber
        _uiState.update { it.copy(userSelectedSides = selectedSideNumber) }
    }


    /**
     * Opens the promotion modal with the stored message and alternative price; buyPromotionTicket
     * then buys at that price.
     */
    internal fun showTicketPromotionModalInfo() {
        _uiState.update {
            it.copy(
                isLoading = false,
                promotionText = promotionMessageFromApi,
                showPromotionStateInfoModal = true,
                isUserPromotionAvailable = true,
                promotionTicketAvailablePrice = promotionAlternatePriceForTicketFromApi
            )
        }
    }

    /**
     * Checks run in order: BLIK code, wallet balance, company balance. Each failing check updates
     * uiState and returns before any body is built or payment is started.
     */
    internal fun startPaymentProcess(activity : Activity) {
        val payMethod = selectedPayMethodItem?.payMethod

        if (payMethod != null) {
            val paymentType = PaymentType.fromType(payMethod.paymentMethodType)
            if (paymentType == PaymentType.BLIK && userTypedBlikData == null) {
                _uiState.update { it.copy(blikCodeRequired = true) }
                return
            }

            // For wallet payments, extraParam1 carries the balance text read by isEnoughFounds and
            // minimumTopUpValue.
            if (paymentType == PaymentType.WALLET && !isEnoughFounds(payMethod.extraParam1)) {
                _uiState.update {
                    it.copy(
                        nonIsEnoughFoundsInWallet = true,
                        minimumTopUpValue =
                            minimumTopUpValue(payMethod.extraParam1),
                        isTopUpFailed = false
                    )
                }
                return
            }

            // Company payments read their balance text from extraParam2 and show an error instead
            // of offering a top-up.
            if (paymentType == PaymentType.COMPANY_PAYMENT && !isEnoughFounds(payMethod.extraParam2)) {
                val notEnoughtFundsMessage = context.getString(
                    R.string.ticketPurchase_paymentFailedNotEnoughtCompany
                )
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        isTopUpFailed = false,
                        error = notEnoughtFundsMessage
                    )
                }
                return
            }

            // These datastore reads block the calling thread until each one returns. The city id
            // feeds the cityId decision and baseCityId, and the prefix becomes countryPrefix.
            val currentSelectedCityId = runBlocking { appDataStore.selectedCityId() }
            val phonePrefix = runBlocking { appDataStore.userPhonePrefix() }
            runBlocking {
                appDataStore.getCurrentUserProfileId()
            }

            // Used as userProfileDataId for single tickets only.
            val selectedMainUserProfileId = runBlocking {
                appDataStore.getCurrentUserMainProfileId()
            }

            // The three checkout events are logged before the body is built, and only when a
            // ticket is chosen.
            val item = getAnalyticsItem()
            if (item != null) {
                lannovikAnalitycs.logAddToCart(item)
                lannovikAnalitycs.logViewCart(item)
                lannovikAnalitycs.logBeginCheckout(item)
            }

            // With no ticket, the body falls back to an empty uniqueId, ticketType -1 and
            // ticketTypeId 1.
            val body = CreatePaymentBody(
                uniqueId = finalTicketToPurchase()?.uniqueTicketId ?: "",
                ticketType = finalTicketToPurchase()?.ticketType ?: -1,
                lineNumbers =
                    selectedLinesNumber?.map {
                        it.name
                    },
                validFrom =
                    if (selectedTicketStartDate.isNullOrEmpty()) null
                    else "$selectedTicketStartDate+01:00",
                invoiceType =
                    if (isUserWantToInvoice) {
                        // The invoice passenger is checked before the company, so if both were set
                        // an INDIVIDUAL invoice would be sent.
                        if (ticketOwnerInvoicePassenger != null) {
                            InvoiceType.INDIVIDUAL.type
                        } else if (ticketOwnerInvoiceCompany != null) {
                            InvoiceType.COMPANY.type
                        } else {
                            InvoiceType.NONE.type
                        }
                    } else {
                        InvoiceType.NONE.type
                    },
                invoiceProfileId = ticketOwnerInvoicePassenger?.id
                    ?: ticketOwnerInvoiceCompany?.id,
                ticketIds = ticketsIds,
                ticketTypeId = finalTicketToPurchase()?.ticketId?.toInt() ?: 1,
                sideNumber = selectedSideNumber,
                personalData = if (ticketOwnerPassenger?.firstName != null && ticketOwnerPassenger?.lastName != null) {
                    "${ticketOwnerPassenger?.firstName} ${ticketOwnerPassenger?.lastName}"
                } else null,
                ticketCount =
                    ticketCount,
                paymentCityConfigId = payMethod.paymentCityConfigId,
                paymentCityMethodId = payMethod.paymentCityMethodId,
                paymentMethodId = payMethod.paymentMethodId,
                paymentMethodType = payMethod.paymentMethodType,
                blikData = userTypedBlikData,
                katowiceData = katowiceCheckQrCodeResponseData,
                stopTicketReferenceData =
                    if (userWantToPromoTicket) {
                        // Built only for a stop-based ticket, from the final Chub fields.
                        StopTicketReferenceData(
                            fromStopId =
                                finalChubStartId
                                    ?: "",
                            fromStopName =
                                finalChubStartStopName
                                    ?: "",
                            toStopId =
                                finalChubEndId
                                    ?: "",
                            toStopName =
                                finalChubEndStopName
                                    ?: "",
                            tripId =
                                finalChubTripId
                                    ?: "",
                            lineId =
                                finalChubLineId
                                    ?: ""
                        )
                    } else {
                        null
                    },
                companyId = payMethod.companyId,
                userProfileDataId =
                    if (ticketToBuy?.ticketType == PurchaseTicketType.SINGLE_TICKET.type) selectedMainUserProfileId
                    else ticketOwnerPassenger?.id,
                isQrCodeScanned = isSideNumberQrCodeScanned,
                notificationChannelType = 1,
                hasCheckForDiscount = userHasDiscountAvailable,
                cityId =
                    if ((finalTicketToPurchase()?.shouldChangeCity == true &&
                                finalTicketToPurchase()?.showInCityAlternateId == currentSelectedCityId) ||
                        forceCityId
                    ) {
                        finalTicketToPurchase()?.cityId
                    } else {
                        null
                    },
                countryPrefix = phonePrefix,
                targetUserProfileData =
                    externalTicketOwnerPassenger?.let { data ->
                        UsersProfile(
                            id = data.id,
                            firstName = data.firstName,
                            lastName = data.lastName,
                            email = data.email,
                            phoneNumber = data.phoneNumber,
                            city = data.city,
                            zipCode = data.zipCode,
                            streetName = data.streetName,
                            documentNumber = data.documentNumber,
                            documentType = data.documentType,
                            isMainProfile = data.isMainProfile,
                            dateOfBirth = data.dateOfBirth,
                            isLinkedProfile = data.isLinkedProfile
                        )
                    }
            )
            // Serialized before payment starts, so handleTicketBoughtSuccess can publish it later.
            // baseCityId falls back to the selected city and then to -1.
            ticketPurchaseParams = Gson().toJson(
                DataForBuyAgain(
                    createPaymentBody = body,
                    selectedLines =
                        selectedLinesNumber,
                    baseTicketID = ticketToBuy?.ticketId,
                    baseCityId =
                        ticketToBuy?.cityId
                            ?: currentSelectedCityId ?: -1
                )
            )
            // totalAmount example: price 450.0 and 2 tickets give 900; with no ticket it is 1 per
            // ticket.
            processPayment(
                activity,
                PaymentRequest(
                    paymentMethodType =
                        payMethod.paymentMethodType,
                    purchaseOrderData =
                        body,
                    totalAmount =
                        (finalTicketToPurchase()?.price ?: 1.0).toInt() * ticketCount,
                    ticketDescriptionForGp =
                        finalTicketToPurchase()?.displayName,
                    merchantId =
                        selectedPayMethodItem?.payMethod?.externalPosId
                            ?: "",
                    cityId = finalTicketToPurchase()?.cityId
                )
            )

            // The payment-info event is logged right after the request is handed off, because
            // processPayment only launches a coroutine; the payment may still be running.
            val paymentItem = getAnalyticsItem()
            if (paymentItem != null) {
                lannovikAnalitycs.logPaymentInfo(
                    paymentItem,
                    payMethod.name ?: "Undefined payment method"
                )
            }
            return
        }
        // Reached only when no payment method is selected; the message is a fixed text.
        _uiState.update {
            it.copy(
                error =
                    "Wybierz metode płatności"
            )
        }
    }

    /**
     * Replaces ticketToBuy's price for good with the alternative price. It then calls
     * startPaymentProcess directly, which bypasses the promotion check in processPayment.
     */
    fun buyPromotionTicket(activity : Activity) {
        promotionAlternatePriceForTicketFromApi?.let {
            ticketToBuy = ticketToBuy?.copy(price = it.toDouble())
        }
        _uiState.update { it.copy(isLoading = true, showPromotionStateInfoModal = false) }
        startPaymentProcess(activity)
    }

    /**
     * Records the requested stops and line, and sets isChubPriceCalculating before the calculation
     * starts. The coroutine calls the extension of the same name, which takes the line first.
     */
    fun calculatePromoPriceByStops(
        startStop : ChubStop,
        endStop : ChubStop,
        cHubLine : CHubLine
    ) {
        // A request with the same stop names and line id as last time returns early and leaves
        // isChubPriceCalculating unchanged. Stops are compared by name, not by id.
        if ((startStop.stopName == promoChubStartStop?.stopName &&
                    endStop.stopName == promoChubEndStop?.stopName) &&
            cHubLine.lineId == promoCHubLine?.lineId
        ) return

        promoChubStartStop = startStop
        promoChubEndStop = endStop
        promoCHubLine = cHubLine

        _uiState.update {
            it.copy(
                isChubPriceCalculating = true
            )
        }

        viewModelScope.launch {
            // The extension (CalculatePromoPriceByStops.kt) asks the stand-in for the stops' price.
            calculatePromoPriceByStops(cHubLine, startStop, endStop)
        }
    }

    /**
     * Choosing a company invoice owner drops any passenger invoice owner, both here and in
     * uiState.
     */
    fun companyInvoiceData(companyData : InvoiceCompanyEntity) {
        ticketOwnerInvoiceCompany = companyData
        ticketOwnerInvoicePassenger = null
        _uiState.update {
            it.copy(ticketOwnerInvoicePassenger = null, ticketOwnerInvoiceCompany = ticketOwnerInvoiceCompany)
        }
    }

    fun passengerData(passengerData : UserProfileEntity) {
        // Only a linked profile becomes the target profile sent with the payment; a non-linked
        // choice clears any earlier one.
        externalTicketOwnerPassenger = if (passengerData.isLinkedProfile) passengerData else null
        ticketOwnerPassenger = passengerData
        _uiState.update {
            it.copy(ticketOwnerPassenger = ticketOwnerPassenger)
        }
    }

    /**
     * Choosing a passenger invoice owner drops any company invoice owner, both here and in
     * uiState.
     */
    fun passengerInvoiceData(passengerData : UserProfileEntity) {
        ticketOwnerInvoicePassenger = passengerData
        ticketOwnerInvoiceCompany = null
        _uiState.update {
            it.copy(ticketOwnerInvoicePassenger = ticketOwnerInvoicePassenger, ticketOwnerInvoiceCompany = null)
        }
    }

    /**
     * Entry point for every payment attempt, including reruns after BLIK entry, top-up and the
     * Katowice check. It either runs the promotion check first or goes straight to
     * startPaymentProcess.
     */
    fun processPayment(activity : Activity) {
        _uiState.update { it.copy(isLoading = true) }

        val selectedCity = runBlocking { appDataStore.selectedCityId() }

        // A Lodz ticket needs the declared active card unless it is shown in the selected city
        val isActiveCardDeclarationRequired =
            if (finalTicketToPurchase()?.cityId?.enumCityIdToAppCity() ==
                AppCity.LODZ
            ) {
                // Example: a Lodz ticket opened while Lodz is selected has showInCityAlternateId
                // null, which differs from the selected id, so the declaration is required. A Lodz
                // ticket shown while another city is selected carries that city as its alternate,
                // so it is not required.
                finalTicketToPurchase()?.showInCityAlternateId != selectedCity
            } else {
                false
            }

        // The promotion check runs only for a ticket with a promotion price that has not been
        // checked yet, and only when the declaration is not required or was answered true. Any
        // other case starts payment directly, including a required declaration that was not given.
        if ((finalTicketToPurchase()?.hasPromotionPrice == true &&
                    !wasPromotionCheked) && if (isActiveCardDeclarationRequired) userDeclaredActiveKartaLodzianina == true else true
        ) {
            _uiState.update { it.copy(isLoading = true) }
            viewModelScope.launch {
                // The pesel field is filled from the owner's documentNumber. hasCheckForDiscount
                // is true only for a Lodz ticket with a true declaration, and missing city or
                // ticket ids fall back to -1.
                val body =
                    PromotionCheckBody(
                        pesel =
                            ticketOwnerPassenger?.documentNumber,
                        cityId = finalTicketToPurchase()?.cityId ?: -1,
                        hasCheckForDiscount =
                            finalTicketToPurchase()?.cityId?.enumCityIdToAppCity() == AppCity.LODZ &&
                                    userDeclaredActiveKartaLodzianina == true,
                        ticketTypeId = finalTicketToPurchase()?.ticketId?.toInt() ?: -1
                    )
                // The promotion check's answer (discount or not, Łódź or elsewhere) goes through
                // PaymentPromotionCollector.
                purchasesRepository
                    .checkPromotionAvailable(body)
                    .collect(PaymentPromotionCollector(this@TicketPurchaseViewModel, activity) as FlowCollector<Resource<CheckPromotionResponse?>>)
            }
        } else {
            startPaymentProcess(activity)
        }
    }

    fun resetIsStopTicketDataFilledCorrectly() {
        _uiState.update { it.copy(isStopTicketDataFilledCorrectly = false) }
    }

    /**
     * A true declaration builds the promo ticket at promotionPrice and shows the original price
     * next to it. Any other answer drops the promo ticket and shows the base one again. The promo
     * field is the same one updateTicketType switches to.
     */
    fun updateIsUserActivePromoDeclarationChanged(isUserDeclaredActiveCard : Boolean) {
        userDeclaredActiveKartaLodzianina = isUserDeclaredActiveCard
        val discountTicketType = ticketToBuy
        if (isUserDeclaredActiveCard && discountTicketType != null) {
            ticketToBuyPromoFromApi = discountTicketType.copy(
                price =
                    discountTicketType.promotionPrice
            )

            _uiState.update {
                it.copy(
                    ticketEntity =
                        ticketToBuyPromoFromApi,
                    originalPriceBeforeDiscount = discountTicketType.price
                )
            }
        } else {
            ticketToBuyPromoFromApi = null
            _uiState.update { it.copy(ticketEntity = ticketToBuy) }
        }

        _uiState.update { it.copy(isUserDeclaredActiveCard = userDeclaredActiveKartaLodzianina) }
    }

    fun updateIsUserWantToInvoice(isUserWantInvoice : Boolean) {
        // Only whether to invoice is stored; the owner comes from the two invoice data methods.
        isUserWantToInvoice = isUserWantInvoice
        _uiState.update { it.copy(isUserWantInvoice = isUserWantInvoice) }
    }

    fun updateSelectedLineNumbers(linesNumbers : List<LineEntity>) {
        selectedLinesNumber = linesNumbers
        // Republishing the full ticketLinesNumbers also drops any line search filter from uiState.
        _uiState.update {
            it.copy(
                ticketLinesNumbers = ticketLinesNumbers,
                selectedLinesNumber = selectedLinesNumber,
                userSelectedLines = selectedLinesNumber
            )
        }
    }

    /**
     * A predefined date only sets isPredefinedData and leaves lastSelectedDate at the user's own
     * last choice.
     */
    fun updateSelectedStartDate(startDate : String?, isPredefined : Boolean = false) {
        selectedTicketStartDate = startDate
        if (!isPredefined) {
            _uiState.update { it.copy(lastSelectedDate = startDate) }
        }
        _uiState.update { it.copy(isPredefinedData = isPredefined) }
    }

    fun updateSideNumber(sideNumber : String, isQrCodeScanned : Boolean) {
        val sidNumberWithoutLedgend = sideNumber
        // Both city flags are false when no ticket is loaded.
        val isLubinSideNumberQrCode =
            (if (ticketToBuy != null) ticketToBuy?.cityId?.enumCityIdToAppCity() else null) ==
                    AppCity.LUBLIN
        val isPoznanSideNumberQrCode =
            (if (ticketToBuy != null) ticketToBuy?.cityId?.enumCityIdToAppCity() else null) ==
                    AppCity.POZNAN

        // For scanned Lublin codes, newlines are stripped only for the server check. A valid,
        // available code gives the side number the server read from it; a rejected one clears it.
        if (isQrCodeScanned && isLubinSideNumberQrCode) {
            isSideNumberQrCodeScanned = true
            if (isLubinSideNumberQrCode) {
                val finalQrCode = sidNumberWithoutLedgend.replace("\n", "")
                _uiState.update { it.copy(isLoading = true) }
                viewModelScope.launch {
                    // SideNumberCollector takes the side number only from a valid, available code.
                    purchasesRepository.checkLublinQrCode(QrCodeBody(qrCode = finalQrCode))
                        .collect(SideNumberCollector(this@TicketPurchaseViewModel))
                }
                return
            }
        } else {
            // Manual entries and scans outside Lublin set the side number at once. Only a scanned
            // Poznan code is marked as scanned, and a manual Lublin entry clears the flag.
            isSideNumberQrCodeScanned = (isPoznanSideNumberQrCode && isQrCodeScanned)
            selectedSideNumber = sideNumber
            _uiState.update {
                it.copy(
                    userSelectedSides = selectedSideNumber,
                    ticketSidesNumbers = ticketSidesNumbers
                )
            }
        }
    }

    /**
     * Each value the use case emits overwrites paymentState, so observers see only the latest
     * result.
     */
    private fun processPayment(activity : Activity, request : PaymentRequest) {
        viewModelScope.launch {
            processPaymentUseCase(activity, request).collect { result ->
                _paymentState.value = result
            }
        }
    }

    fun handleTicketBoughtSuccess(
        transactionId : String? = null,
        onSuccess : () -> Unit
    ) = viewModelScope.launch {
        // The purchase params are published first, even when no ticket is loaded.
        _uiState.update {
            it.copy(ticketPurchaseParams = ticketPurchaseParams)
        }

        val tempTicket = ticketToBuy

        // Without a ticket, onSuccess runs with no analytics, widget update or saved data.
        if (tempTicket == null) {
            onSuccess()
            return@launch
        }
        getAnalyticsItem()?.let { lannovikAnalitycs.logPurchase(it, transactionId ?: "") }
        widgetUpdateManager.notifyTicketsChanged()

        lannovikAnalitycs.paymentSuccessEvent()
        if (tempTicket.ticketType == PurchaseTicketType.PERIODIC_TICKET.type) {
            lannovikAnalitycs.logPeriodicalPurchased()
        } else {
            lannovikAnalitycs.logSinglePurchased()
        }

        lannovikAnalitycs.updateUserData(false)
        // The last purchase date is stored per ticket city.
        appDataStore.saveLastPurchaseDate(tempTicket.cityId)

        // onSuccess runs on each Success emission of the recently-bought update; if none arrives,
        // it never runs.
        ticketsRepository
            .updateRecentlyBoughtSection(
                tempTicket.uniqueTicketId,
                tempTicket.cityId
            )
            .collect { result ->
                if (result is Resource.Success<*>) {
                    onSuccess()
                }
            }
    }

    suspend fun shouldShowSuccessScreen() : Boolean {
        // With no ticket loaded, the answer is true without reading the store.
        val currentCityId = ticketToBuy?.cityId ?: return true
        return appDataStore.shouldShowSuccessScreen(currentCityId)
    }

    fun logTicketPurchaseError() {
        lannovikAnalitycs.paymentFailureEvent()
    }

    fun updatePushTopicAfterPurchase(topicType : TopicType) = viewModelScope.launch {
        pushNotificationRepositoryImpl.updateBuyStatusTag(topicType) {}
    }

    fun showError(errorMessage : String) {
        viewModelScope.launch {
            // Resetting wasPromotionCheked makes the next processPayment check the promotion
            // again; clearing the BLIK code makes the next BLIK payment ask for it again.
            wasPromotionCheked = false
            userTypedBlikData = null
            _uiState.update {
                it.copy(
                    isLoading = false,
                    blikCodeRequired = false,
                    error = errorMessage
                )
            }
        }
    }

    fun clearError() = viewModelScope.launch {
        // Clearing an error also closes the promotion modal and allows a fresh promotion check.
        wasPromotionCheked = false
        _uiState.update {
            it.copy(
                showPromotionStateInfoModal = false,
                error = null
            )
        }
    }

    fun checkKatowiceData(
        scannedCode : String,
        activity : Activity?,
        isSkipped : Boolean = false,
        onResult : () -> Unit
    ) = viewModelScope.launch {
        _uiState.update { it.copy(isLoading = true) }
        if (isSkipped) {
            // A skipped scan stores an empty response stamped with the current UTC time, so the
            // payment body still carries katowiceData.
            katowiceCheckQrCodeResponseData = GZMVehicleCheckResponse()
            katowiceCheckQrCodeResponseData?.utcCreatedAt =
                DateTimeUtil.getNowDateInUTC()

            _uiState.update {
                it.copy(
                    isLoading = false,
                    userKatowiceData =
                        katowiceCheckQrCodeResponseData
                )
            }
            onResult()
            if (activity != null) {
                processPayment(activity)
            }
            return@launch
        }

        purchasesRepository.checkGZMQrCode(QrCodeBody(qrCode = scannedCode))
            .collect { response ->
                when (response) {
                    is Resource.Loading -> {}
                    is Resource.Error -> {
                        // An error keeps the earlier check result and shows the message. onResult
                        // and the payment still run, just as on success.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                error =
                                    response.message,
                                userKatowiceData =
                                    katowiceCheckQrCodeResponseData
                            )
                        }
                        onResult()
                        if (activity != null) {
                            processPayment(activity)
                        }
                    }

                    is Resource.Success<*> -> {
                        // The response is stored and payment continues even when it carries an
                        // errorMessage, which is shown only when non-empty.
                        katowiceCheckQrCodeResponseData = (response.data as GZMVehicleCheckResponse)
                        katowiceCheckQrCodeResponseData?.utcCreatedAt =
                            DateTimeUtil.getNowDateInUTC()

                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                error =
                                    (response.data as GZMVehicleCheckResponse).errorMessage.takeIf { errorMsg ->
                                        errorMsg != null && errorMsg.isNotEmpty()
                                    },
                                userKatowiceData =
                                    katowiceCheckQrCodeResponseData
                            )
                        }
                        onResult()
                        if (activity != null) {
                            processPayment(activity)
                        }
                    }
                }
            }
    }

    fun updateTicketCount(newTicketCount : Int) {
        // No bounds are applied; the count feeds every price multiplication.
        ticketCount = newTicketCount
        _uiState.update { it.copy(ticketCount = ticketCount) }
    }

    fun updateTicketType(isOn : Boolean) {
        // The switch is stored even without a promo ticket, and finalTicketToPurchase then returns
        // null until one exists.
        userWantToPromoTicket = isOn

        if (userWantToPromoTicket && ticketToBuyPromoFromApi != null) {
            _uiState.update {
                it.copy(
                    ticketEntity =
                        ticketToBuyPromoFromApi,
                    isStopTicketSelected =
                        userWantToPromoTicket
                )
            }
        } else {
            _uiState.update {
                it.copy(
                    ticketEntity =
                        ticketToBuy,
                    isStopTicketSelected =
                        userWantToPromoTicket
                )
            }
        }
    }

    fun updateTicketsIds(ticketsIds : List<String>) {
        // Sent as ticketIds in the next payment body.
        this.ticketsIds = ticketsIds
    }

    /**
     * Filtering runs on Dispatchers.Default under filterMutex. Both the query and each side number
     * pass through removePolish and lowercase, so matching is a substring test on those forms;
     * e.g. "12" matches "1234" and "512".
     */
    fun searchSideNumber(searchedValue : String?) = viewModelScope.launch(Dispatchers.Default) {
        filterMutex.withLock {
            _uiState.update { it.copy(isFiltering = true) }
            if (searchedValue.isNullOrBlank()) {
                _uiState.update {
                    it.copy(
                        isFiltering = false,
                        ticketSidesNumbers = ticketSidesNumbers
                    )
                }
            } else {
                val searchedSideNumberValue = searchedValue.removePolish().lowercase()

                val filteredSideNumbers =
                    ticketSidesNumbers.filter {
                        it.sideNumber.removePolish().lowercase().contains(searchedSideNumberValue)
                    }
                _uiState.update { it.copy(isFiltering = false, ticketSidesNumbers = filteredSideNumbers) }
            }
        }
    }

    /**
     * Same filtering as searchSideNumber, applied to line names, with a blank query restoring the
     * full list.
     */
    fun searchLineNumber(searchedValue : String?) = viewModelScope.launch(Dispatchers.Default) {
        filterMutex.withLock {
            _uiState.update { it.copy(isFiltering = true) }
            if (searchedValue.isNullOrBlank()) {
                _uiState.update {
                    it.copy(
                        isFiltering = false,
                        ticketLinesNumbers = ticketLinesNumbers
                    )
                }
            } else {
                val searchedLineNumberValue = searchedValue.removePolish().lowercase()
                val filteredLineNumbers =
                    ticketLinesNumbers.filter {
                        it.name.removePolish().lowercase().contains(searchedLineNumberValue)
                    }
                _uiState.update { it.copy(isFiltering = false, ticketLinesNumbers = filteredLineNumbers) }
            }
        }
    }

    /**
     * Loads and publishes the ticket. The city, ticket id and uhash also decide whether the
     * payment must name the ticket's city, and a given date is applied as the start date.
     */
    fun getTicket(
        uniqueTicketId : String,
        city : Int? = null,
        ticketId : Int? = null,
        date : String? = null,
        uhash : String? = null
    ) = viewModelScope.launch {
        _uiState.update { it.copy(isLoading = true) }

        // The selected city is read before the ticket so it can be compared with the new ticket's
        // city.
        val selectedCity = runBlocking { appDataStore.selectedCityId() }

        // Inside the let below, ticketToBuy still holds the previously loaded ticket, because the
        // assignment only happens after the block returns. isForced and needsAlternate therefore
        // compare the new ticket's city with the selected city.
        ticketToBuy = runBlocking {
            fetchTicket(city, ticketId, uniqueTicketId)
        }?.let { ticketEntity ->
            val isForced = (city != null || uhash != null) &&
                    (ticketEntity.cityId != selectedCity)
            // Holds the selected city id only when the new ticket's city differs from it.
            val needsAlternate =
                if (ticketEntity.cityId != selectedCity)
                    selectedCity
                else
                    null

            ticketEntity.copy(
                shouldChangeCity = isForced,
                showInCityAlternateId = needsAlternate
            )
        }

        ticketToBuy?.let { ticketEntity ->
            lannovikAnalitycs.logViewItem(ticketEntity.toAnalyticsItem(null))
            // The city config is read only to choose purchaseType below.
            ticketToBuyCityDetails = runBlocking { fetchCityConfig(ticketEntity) }
            purchaseType = if (ticketToBuy?.ticketType == PurchaseTicketType.SINGLE_TICKET.type) {
                ticketToBuyCityDetails?.purchaseCityType?.toPurchaseCityType() ?: PurchaseCityType.NORMAL
            } else {
                ticketToBuyCityDetails?.purchasePeriodicCityType?.toPurchaseCityType() ?: PurchaseCityType.NORMAL
            }

            // The main profile is loaded as owner on Dispatchers.IO in a separate coroutine, so it
            // can arrive after this method has finished.
            if (ticketEntity.isPersonalDataRequired) {
                viewModelScope.launch(Dispatchers.IO) {
                    userRepositoryImpl.getAllPassengers().collect { result ->
                        if (result is Resource.Success<*>) {
                            ticketOwnerPassenger = (result.data as UserDataWithProfiles?)?.profiles?.find { it.isMainProfile == true }
                            _uiState.update { it.copy(ticketOwnerPassenger = ticketOwnerPassenger) }
                        }
                    }
                }
            }

            ticketEntity.ticketLineData?.let { ticketLineData ->
                if (ticketLineData.isLineNumberRequired && ticketLineData.isLinePickRequired) {
                    // Lines are loaded only when both a line number and a line pick are required.
                    // A ticket without all city lines maps its own line list; otherwise the city's
                    // lines for the bucket are read.
                    initMutex.withLock {
                        if (!ticketLineData.hasAllLineDefinedInCity) {
                            ticketLinesNumbers = LineMapper.asEntityWithIntValues(
                                ticketLineData.lines,
                                ticketEntity.cityId,
                                -1
                            )
                        } else {
                            ticketLinesNumbers = cityRepository
                                .getCityLinesByBucketId(
                                    ticketEntity.cityId,
                                    ticketLineData.lineBucketId
                                )
                        }
                    }
                }
            }

            ticketEntity.ticketSideData?.let { ticketSides ->
                if (ticketSides.isSidePickRequired) {
                    // Side numbers are loaded only when a side pick is required; otherwise the
                    // earlier list stays.
                    ticketSidesNumbers = runBlocking { fetchCitySideNumbers(ticketEntity) }
                }
            }
        }

        // Side-number tickets publish through checkIfCustomSideNumberConfiguration. Other tickets
        // also publish stop selection and the original price.
        if (ticketToBuy?.ticketSideData?.isSideNumberRequired == true) {
            checkIfCustomSideNumberConfiguration()
        } else {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    ticketEntity = ticketToBuy,
                    ticketSidesNumbers = ticketSidesNumbers,
                    ticketPurchaseCityType = purchaseType,
                    ticketLinesNumbers = ticketLinesNumbers,
                    isStopSelectingPossible = ticketToBuy?.isReducePriceByStopPossible ?: false,
                    originalPriceBeforeDiscount = ticketToBuy?.price
                )
            }
        }

        // A given date becomes midnight of that day and counts as a user choice, so
        // lastSelectedDate is updated too.
        date?.let { updateSelectedStartDate("${it}T00:00:00") }
    }

    private suspend fun getSelectedLinesNumberForBuyAgain(
        previousSelectedLines : List<LineEntity>?,
        oldTicket : VariousTicketEntity
    ) {
        // Under initMutex so matching never runs while getTicket is filling ticketLinesNumbers.
        initMutex.withLock {
            selectedLinesNumber = previousSelectedLines
                .orEmpty()
                .ifEmpty {
                    if (
                        oldTicket
                            .periodicalTicket
                            ?.lineList
                            .isNullOrEmpty()
                    ) {
                        // With no lineList, line names come from params whose label contains
                        // "lini" or "line" in any case. Example: label "Lines" with values "4" and
                        // "12" selects the loaded lines named 4 and 12.
                        val lines =
                            oldTicket
                                .periodicalTicket
                                ?.params
                                ?.filter {
                                    it.label?.contains(
                                        "lini|line".toRegex(
                                            RegexOption.IGNORE_CASE
                                        )
                                    ) == true
                                }?.flatMap {
                                    it.values
                                }?.toSet().orEmpty()
                        ticketLinesNumbers.filter { it.name in lines }
                    } else {
                        // Otherwise only loaded lines whose names appear in lineList are kept.
                        ticketLinesNumbers
                            .filter {
                                oldTicket.periodicalTicket?.lineList?.contains(
                                    it.name
                                ) == true
                            }.toMutableList()
                    }
                }
        }

        _uiState.update {
            it.copy(
                selectedLinesNumber =
                    selectedLinesNumber,
                userSelectedLines = selectedLinesNumber
            )
        }
    }

    /**
     * Refills the form from a stored ticket on Dispatchers.IO. It also sets forceCityId, so the
     * next payment names the ticket's city.
     */
    suspend fun getPreviousTicketAndFillData(uhash : String) : Job = viewModelScope.launch(Dispatchers.IO) {
        _uiState.update { it.copy(isLoading = true) }
        forceCityId = true

        // With no stored ticket for this uhash (a history ticket), nothing is restored and the form shows.
        val oldTicket =
            ticketsRepository.getVariousTicketByUhash(uhash) ?: return@launch _uiState.update { it.copy(isLoading = false) }

        // A null or empty stored value means no earlier choices, and each step below then falls
        // back to the old ticket's own data.
        val lastPurchaseParams =
            if (oldTicket.lastPurchaseParams.isNullOrEmpty()) {
                null
            } else {
                Gson().fromJson(oldTicket.lastPurchaseParams, DataForBuyAgain::class.java)
            }

        // Order matters: the date needs ticketToBuy, line matching waits on initMutex, and each
        // step suspends while its repository flows are collected.
        getSelectedDataForBuyAgain(oldTicket)
        getSelectedTicketOwnerForBuyAgain(lastPurchaseParams?.createPaymentBody, oldTicket)
        getSelectedLinesNumberForBuyAgain(lastPurchaseParams?.selectedLines, oldTicket)
        getSelectedSideNumberForBuyAgain(lastPurchaseParams?.createPaymentBody?.sideNumber, oldTicket)
        val isInvoiceNone = lastPurchaseParams?.createPaymentBody?.invoiceType == InvoiceType.NONE.type
        // Any stored invoice type other than NONE turns invoicing on.
        isUserWantToInvoice = !isInvoiceNone
        if (isUserWantToInvoice) {
            getSelectedInvoiceDataBuyAgain(lastPurchaseParams?.createPaymentBody)
        }

        _uiState.update { it.copy(isLoading = false) }
    }

    private suspend fun getSelectedTicketOwnerForBuyAgain(
        previousPurchaseParams : CreatePaymentBody?,
        oldTicket : VariousTicketEntity
    ) {
        // Without a stored profile id, the owner is looked up among all passengers.
        if (previousPurchaseParams?.userProfileDataId == null) {
            userRepositoryImpl.getAllPassengers().collect { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Error -> {
                        _uiState.update { it.copy(ticketOwnerPassenger = null) }
                    }

                    is Resource.Success<*> -> {
                        ticketOwnerPassenger =
                            (result.data as UserDataWithProfiles?)?.profiles?.find {
                                // A profile matching the old ticket's client first and last name
                                // wins; otherwise the main profile is used.
                                it.firstName == oldTicket.periodicalTicket?.clientFirstName &&
                                        it.lastName == oldTicket.periodicalTicket?.clientLastName
                            } ?: (result.data as UserDataWithProfiles?)?.profiles?.find { it.isMainProfile == true }
                        _uiState.update { it.copy(ticketOwnerPassenger = ticketOwnerPassenger) }
                    }
                }
            }
        } else {
            previousPurchaseParams.userProfileDataId.let {
                // A stored profile id is loaded directly, and an error clears the owner shown in
                // uiState.
                userRepositoryImpl.getProfileDataDetailsById(it).collect { result ->
                    when (result) {
                        is Resource.Loading -> {}
                        is Resource.Error -> {
                            _uiState.update { it.copy(ticketOwnerPassenger = null) }
                        }

                        is Resource.Success<*> -> {
                            ticketOwnerPassenger = (result.data as UserProfileEntity?)
                            _uiState.update {
                                it.copy(
                                    ticketOwnerPassenger =
                                        (result.data as UserProfileEntity?)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private suspend fun getSelectedInvoiceDataBuyAgain(previousPurchaseParams : CreatePaymentBody?) {
        // No stored body or no invoiceProfileId restores no invoice owner.
        if (previousPurchaseParams == null) return
        previousPurchaseParams.invoiceProfileId?.let { id ->
            if (previousPurchaseParams.invoiceType == InvoiceType.INDIVIDUAL.type) {
                userRepositoryImpl
                    .getProfileDataDetailsById(id)
                    .collect { result ->
                        when (result) {
                            is Resource.Loading -> {}
                            is Resource.Error -> {
                                _uiState.update { it.copy(ticketOwnerInvoicePassenger = null) }
                            }

                            is Resource.Success<*> -> {
                                _uiState.update {
                                    it.copy(
                                        ticketOwnerInvoicePassenger =
                                            (result.data as UserProfileEntity?)
                                    )
                                }
                                ticketOwnerInvoicePassenger = (result.data as UserProfileEntity?)
                            }
                        }
                    }
            } else {
                userRepositoryImpl
                    .getCompanyDataDetailsById(id)
                    .collect { result ->
                        when (result) {
                            is Resource.Loading -> {}
                            is Resource.Error -> {
                                _uiState.update { it.copy(ticketOwnerInvoiceCompany = null) }
                            }

                            is Resource.Success<*> -> {
                                ticketOwnerInvoiceCompany = (result.data as InvoiceCompanyEntity?)
                                _uiState.update {
                                    it.copy(
                                        ticketOwnerInvoiceCompany =
                                            ticketOwnerInvoiceCompany
                                    )
                                }
                            }
                        }
                    }
            }
        }
    }
}
