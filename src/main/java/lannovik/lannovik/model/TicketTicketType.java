/*
 * Maps the string keys "0", "1" and "2" to the three ticket kinds when Gson reads or writes them.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

public enum TicketTicketType {
    @SerializedName("0")
    PeriodicalTicket,

    @SerializedName("1")
    IntercityTicket,

    @SerializedName("2")
    OneTimeTicket;
}
