/*
 * Reports app errors to Firebase Crashlytics as non-fatal events with context keys attached. Each
 * logging method first calls initFirebaseCrashlytics to refresh the phone, city and version keys.
 * It then sets its own request, scan or payment keys and records an AppExceptions whose message
 * names the error category. Crashlytics keeps custom keys until they are overwritten, so keys set
 * by one method stay on later reports from the others.
 */
package lannovik.lannovik.analitics

import android.content.Context
import android.os.Build

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys

import lannovik.lannovik.cache.UserCache
import lannovik.lannovik.database.CityConfig

class AppCrashlytics {

    companion object {

        /**
         * These are the key names shown in the report; a constant's name can differ from its
         * string, for example appVersion writes "api_version".
         */
        private const val request = "request"
        private const val requestObject = "request_object"
        private const val responseObject = "response_object"
        private const val activationObject = "activation_object"
        private const val developerMessage = "developer_message"
        private const val scannerType = "scanner_type"
        private const val scannerGoogle = "google_scanner"
        private const val scannerInApp = "in_app_scanner"
        private const val scannedValued = "scanned_value"
        private const val stopDataReferenceKey = "stop_data_reference"
        private const val userPhone = "user_phone"
        private const val appVersion = "api_version"
        private const val selectedCityName = "selected_city_name"
        private const val selectedCityId = "selected_city_id"
        private const val device = "device_info"

        /**
         * Sets city and phone as read at call time, plus a device summary built from Build fields,
         * and uses the phone as the user id; it does not set the version key.
         */
        @JvmStatic
        fun initDefaultKeys(context: Context){

            FirebaseCrashlytics.getInstance().setCustomKeys {

                key(
                    selectedCityName,
                    CityConfig.getInstance(context).cityName
                )

                key(
                    selectedCityId,
                    CityConfig.getInstance(context).cityId
                )

                key(
                    userPhone,
                    UserCache.getInstance().getPhone(context)
                )

                key(
                    device,
                    "Manufacture: "+Build.MANUFACTURER+", Model: "+Build.MODEL+", Device: "+Build.DEVICE+", Product: "+Build.PRODUCT
                )
            }

            FirebaseCrashlytics.getInstance().setUserId(UserCache.getInstance().getPhone(context))
        }

        /**
         * Reads phone and city again on every log call, so each report has current values even if
         * they changed after initDefaultKeys. It also writes a fixed version string.
         */
        private fun initFirebaseCrashlytics(context: Context): FirebaseCrashlytics {

            val config = CityConfig.getInstance(context)
            val crashlytics = Firebase.crashlytics

            crashlytics.setCustomKeys{

                key(
                    userPhone,
                    UserCache.getInstance().getPhone(context)
                )

                key(
                    selectedCityName,
                    config.cityName
                )

                key(
                    selectedCityId,
                    config.cityId
                )

                key(
                    appVersion,
                    "4.8.4 (235)"
                )


            }

            return crashlytics
        }

        @JvmStatic
        fun logCustomErrorWithKeys(context: Context, message: String?){

            val crashlytics = initFirebaseCrashlytics(context)

            // A null message is logged as "Unexpected error"; the log line goes out with the
            // exception recorded next.
            crashlytics.log(message ?: "Unexpected error")
            crashlytics.recordException(AppExceptions(AppExceptions.AppExceptionsMessages.APP_EXCEPETION))
        }

        @JvmStatic
        fun logScanningError(context: Context, errorValue: String, scannedCode: String, isGoogleScanner: Boolean? = false){

            val crashlytics = initFirebaseCrashlytics(context)

            crashlytics.setCustomKey(scannedValued, scannedCode)
            crashlytics.setCustomKey(developerMessage, errorValue)
            // isGoogleScanner is nullable and only true selects google_scanner, so false and null
            // both report in_app_scanner.
            crashlytics.setCustomKey(scannerType, if (isGoogleScanner == true) scannerGoogle else scannerInApp)

            crashlytics.log(errorValue)
            // Scan failures share the ACTIVATION_ERROR category with logActivationRequestError, so
            // the two are told apart only by their keys.
            crashlytics.recordException(AppExceptions(AppExceptions.AppExceptionsMessages.ACTIVATION_ERROR))
        }

        @JvmStatic
        fun logActivationError(context: Context, errorValue: String, activationObj: String, scannedCode: String, isGoogleScanner: Boolean? = false){

            val crashlytics = initFirebaseCrashlytics(context)

            crashlytics.setCustomKey(activationObject, activationObj)
            crashlytics.setCustomKey(scannedValued, scannedCode)
            crashlytics.setCustomKey(developerMessage, errorValue)
            crashlytics.setCustomKey(scannerType, if (isGoogleScanner == true) scannerGoogle else scannerInApp)
            crashlytics.log(errorValue)
            // Unlike the scanning paths, this records MT_ACTIVATION_ERROR and stores the
            // activation object next to the scanned value.
            crashlytics.recordException(AppExceptions(AppExceptions.AppExceptionsMessages.MT_ACTIVATION_ERROR))
        }

        @JvmStatic
        fun logActivationRequestError(context: Context, requestString: String, scannedCode: String, errorValue: String, isGoogleScanner: Boolean? = false){

            val crashlytics = initFirebaseCrashlytics(context)

            crashlytics.setCustomKey(request, requestString)
            crashlytics.setCustomKey(scannedValued, scannedCode)
            crashlytics.setCustomKey(developerMessage, errorValue)
            crashlytics.setCustomKey(scannerType, if (isGoogleScanner == true) scannerGoogle else scannerInApp)
            // There is no log call here, so the error text reaches the report only through the
            // developer_message key.
            crashlytics.recordException(AppExceptions(AppExceptions.AppExceptionsMessages.ACTIVATION_ERROR))
        }

        /**
         * Records CREATE_PAYMENT_EXCEPTION with the request, response and error text as keys, and
         * writes no log line.
         */
        fun logCreatePaymentError(context: Context, requestData: String, response: String, errorValue: String){
            val crashlytics = initFirebaseCrashlytics(context)

            crashlytics.setCustomKey(requestObject, requestData)
            crashlytics.setCustomKey(responseObject, response)
            crashlytics.setCustomKey(developerMessage, errorValue)
            crashlytics.recordException(AppExceptions(AppExceptions.AppExceptionsMessages.CREATE_PAYMENT_EXCEPTION))
        }

        /**
         * The request and stop_data_reference keys stay set after this call, so later reports from
         * this class still show them unless they are overwritten.
         */
        fun logStopTicketPurchaseError(context: Context, requestString: String, stopDataReference: String, errorValue: String){

            val crashlytics = initFirebaseCrashlytics(context)

            crashlytics.setCustomKey(request, requestString)
            crashlytics.setCustomKey(stopDataReferenceKey, stopDataReference)
            crashlytics.setCustomKey(developerMessage, errorValue)
            crashlytics.recordException(AppExceptions(AppExceptions.AppExceptionsMessages.MT_STOP_TICKET_PURCHASE_ERROR))
        }

    }
}
