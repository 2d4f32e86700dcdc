/*
 * Read-only view of a stored card as Gson deserializes it: expiry month and year, masked number,
 * scheme, token value, brand image URL, preferred flag and status. With only getters, every field
 * comes from JSON and is null where its key is absent.
 */
package lannovik.lannovik.model.payment;

import com.google.gson.annotations.SerializedName;

public class CardToken {
    @SerializedName("cardExpirationMonth")
    private String cardExpirationMonth;
    /**
     * Expiry parts are strings as received, not numbers.
     */
    @SerializedName("cardExpirationYear")
    private String cardExpirationYear;
    @SerializedName("cardNumberMasked")
    private String cardNumberMasked;
    @SerializedName("cardScheme")
    private String cardScheme;
    @SerializedName("value")
    private String value;
    @SerializedName("brandImageUrl")
    private String brandImageUrl;
    /**
     * Boxed Boolean, so a missing "preferred" key gives null rather than false, and unboxing it
     * then throws.
     */
    @SerializedName("preferred")
    private Boolean preferred;
    @SerializedName("status")
    private String status;

    public CardToken() {
    }

    public String getCardExpirationYear() {
        return cardExpirationYear;
    }

    public String getCardExpirationMonth() {
        return cardExpirationMonth;
    }

    public String getCardNumberMasked() {
        return cardNumberMasked;
    }

    public String getCardScheme() {
        return cardScheme;
    }

    public String getValue() {
        return value;
    }

    public String getBrandImageUrl() {
        return brandImageUrl;
    }

    public Boolean getPreferred() {
        return preferred;
    }

    public String getStatus() {
        return status;
    }
}
