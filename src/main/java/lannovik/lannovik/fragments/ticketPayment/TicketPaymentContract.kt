/*
 * Declares the view–presenter pair for the ticket payment screen. View exposes the form values the
 * presenter reads, such as side number, line, transport type, stops and name. It also covers the
 * UI changes the presenter can request: errors, progress and overlays, timers, pickers and payment
 * results. Presenter lists what the view triggers: input validation, price updates, QR and vehicle
 * checks, order creation, and handling the results of web transfer, web payment and Google Pay
 * flows. It also covers lifecycle calls such as resume, pause and destroy.
 */
package lannovik.lannovik.fragments.ticketPayment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.payu.android.front.sdk.payment_library_google_pay_module.service.ErrorStatus
import com.payu.android.front.sdk.payment_library_webview_module.web.event.PaymentDetails

import kotlinx.coroutines.CoroutineScope

import pl.welrilin.p24lib.google_pay.GooglePayResult
import pl.welrilin.p24lib.transfer.TransferResult

import lannovik.lannovik.api.remoteConfig.PaymentInfoDialog
import lannovik.lannovik.api.remoteConfig.SideNumberConfiguration
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.model.payment.QrCodeBody
import lannovik.lannovik.model.GZMVehicleCheckResponse
import lannovik.lannovik.model.LineItem
import lannovik.lannovik.model.TicketType
import lannovik.lannovik.push.TopicType
import lannovik.lannovik.views.PaymentSelectorView

interface TicketPaymentContract {

    interface View {

        fun getFragment(): Fragment

        //get values
        fun getSideNumberEditText(): String
        fun getLineNumber(): String
        fun getTransportType(): String
        fun fromStartStopName(): String
        fun toStopName(): String
        fun setVisuals(ticketType: TicketType, title: String, description: String?)
        fun showMessage(messageId: Int)
        /**
         * tag and isMT default to null and false, so a caller may pass only the message.
         */
        fun showOrderError(errorMessage: String, tag: String? = null, isMT: Boolean? = false)
        fun setSideNumber(sideNumber: String)
        fun changeProcessingValue(tag: String)
        fun showPaymentMethodsToSelect()
        fun getPaymentSelector(): PaymentSelectorView?
        fun getViewActivity(): Activity
        fun startTransactionActivity(intent: Intent)
        fun goToMainViewOnPinError(errorMessage: String)
        /**
         * A call with no argument passes false.
         */
        fun showProcessingOverlay(isVisible: Boolean = false)
        fun paymentSuccessOneTicket(ticketId: String)
        fun paymentSuccessManyTickets()
        fun getNameAndSurname(): String
        fun hideNameAndSurnameError()
        fun hideProgressBarPayment()
        fun showProgressBarPayment()
        fun showNameAndSurnameView()
        fun showNameAndSurnameError()
        fun showLinePicker()
        fun getMTStopNames(): List<String>
        fun showLineNumberView()
        fun showSideNumberViewWithPicker()
        fun showSideNumberView()
        fun showTransportTypePicker()
        fun showTransportTypeView()
        /**
         * Takes both the count and the final price as ready-made strings, so any formatting
         * happens on the presenter side.
         */
        fun setNumberOfTickets(numberOfTickets: String, finalPrice: String)

        fun isPaymentMethodChosen(): Boolean
        fun showNoPaymentMethodError()
        fun hideNoPaymentMethodError()
        /**
         * Nullable, so every presenter use must handle a view that currently has no context.
         */
        fun viewContext(): Context?

        fun isFragmentVisible(): Boolean

        /**
         * A coroutine scope supplied by the view for the presenter's work.
         */
        fun lifecycleScope(): CoroutineScope

        fun showNoTransportTypeError()
        fun showNoSideNumberError()
        fun showNoLineNumberError()

        fun hideOverlay()
        fun isStopsSwitchOn(): Boolean
        fun showErrorDialog(error: String)

        fun hidePaymentTimer()
        fun showTimer(show: Boolean)

        fun enableMinusButton(isEnabled: Boolean)
        fun enablePlusButton(isEnabled: Boolean)
        /**
         * isRequestable is passed along with the message for the view to use when no ticket type
         * is available.
         */
        fun noTicketType(message: String, isRequestable: Boolean)

        fun showPriceError(cityNeeded: Boolean)
        fun onPriceUpdate()
        fun onOrderTimeout()
        fun onCityLock(cityName: String, cityType: String)
        fun onNoPrivateKey()
        fun hideNoSideNumberError()
        fun hideNoLineNumberError()
        fun hideNoTransportTypeError()

        fun isStopTicketChecked(): Boolean
        fun showTicketActiveMessage()
        fun showWeekendTicketMessage(message: String)
        fun showStopTicketMessageInfo()
        fun showBlikCodeDialog()
        fun showMakeOrderErrorWithAction(message: String)

        fun updatePayActionTimeLeft(time: Long, duration: Int)

    }


    interface Presenter {

        fun getLineList(): List<LineItem>
        fun getSideNumberList(): List<LineItem>
        fun getTransportTypeList(): List<LineItem>
        fun getKatowiceData(): GZMVehicleCheckResponse?
        fun getPaymentInfoDialog(): PaymentInfoDialog?




        fun setDataFromBundle(arguments: Bundle)
        /**
         * The form values are passed in by the caller rather than read through View, so the caller
         * decides which values are saved.
         */
        fun putDataToOutState(
            bundle: Bundle,
            side_number: String,
            line_number: String,
            transport_type: String,
            from_stop: String,
            is_stops_switch_on: Boolean
        )

        fun isTransportTypeValid(transportType: String): Boolean
        fun isLineNumberValid(numberLine: String): Boolean
        /**
         * configuration defaults to null, so the side number can be checked with no configuration
         * given.
         */
        fun isSideNumberValid(sideNumber: String, configuration: SideNumberConfiguration? = null): Boolean
        fun isNameAndSurnameValid(nameAndSurname: String): Boolean
        /**
         * onSaved is a callback, so the caller's follow-up runs only once the topic has been
         * saved.
         */
        fun saveNewBuyTopic(topic: TopicType, onSaved: () -> Unit)
        fun isStopDataReferenceCorrect(): Boolean
        fun proceedWebResponse(result: TransferResult)
        fun proceedGooglePayResult(result: GooglePayResult)

        fun createOrder()
        fun reportProblem(errorMessages: List<Any>)
        /**
         * The ticket type id is nullable, so resume can be called without one.
         */
        fun resume(ticketTypeId: Int?)

        fun pause()
        fun destroy()
        fun returnToCountPurchaseTime()
        fun disableTimeChange()
        fun updatePurchaseTimer()
        fun selectedCityConfig(): CityConfig?
        fun isPaymentProcessing(): Boolean
        fun hidePRogressBarAfterSeconds()
        fun clearHubConnection()
        fun checkForTicketAndShowBlik()
        fun validateBlikPaymentMethod(): Boolean
        fun stopRunningTimer()
        fun onCreateOrderError(error: Throwable)
        fun isCityPaymentTimerVisible(): Boolean
        fun isStopTicketAvailable(): Boolean
        fun setWhetherShouldHideMessage(shouldHide: Boolean)
        /**
         * A call with no argument passes false.
         */
        fun handlePurchaseTicketTimer(isVisible: Boolean = false)
        /**
         * The wallet balance arrives as a String, so any parsing into a number is up to the
         * implementation.
         */
        fun isEnoughFounds(walletBalance: String): Boolean
        fun validatePaymentMethod(): Boolean
        fun doNotShowStopTicketsInfoAgain()
        fun handleWebPaymentServiceResult(details: PaymentDetails?)
        fun handleGooglePayResultData(data: Intent?)
        /**
         * Must always return an ErrorStatus.
         */
        fun handleGooglePayErrorStatus(data: Intent): ErrorStatus
        /**
         * Returns a Boolean to the caller of a back press.
         */
        fun handleBackKey(): Boolean
        //price and tickets
        fun updatePrices(ticketTypeId: Int? = null, numberOfTickets: Int? = null, lineId: String? = null, cityId: String? = null)
        fun checkPoznanQrCode(qrCode: String, isStopTickets: Boolean)
        fun checkLublinQrCode(qrCode: String, isStopTickets: Boolean)
        fun checkGZM(code: QrCodeBody)
        /**
         * response is the GZM vehicle check, null where the city has none.
         */
        fun checkForTicket(lineNumber: String, sideNumber: String, transportType: String, nameAndSurname: String, response: GZMVehicleCheckResponse?)
        fun getLineInputLength(): Int
        /**
         * The amount is a Double rather than a formatted string.
         */
        fun transactionValue(): Double
        fun increaseNumberOfTickets()
        fun decreaseNumberOfTickets()
        /**
         * The price of a stop ticket between the two stops on the line; -1 for a stop that could
         * not be resolved.
         */
        fun calculatePrice(startStopId: Int, endStopId: Int, lineCode: String, tripId: String?)
        /**
         * These four flags let the view decide which line and side number inputs to show and how
         * to restrict them.
         */
        fun isLineNumberRequired(): Boolean
        fun isSideNumberRequired(): Boolean
        fun isTicketHaveNumericLine(): Boolean
        fun isSideNumberNumericOnly(): Boolean
    }

}
