/*
 * Attaches a city, and optionally a phone, as custom keys on the shared Crashlytics instance and
 * logs a message. Nothing is recorded here, so the message only shows up with a later report.
 */
package lannovik.lannovik.analitics

import com.google.firebase.crashlytics.FirebaseCrashlytics

object AppCrashlitycs {

    fun logErrorWithCity(errorMessage: String, city: String){

        val instance = FirebaseCrashlytics.getInstance()

        instance.setCustomKey(
            "City",
            city
        )
        instance.log(errorMessage)
    }

    fun logErrorWithCityAndPhone(errorMessage: String, city: String, phone: String){

        val instance = FirebaseCrashlytics.getInstance()

        instance.setCustomKey(
            "City",
            city
        )
        instance.setCustomKey(
            "Phone",
            phone
        )
        instance.log(errorMessage)
    }


}
