/*
 * Holds a server error body whose Message key Gson copies into a public field.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

public class ThrowableMessage {

    @SerializedName("Message")
    public String message;
}
