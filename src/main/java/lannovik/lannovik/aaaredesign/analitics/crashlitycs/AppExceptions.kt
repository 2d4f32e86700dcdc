/*
 * Defines a Throwable subclass that carries an optional plain message, with an enum of fixed texts
 * that callers pass to the String constructor.
 */
package lannovik.lannovik.aaaredesign.analitics.crashlitycs

class AppExceptions : Throwable {
    constructor(): super()

    constructor(apExceptionsMessages: String): super(apExceptionsMessages)

    /**
     * The constructor receives only the message text, so the enum constant itself is not kept on
     * the exception.
     */
    enum class AppExceptionsMessages(val message: String) {
        GENERAL_EXCEPTION("Unkown general exception"),
        BASE_REQUEST_ERROR("Base request errror"),
        EXCEPTION("Request exception"),
        NOTIFICATION_TOPIC_REGISTER_ERROR("Notification topic register error"),
        ACTIVATION_TRYING_UNSUCCESSFUL("Activation trying failure"),
        ADD_CARD_THROW("Nie udało się dodać karty płatniczej"),
        PAYMENT_ERROR("Payment error"),
        WALLET_ERROR("Wallet error"),
        JOURNEY_PLANNER_ERROR("Journey planner error"),
    }
}
