/*
 * A Gson deserializer that builds a TicketOrderError from an error JSON object. It reads the
 * "Message" and "ErrorCode" keys and falls back to the first other primitive value as the message.
 * The two-argument error is returned only when both a message and a code were found.
 */
package lannovik.lannovik.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import lannovik.lannovik.model.TicketOrderError

public class UknownErrorApiAdapter: JsonDeserializer<TicketOrderError> {

    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): TicketOrderError {

        var errorMessage : String? = null
        var errorCode: Number? = null

        when (element) {
            null -> {

            }

            else -> {
                // asJsonObject throws if the element is not a JSON object, such as an array or a
                // primitive.
                val json = element.asJsonObject
                // "Message" always overwrites a fallback message. For example,
                // {"error":"Bad","Message":"X"} ends with the message "X".
                for (key in json.keySet()) {
                    when (key){
                        "Message" -> errorMessage = json.getAsJsonPrimitive(key).asString
                        "ErrorCode" -> errorCode = json.getAsJsonPrimitive(key).asInt
                        else -> if (errorMessage == null && json.get(key).isJsonPrimitive) errorMessage = json.get(key).asString
                    }
                }
            }
        }
        return when (errorMessage) {
            is String -> {
                // A message without a code, such as {"Message":"X"}, still yields the empty
                // TicketOrderError.
                when (errorCode != null) {
                    true -> {
                       TicketOrderError(errorMessage, errorCode!!.toInt())
                    }
                    false -> {
                        TicketOrderError()
                    }
                }
            }
            else -> TicketOrderError()
        }
    }
}
