/*
 * Records non-fatal errors to Firebase Crashlytics by first writing context as custom keys and
 * then recording a new AppExceptions whose message names the error kind. The request-style log
 * methods route their seven strings through setCustomKeys, while the throwable, custom and
 * activation methods write their own key sets. Keys are never cleared here, so a key stays on
 * later reports until it is written again. setUserId fills the userId field that the custom and
 * activation methods read.
 */
package lannovik.lannovik.aaaredesign.analitics.crashlitycs

import android.content.Context
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import lannovik.lannovik.aaaredesign.appManagers.CityManager
import lannovik.lannovik.aaaredesign.data.database.entity.CityConfigEntity
import lannovik.lannovik.utils.DateTimeUtil

/**
 * cityManager may be null, and initDefaultKeys then writes only the device key.
 */
class LannovikCrashlytics (
    private val context: Context,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val cityManager: CityManager?
) {

    /**
     * Empty until setUserId runs; logCustomErrorWithKeys and logActivationTry copy it into their
     * keys on every call.
     */
    private var userId: String = ""

    companion object {
        private const val EXCEPTION_MESSAGE = "exception_message"
        private const val EXCEPTION_STACKTRACE = "exception_stacktrace"
        private const val ACTIVATION_CITY_ID = "CityId"
        private const val ACTIVATION_CITY_NAME = "CityName"
        private const val ACTIVATION_USER_ID = "UserId"
        private const val ACTIVATION_TICKET_ID = "TicketId"
        private const val ACTIVATION_TICKET_NAME = "TicketName"
        private const val ACTIVATION_QRCODE = "QrCode"
        private const val ACTIVATION_IS_EXTENDING_TICKET = "IsExtendingTicket"
        private const val ACTIVATION_ERROR_MESSAGE = "ErrorMessage"
        private const val ACTIVATION_TRY_DATE = "TryDate"

        private const val HEADER = "header"
        /**
         * Some constants share a key string: developerMessage and DEVELOPER_MESSAGE are both
         * developer_message, and REQUEST and request are both request, so writes under either name
         * land on the same Crashlytics key.
         */
        private const val developerMessage = "developer_message"
        private const val device = "device_info"
        private const val requestObject = "request_object"
        private const val responseObject = "response_object"
        private const val activationObject = "activation_object"
        private const val scannedValued = "scanned_value"
        private const val stopDataReferenceKey = "stop_data_reference"
        private const val userPhone = "user_phone"
        private const val REQUEST = "request"
        private const val BODY = "body"
        private const val request = "request"
        private const val RESPONSE = "response"
        private const val appVersion = "api_version"

        private const val REQUEST_URL = "request_url"
        private const val ERROR_BODY = "error_body"
        private const val selectedCityName = "selected_city_name"
        private const val selectedCityId = "selected_city_id"
        private const val DEVELOPER_MESSAGE = "developer_message"

    }

    /**
     * Also hands the id to Crashlytics as its user identifier, while the stored copy is what the
     * custom-key methods use.
     */
    fun setUserId(id: String) {
        this.userId = id
        firebaseCrashlytics.setUserId(id)
    }

    fun initDefaultKeys() {
        // With MANUFACTURER Acme and MODEL X1, the string begins "Manufacture: Acme, Model: X1",
        // followed by Device and Product.
        val deviceInfo = "Manufacture: ${Build.MANUFACTURER}, " +
                "Model: ${Build.MODEL}, " +
                "Device: ${Build.DEVICE}, " +
                "Product: ${Build.PRODUCT}"

        // The let block yields Unit, which is non-null, so run executes only when cityManager,
        // currentCity or its value is null, and that branch leaves earlier city keys in place.
        cityManager?.currentCity?.value?.let { city ->
            firebaseCrashlytics.setCustomKeys {
                key(selectedCityName, city.displayName)
                key(selectedCityId, city.cityId)
                key(device, deviceInfo)
            }
        } ?: run {
            firebaseCrashlytics.setCustomKeys {
                key(device, deviceInfo)
            }
        }
    }

    /**
     * Overwrites all seven request keys on each call, so a report carries only the latest call's
     * strings, and an empty argument still replaces an older value.
     */
    fun setCustomKeys(
        requestUrl: String,
        requestString: String,
        bodyString: String,
        responseString: String,
        headerString: String,
        errorBody: String,
        developerMessage: String,
    ) {
        firebaseCrashlytics.setCustomKeys {
            key(REQUEST_URL, requestUrl)
            key(REQUEST, requestString)
            key(BODY, bodyString)
            key(RESPONSE, responseString)
            key(HEADER, headerString)
            key(ERROR_BODY, errorBody)
            // Here the name developerMessage is the parameter, which shadows the companion
            // constant, so the key name comes from DEVELOPER_MESSAGE.
            key(DEVELOPER_MESSAGE, developerMessage)
        }
    }

    fun logRequestError(
        requestUrl: String,
        requestString: String,
        bodyString: String,
        responseString: String,
        headerString: String,
        errorBody: String,
        developerMessage: String
    ) {
        // Keys must be written before recordException, because the recorded event takes the key
        // values current at that moment.
        setCustomKeys(
            requestUrl = requestUrl,
            requestString = requestString,
            bodyString = bodyString,
            responseString = responseString,
            headerString = headerString,
            errorBody = errorBody,
            developerMessage = developerMessage
        )

        // A fresh AppExceptions is built here, so the recorded stack trace points at this method
        // rather than at the failed request.
        firebaseCrashlytics.recordException(
            AppExceptions(AppExceptions.AppExceptionsMessages.BASE_REQUEST_ERROR.message)
        )
    }

    /**
     * Same key set as logRequestError, and only the recorded message differs, so reports can be
     * told apart by their message text.
     */
    fun loPaymentError(
        requestUrl: String,
        requestString: String,
        bodyString: String,
        responseString: String,
        headerString: String,
        errorBody: String,
        developerMessage: String
    ) {
        setCustomKeys(
            requestUrl = requestUrl,
            requestString = requestString,
            bodyString = bodyString,
            responseString = responseString,
            headerString = headerString,
            errorBody = errorBody,
            developerMessage = developerMessage
        )

        firebaseCrashlytics.recordException(
            AppExceptions(AppExceptions.AppExceptionsMessages.PAYMENT_ERROR.message)
        )
    }

    fun logPaymentCardsError(
        requestUrl: String,
        requestString: String,
        bodyString: String,
        responseString: String,
        headerString: String,
        errorBody: String,
        developerMessage: String
    ) {
        setCustomKeys(
            requestUrl = requestUrl,
            requestString = requestString,
            bodyString = bodyString,
            responseString = responseString,
            headerString = headerString,
            errorBody = errorBody,
            developerMessage = developerMessage
        )

        firebaseCrashlytics.recordException(
            AppExceptions(AppExceptions.AppExceptionsMessages.ADD_CARD_THROW.message)
        )
    }

    fun logWalletError(
        requestUrl: String,
        requestString: String,
        bodyString: String,
        responseString: String,
        headerString: String,
        errorBody: String,
        developerMessage: String
    ) {
        setCustomKeys(
            requestUrl = requestUrl,
            requestString = requestString,
            bodyString = bodyString,
            responseString = responseString,
            headerString = headerString,
            errorBody = errorBody,
            developerMessage = developerMessage
        )

        firebaseCrashlytics.recordException(
            AppExceptions(AppExceptions.AppExceptionsMessages.WALLET_ERROR.message)
        )
    }

    fun logJourneyPlannerError(
        requestUrl: String,
        requestString: String,
        bodyString: String,
        responseString: String,
        headerString: String,
        errorBody: String,
        developerMessage: String
    ) {
        setCustomKeys(
            requestUrl = requestUrl,
            requestString = requestString,
            bodyString = bodyString,
            responseString = responseString,
            headerString = headerString,
            errorBody = errorBody,
            developerMessage = developerMessage
        )

        firebaseCrashlytics.recordException(
            AppExceptions(AppExceptions.AppExceptionsMessages.JOURNEY_PLANNER_ERROR.message)
        )
    }

    /**
     * Writes only two keys, so request keys from any earlier call remain on this report.
     */
    fun logRequestThrowable(exception: Exception) {
        firebaseCrashlytics.setCustomKeys {
            // Uses the stack trace of the cause, not of exception itself, so an exception without
            // a cause gets the fallback text even though it has its own trace.
            key(EXCEPTION_STACKTRACE, exception.cause?.stackTraceToString() ?: "Uknown stack trace")
            key(EXCEPTION_MESSAGE, exception.message ?: "Uknown message")
        }
        firebaseCrashlytics.recordException(
            AppExceptions(AppExceptions.AppExceptionsMessages.EXCEPTION.message)
        )
    }

    /**
     * Either argument may be null: a null errorValue logs fallback text, and a null appException
     * is replaced by a GENERAL_EXCEPTION instance.
     */
    fun logCustomErrorWithKeys (errorValue: String?, appException: AppExceptions?) {
        firebaseCrashlytics.setCustomKeys {
            // The userPhone key is filled from userId, so it holds whatever setUserId last stored.
            key(userPhone, userId)
            // Shares the TryDate key with logActivationTry, so whichever ran last sets its value.
            key(ACTIVATION_TRY_DATE, DateTimeUtil.getNowDateInUTC())
        }

        // Adds a log line that goes out with the next recorded event instead of being stored as a
        // key.
        firebaseCrashlytics.log(errorValue ?: "Unexpected error")

        firebaseCrashlytics.recordException(
            appException ?: AppExceptions(AppExceptions.AppExceptionsMessages.GENERAL_EXCEPTION.message)
        )
    }

    /**
     * cityId and isExtendingTicketWithoutQR are written as Int and Boolean keys, and tryDate comes
     * from the caller rather than from the current UTC time.
     */
    fun logActivationTry(
        cityId: Int,
        cityName: String,
        user: String,
        ticketId: String,
        ticketName: String,
        qrCode: String,
        isExtendingTicketWithoutQR: Boolean,
        errorMessage: String,
        tryDate: String
    ) {
        firebaseCrashlytics.setCustomKeys {
            key(ACTIVATION_CITY_ID, cityId)
            key(ACTIVATION_CITY_NAME, cityName)
            key(ACTIVATION_USER_ID, userId)
            key(ACTIVATION_TICKET_ID, ticketId)
            key(ACTIVATION_TICKET_NAME, ticketName)
            key(ACTIVATION_QRCODE, qrCode)
            key(ACTIVATION_IS_EXTENDING_TICKET, isExtendingTicketWithoutQR)
            key(ACTIVATION_ERROR_MESSAGE, errorMessage)
            key(ACTIVATION_TRY_DATE, tryDate)
        }

        // Recorded only after all nine keys are set, so the event carries this attempt's values.
        firebaseCrashlytics.recordException(
            AppExceptions(AppExceptions.AppExceptionsMessages.ACTIVATION_TRYING_UNSUCCESSFUL.message)
        )
    }
}
