/*
 * Custom NavType that carries a nullable TicketTypeEntity as a navigation argument. Inside a
 * Bundle the entity travels as a Parcelable. As a string it is JSON written with the entity's
 * kotlinx serializer wrapped as nullable. put and get must stay symmetric, and serializeAsValue
 * and parseValue must round-trip each other.
 */
package lannovik.lannovik.aaaredesign

import android.os.Build
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import lannovik.lannovik.aaaredesign.data.database.entity.tickets.TicketTypeEntity

public class TicketTypeNavType(
    isNullableAllowed: Boolean,
    private val json: Json,
): NavType<TicketTypeEntity?>(isNullableAllowed) {
    override fun put(bundle: Bundle, key: String, value: TicketTypeEntity?) {
        bundle.putParcelable(key, value)
    }

    override fun serializeAsValue(value: TicketTypeEntity?): String {
        return json.encodeToString(TicketTypeEntity.serializer().nullable, value)
    }

    override fun get(bundle: Bundle, key: String): TicketTypeEntity? {
        // From API 33 on, the class-checked getParcelable overload is used, and older devices fall
        // back to the untyped deprecated one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(key, TicketTypeEntity::class.java)
        } else {
            @Suppress("DEPRECATION") /* for backwards compatibility */ bundle.getParcelable(key)
        }
    }

    /**
     * Decoding with the nullable serializer turns the JSON literal null back into a null entity,
     * which matches what serializeAsValue writes for null.
     */
    override fun parseValue(value: String): TicketTypeEntity? {
        return json.decodeFromString(TicketTypeEntity.serializer().nullable, value)
    }


}
