/*
 * A Throwable whose message is the chosen category's cause text, used to mark each Crashlytics
 * report with its error type.
 */
package lannovik.lannovik.analitics

class AppExceptions(message: AppExceptionsMessages): Throwable(message = message.cause){

    enum class AppExceptionsMessages(val cause: String) {
        APP_EXCEPETION("AppCrashlytics exception"),
        CREATE_PAYMENT_EXCEPTION("Create payment exception"),
        ACTIVATION_ERROR("Activation error"),
        MT_ACTIVATION_ERROR("MT actication problem"),
        MT_STOP_TICKET_PURCHASE_ERROR("MT stop ticket purchase error"),
    }
}
