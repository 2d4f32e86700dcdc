/*
 * Gson reads the serialized values "0" and "1" as these two kinds.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

public enum VariousTicketType{
    @SerializedName("0")
    OneTimeTicket ,
    @SerializedName("1")
    PeriodicalTicket
}
