/*
 * Records one check-in, holding a ticket Uhash, a bus identifier, coordinates and a creation time,
 * mapped for Gson onto the named keys. The creation instant is taken once at construction. It is
 * kept both as epoch millis and as a formatted CreatedAt string.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import lannovik.lannovik.utils.DateTimeUtil;

public class CheckInEntry
{
    @SerializedName("Uhash")
    private String ticketUhash;
    /**
     * Empty string rather than null until setBusIdentifier is called.
     */
    @SerializedName("BusIdentifier")
    private String busIdentifier = "";
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;
    private long createdAtTimeStamp;
    @SerializedName("CreatedAt")
    private String createdAt;


    /**
     * Epoch millis are the same whatever the zone. That instant is then formatted by DateTimeUtil
     * into the CreatedAt string.
     */
    public CheckInEntry() {
        this.createdAtTimeStamp = new DateTime(DateTimeZone.UTC).getMillis();
        this.createdAt = DateTimeUtil.getStringDateToSendToApi(new DateTime(createdAtTimeStamp));
    }

    public String getBusIdentifier() {
        return busIdentifier;
    }

    public String getTicketUhash() {
        return ticketUhash;
    }

    public void setBusIdentifier(String busIdentifier) {
        this.busIdentifier = busIdentifier;
    }

    public void setTicketUhash(String ticketUhash) {
        this.ticketUhash = ticketUhash;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public DateTime getCreatedAtTimestamp() {
        return new DateTime(createdAtTimeStamp);
    }

    /**
     * Only the millis change here, and the CreatedAt string from the constructor is left as it
     * was. After this call, getCreatedAtTimestamp and CreatedAt can name different instants.
     */
    public void setCreatedAtTimestamp(long createdAtTimestamp) {
        this.createdAtTimeStamp = createdAtTimestamp;
    }
}
