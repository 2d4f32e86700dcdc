/*
 * Lets a nullable SendSmsResponse travel as a navigation argument: get and put keep it in a Bundle
 * as a Parcelable, while parseValue and serializeAsValue convert route text with the injected
 * Json.
 */
package lannovik.lannovik.aaaredesign

import android.os.Build
import android.os.Bundle
import androidx.navigation.NavType
import java.util.Objects
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import lannovik.lannovik.aaaredesign.domain.model.SendSmsResponse

class SendSmsResponseNavType(
    isNullableAllowed: Boolean,
    private val json: Json
) : NavType<SendSmsResponse?>(isNullableAllowed = isNullableAllowed) {
    override fun get(
        bundle: Bundle,
        key: String
    ): SendSmsResponse? {
        // Typed getParcelable exists only from API 33; older releases use the deprecated untyped
        // overload.
        return if (Build.VERSION.SDK_INT >= 33) {
            Objects.toString(bundle.getParcelable(key, SendSmsResponse::class.java))
            bundle.getParcelable(key, SendSmsResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable(key)
        }
    }

    override fun put(bundle: Bundle, key: String, value: SendSmsResponse?) {
        bundle.putParcelable(key, value)
    }

    /**
     * Nullable target, so JSON null decodes to null.
     */
    override fun parseValue(value: String): SendSmsResponse? = json.decodeFromString<SendSmsResponse?>(value)

    override fun serializeAsValue(value: SendSmsResponse?): String = json.encodeToString(value)
}
