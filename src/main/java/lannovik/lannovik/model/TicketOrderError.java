/*
 * Holds an error returned for a ticket order as a Throwable, so it can be raised or passed on as a
 * failure. Its toString joins whichever detail fields are set into one tab-separated message.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import lannovik.lannovik.api.UknownErrorApiAdapter;
import lannovik.lannovik.utils.StringUtil;

/**
 * Gson reads and writes this type through UknownErrorApiAdapter rather than its default reflective
 * handling.
 */
@JsonAdapter(UknownErrorApiAdapter.class)
public class TicketOrderError extends Throwable {

    /**
     * Separate from Throwable's own detail message. Neither constructor passes it to super, so
     * getMessage() returns null while toString still includes it.
     */
    @SerializedName("Message")
    private String message;

    @SerializedName("ErrorCode")
    private int errorCode;

    @SerializedName("TicketType")
    private String ticketType;

    @SerializedName("SideNumber")
    private String sideNumber;

    @SerializedName("LineNumber")
    private String lineNumber;

    @SerializedName("TicketCount")
    private String ticketCount;

    @SerializedName("TicketId")
    private String ticketId;

    @SerializedName("QrCode")
    private String qrCode;

    @SerializedName("TicketValidTime")
    private String ticketValidTime;

    /**
     * Empty constructor.
     */
    public TicketOrderError() {
        super();
    }

    public TicketOrderError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Appends the fields in a fixed order: type, side, line, count, message, id, QR code,
        // valid time. Each non-empty one is followed by a tab. For example, type "A" and message
        // "B" give "A\tB\t", and all-empty fields give "".
        StringBuilder stringBuilder = new StringBuilder();
        appendError(stringBuilder, ticketType);
        appendError(stringBuilder, sideNumber);
        appendError(stringBuilder, lineNumber);
        appendError(stringBuilder, ticketCount);
        appendError(stringBuilder, message);
        appendError(stringBuilder, ticketId);
        appendError(stringBuilder, qrCode);
        appendError(stringBuilder, ticketValidTime);
        return stringBuilder.toString();
    }

    private void appendError(StringBuilder stringBuilder, String errorMessage) {
        if (!StringUtil.isNullOrEmpty(errorMessage)) {
            stringBuilder.append(errorMessage);
            stringBuilder.append("\t");
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
