/*
 * Lists the ways a payment can fail as a closed set, so a when over PaymentError can cover every
 * case.
 */
package lannovik.lannovik.aaaredesign.payments

/**
 * The four object cases each pass a fixed Polish message as cause, while ApiError and
 * WebSocketError pass their own message.
 */
sealed class PaymentError(val cause: String? = null) {

    object UserCancelled : PaymentError("Anulowane przez użytkownika")
    object Timeout : PaymentError("Przekroczono limit czasu")
    object InvalidPayment : PaymentError("Nieprawidłowa płatność")
    object NetworkError : PaymentError("Błąd sieci")

    data class ApiError(
        val message: String
    ) : PaymentError(message)

    data class WebSocketError(
        val message: String
    ) : PaymentError(message)
}
