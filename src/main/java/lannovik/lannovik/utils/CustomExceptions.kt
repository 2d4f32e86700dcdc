/*
 * Throwable whose constructors combine a message enum, a phone number and an optional cause into
 * the exception message, and also write a matching line to the Crashlytics log.
 */
package lannovik.lannovik.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CustomExceptions : Throwable {

    constructor() : super()

    /**
     * The exception message uses the enum's name through toString, while the Crashlytics line uses
     * its cause text.
     */
    constructor(exception: Exception, message: CustomExceptionsMessages, phoneNumber: String) : super(exception.toString() + " " + message + " " + phoneNumber) {
        FirebaseCrashlytics.getInstance().log(phoneNumber + " " + message.cause + " " + exception.message)
    }
    constructor(throwable: Throwable, message: CustomExceptionsMessages, phoneNumber: String) : super(throwable.toString() + " " + message + " " + phoneNumber) {
        FirebaseCrashlytics.getInstance().log(phoneNumber + " " + message.cause + " " + throwable.message)
    }

    constructor(message: CustomExceptionsMessages, phoneNumber: String) : super(message.toString() + " " + phoneNumber) {
        FirebaseCrashlytics.getInstance().log(phoneNumber + " " + message.cause)
    }
    /**
     * Each constant carries the readable text written to the log.
     */
    enum class CustomExceptionsMessages constructor(val cause: String){
        REFFERER_GET_EXCEPTION("App has problem with referrer details get:")
    }
}
