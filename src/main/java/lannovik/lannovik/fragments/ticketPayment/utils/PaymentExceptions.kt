/*
 * Logs a Firebase Crashlytics breadcrumb for a payment failure in the constructor, so just
 * creating an instance writes the log line, even if it is never thrown. Each of the first four
 * constructors pairs one kind of cause (an Exception, a Throwable, an enum message or free text)
 * with the phone number. The enum supplies the cause text that follows the phone number in the
 * log. The no-argument constructor logs nothing.
 */
package lannovik.lannovik.fragments.ticketPayment.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

class PaymentExceptions : Throwable {

    /**
     * The thrown message uses the enum's name (its default toString), but the log line uses its
     * cause text followed by exception.message, which may be null.
     */
    constructor(exception: Exception, message: PaymentExceptionMessages, phoneNumber: String) : super("$exception $message $phoneNumber") {
        FirebaseCrashlytics.getInstance().log("${phoneNumber.toString()} ${message.cause.toString()} ${exception.message}")
    }

    constructor(throwable: Throwable, message: PaymentExceptionMessages, phoneNumber: String) : super("$throwable $message $phoneNumber") {
        FirebaseCrashlytics.getInstance().log("${phoneNumber.toString()} ${message.cause.toString()} ${throwable.message}")
    }

    /**
     * Without an underlying error, the log line ends with the cause text. For the variants ending
     * in "exception: " it ends with that trailing prompt and nothing after it.
     */
    constructor(message: PaymentExceptionMessages, phoneNumber: String) : super("$message $phoneNumber") {
        FirebaseCrashlytics.getInstance().log("${phoneNumber.toString()} ${message.cause.toString()}")
    }

    constructor(developerMessage: String, phoneNumber: String) : super("$developerMessage $phoneNumber") {
        FirebaseCrashlytics.getInstance().log("${phoneNumber.toString()} has problem: $developerMessage")
    }

    /**
     * Builds an empty Throwable without writing any Crashlytics log.
     */
    constructor() : super() {}

    /**
     * Every cause begins with a space because it is written right after the phone number, e.g.
     * "<phone> has makeOrder request exception: <error message>".
     */
    enum class PaymentExceptionMessages constructor(val cause: String) {
        GOOGLE_PLAY_VERIFICATION_ERROR(" has problem with google play verification with exception: "),
        GOOGLE_PLAY_RESULT_DATA_ERROR(" has problem with google play result data with exception: "),
        GOOGLE_PLAY_TICKET_ORDER_ERROR(" has problem with ticket order for Google Play with exception: "),
        CHECK_TICKET_ORDER_ERROR(" has problem with check order with exception: "),
        PAYU_WIDGET_NULL_EXCEPTION(" has null pointer on Payu Chooser Widget"),
        MAKE_ORDER_EXCEPTION(" has makeOrder request exception: "),
        CHECK_PAYMENT_SETTLED_EXCEPTION(" has check payment settled exception: "),
        WEBSOCKET_CHECK_PAYMENT_SETTLED_EXCEPTION(" has websocket check payment settled exception: "),
        TICKET_ACTIVATION_EXCEPTION(" has problem with ticket activation cause: "),
        TICKET_EXTEND_ACTIVATION(" has problem with extend activation cause: ")
    }
}
