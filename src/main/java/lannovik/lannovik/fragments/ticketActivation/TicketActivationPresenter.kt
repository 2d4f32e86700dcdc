/*
 * Drives the ticket activation screen. It keeps a chosen ticket count between 1 and the count of
 * the optional TicketActivation, and sends that count and the enabled state of the plus and minus
 * buttons to the view. On activation it either hands off to the scanner or, in
 * expiration-extension mode, calls TicketsRepository.activateTicket directly with a stored QR code
 * and ticket ids. The expiration setters must run before activateTicket so that the direct request
 * carries those values. Requests are held in a CompositeSubscription that is created when first
 * needed, and onStop clears it, so a response that arrives after onStop is not delivered.
 */
package lannovik.lannovik.fragments.ticketActivation

import android.content.Context

import com.google.firebase.crashlytics.FirebaseCrashlytics

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import lannovik.lannovik.R
import lannovik.lannovik.analitics.AppCrashlytics
import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.CityConfig
import lannovik.lannovik.fragments.ticketPayment.utils.PaymentExceptions
import lannovik.lannovik.model.ApiResponse
import lannovik.lannovik.model.LineItem
import lannovik.lannovik.model.activation.ActivationMtTicket
import lannovik.lannovik.model.ticket.activation.TicketActivation
import lannovik.lannovik.model.ticket.various.VariousTicket
import lannovik.lannovik.repositories.PaymentRepository
import lannovik.lannovik.repositories.TicketsRepository
import lannovik.lannovik.rx.DefaultObserver
import lannovik.lannovik.utils.isMTCityType

class TicketActivationPresenter(
    val view: TicketActivationContract.View,
    val ticketActivation: TicketActivation? = null
) : TicketActivationContract.Presenter {

    /**
     * The count to activate. The plus and minus methods keep it within 1..ticketActivation.count,
     * but setInitialTicketNumber writes it without any check.
     */
    private var numberOfTickets: Int = 1
    private var compositeSubscription: CompositeSubscription? = null
    /**
     * When true, activateTicket skips the scanner and sends the stored QR code and ids. It is
     * reset to false only after a response that counts as success.
     */
    private var isExpiration: Boolean = false
    /**
     * Filled by setExpirationIdsList through addAll, so repeated calls add up, duplicates
     * included. Nothing in this class ever empties it.
     */
    private var expirationTicketsIds: ArrayList<String> = arrayListOf()
    private var expirationTicketQrCode: String = ""

    /**
     * This screen offers no line list, so the result is always empty.
     */
    override fun getLineList(): List<LineItem> = emptyList()

    override fun onStop() {
        // clear unsubscribes pending requests but leaves the composite usable, so a later
        // activateTicket can add to the same instance.
        compositeSubscription?.clear()
    }

    override fun prepareView() {
        showNumberOfTickets()
    }

    override fun increaseNumberOfTickets() {
        // Without a TicketActivation there is no upper bound, so the count never grows. With count
        // 3 the presses go 1→2→3, and a further press changes nothing.
        ticketActivation?.run {
            if (numberOfTickets < count) {
                numberOfTickets++
                showNumberOfTickets()
            }
        }
    }

    override fun decreaseNumberOfTickets() {
        // A press at 1 is ignored, so the count never drops below 1.
        if (numberOfTickets > 1) {
            numberOfTickets--
            showNumberOfTickets()
        }
    }

    override fun showNumberOfTickets() {
        view.setNumberOfTickets(numberOfTickets.toString())
        view.enableMinusButton(numberOfTickets > 1)
        // The plus button state is only updated when a TicketActivation exists; otherwise it keeps
        // whatever state it had.
        ticketActivation?.let {
            view.enablePlusButton(numberOfTickets < it.count)
        }
    }

    override fun isSideNumberNumericOnly(): Boolean {
        // Returns the ticket's isSideNumberRequired flag, or false when no TicketActivation was
        // given.
        return ticketActivation?.isSideNumberRequired ?: false
    }

    override fun isTicketHaveNumericLine(): Boolean {
        return ticketActivation?.isLineNumberRequeired ?: false
    }

    /**
     * Nothing happens when no TicketActivation was given.
     */
    override fun activateTicket() {
        ticketActivation?.let { ticket ->
            if (!isExpiration) {
                // The MT flag sent to the scanner is true if either the ticket's own cityType or
                // the city saved in CityConfig passes isMTCityType. Without a view context, the
                // saved city counts as non-MT.
                val userSelectedCityMtType =
                    view.viewContext()?.let { isMTCityType(CityConfig.getInstance(it).city?.cityType) }
                        ?: false
                view.goToScanner(
                    ticket.ticketTypeId, numberOfTickets, isMTCityType(ticketActivation.cityType) || userSelectedCityMtType,
                    ticket.cityId, ticketActivation.fromStopId, ticketActivation.toStopId, ticketActivation.lineId
                )
            } else {
                // Expiration extension: activate directly with the stored QR code and ticket ids
                if (compositeSubscription == null) compositeSubscription = CompositeSubscription()
                // The request is built only inside viewContext()?.let, so no call to the
                // repository is made while the view has no context.
                compositeSubscription?.add(
                    view.viewContext()?.let {
                        // Sends the ticket type id as a string, the chosen count, the stored QR
                        // code and ids, with truncatedCard false. The call runs on a new thread
                        // and results come back on the main thread.
                        TicketsRepository.activateTicket(
                            it,
                            ActivationMtTicket(
                                ticketTypeId = ticketActivation.ticketTypeId.toString(),
                                ticketCount = numberOfTickets,
                                qrCode = expirationTicketQrCode,
                                cityId = ticket.cityId,
                                ticketIds = expirationTicketsIds
                            ),
                            truncatedCard = false
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(object : DefaultObserver<ApiResponse<List<VariousTicket>?>>() {
                                override fun onNext(response: ApiResponse<List<VariousTicket>?>) {
                                    super.onNext(response)
                                    // A response is shown as an error only when isSuccess is false
                                    // and data is null or empty. A failed response that still
                                    // carries tickets takes the success branch. The message falls
                                    // back to unexpected_error, then to an empty string.
                                    if (!response.isSuccess && response.data.isNullOrEmpty()) {
                                        view.showActivatedError(
                                            response.message ?: (view.viewContext()?.getString(R.string.unexpected_error) ?: "")
                                        )
                                    } else {
                                        view.onActivationSuccess()
                                        isExpiration = false
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    // If getTicketOrderErrors maps the error message to a non-null
                                    // result, that result's text is shown and a Crashlytics record
                                    // is made. Otherwise only the generic unexpected_error text is
                                    // shown. getTicketOrderErrors is called twice here with the
                                    // same inputs.
                                    if (PaymentRepository.getTicketOrderErrors(
                                            e.message,
                                            view.viewContext()
                                        ) != null
                                    ) {
                                        // Both branches log the error together with the stored QR
                                        // code through AppCrashlytics.
                                        view.viewContext()?.let {
                                            AppCrashlytics.logScanningError(
                                                it,
                                                e.toString(),
                                                expirationTicketQrCode
                                            )
                                        }
                                        view.showActivatedError(
                                            (PaymentRepository.getTicketOrderErrors(
                                                e.message,
                                                view.viewContext()
                                            )).toString()
                                        )

                                        // The custom key stores the raw error message, or an empty
                                        // string when it is null. The recorded exception wraps the
                                        // error with the user's phone from UserCache.
                                        FirebaseCrashlytics.getInstance()
                                            .setCustomKey(
                                                PaymentExceptions.PaymentExceptionMessages.TICKET_ACTIVATION_EXCEPTION.cause,
                                                e.message ?: ""
                                            )
                                        FirebaseCrashlytics.getInstance()
                                            .recordException(
                                                PaymentExceptions(
                                                    e,
                                                    PaymentExceptions.PaymentExceptionMessages.TICKET_ACTIVATION_EXCEPTION,
                                                    UserCache.getInstance().getPhone(view.viewContext())
                                                )
                                            )
                                    } else {
                                        view.viewContext()?.let {
                                            AppCrashlytics.logScanningError(
                                                it,
                                                e.toString(),
                                                expirationTicketQrCode
                                            )
                                        }
                                        view.showActivatedError(
                                            view.viewContext()?.getString(R.string.unexpected_error)
                                                ?: ""
                                        )
                                    }
                                }
                            })
                    }
                )
            }
        }
    }

    /**
     * Stored as given, without clamping to 1..count. The value is shown only when prepareView or a
     * plus/minus press calls showNumberOfTickets.
     */
    override fun setInitialTicketNumber(numberOfTickets: Int) {
        this.numberOfTickets = numberOfTickets
    }

    override fun setIsExpirationExtension(isExpiration: Boolean) {
        this.isExpiration = isExpiration
    }

    override fun setExpirationIdsList(stringArrayList: ArrayList<String>) {
        // Appends rather than replaces, so calling this twice sends both lists' ids.
        expirationTicketsIds.addAll(stringArrayList)
    }

    override fun setExpirationTicketQrCode(qrCode: String) {
        expirationTicketQrCode = qrCode
    }

}
