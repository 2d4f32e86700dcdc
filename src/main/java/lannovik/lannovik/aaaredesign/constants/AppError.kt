/*
 * Lists the app's error cases, each tied to the string resource that holds its message, so a
 * caller can pass a case around and turn it into text through messageId.
 */
package lannovik.lannovik.aaaredesign.constants

import lannovik.lannovik.R

/**
 * messageId is an Android string resource id, and nothing requires it to be unique across cases.
 */
enum class AppError(val messageId: Int) {
    NO_GP_ENABLED(messageId = R.string.errorType_noGpsEnabled),
    NO_CITY_FOUND(messageId = R.string.errorType_noCityFound),
    DOWNLOAD_CITY_FROM_API_ERROR(messageId = R.string.errorType_downladAPICities),
    DOWNLOAD_CITY_DETAILS_FROM_API_ERROR(messageId = R.string.errorType_donwloadAPICityDetails),
    USER_LOCATION_ERROR(messageId = R.string.errorType_userLocationNull),
    GET_PAYMENT_METHODS_ERROR_OR_EMPTY(messageId = R.string.errorType_getPaymentMethodsErrorOrEmpty),
    /**
     * UNKNOW_ERROR and TICKET_ACTIVATION_UNKNOWN_ERROR use the same resource, so they show
     * identical text and can only be told apart by the enum value itself.
     */
    UNKNOW_ERROR(messageId = R.string.error_unexpected),
    TICKET_CONTROL_IN_PROGRESS(messageId = R.string.control_in_progress),
    TICKET_ACTIVATION_UNKNOWN_ERROR(messageId = R.string.error_unexpected),
    TICKET_ACTIVATION_EXTEEND_CHECK_POSSIBLE_ERROR(messageId = R.string.error_extendCheckPossible),
    TICKET_ACTIVATION_EXTEND_TICKET_404(messageId = R.string.error_extendTicketNotFound),
    PROMO_TICKET_PRICE_CALCULATING_ERROR(messageId = R.string.errorType_promoTicketPriceCalculatingError),
    PROMO_TICKET_ERROR_WITH_PROMOTION_CHECK(messageId = R.string.errorType_promoTicketErrorWithPromotionCheck),
    GET_TRANSACTION_HISTORY_UNKNOWN_ERROR(messageId = R.string.errorType_getTransactionHistoryUnknownError),
    FETCH_DATA_ERROR_GENERAL(messageId = R.string.errorType_fetchDataErrorGeneral),
    DELETE_ACCOUNT_ERROR(messageId = R.string.errorType_deleteOwnAccountError),
    BUY_AGAIN_ERROR(messageId = R.string.errorType_buyAgainError),
    BUY_AGAIN_MAX_DATE_EXTENDED(messageId = R.string.errorType_buyAgainErrorDateExtendedInfo)
}
