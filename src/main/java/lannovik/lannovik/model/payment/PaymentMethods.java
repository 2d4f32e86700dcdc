/*
 * Lists of saved payment methods as Gson reads them: card tokens, PEX tokens, pay-by-link methods
 * and BLIK tokens. Each list stays null, not empty, when its key is absent, so callers must check
 * it before iterating.
 */
package lannovik.lannovik.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMethods {

    @SerializedName("cardTokens")
    private List<CardToken> cardTokens = null;

    @SerializedName("pexTokens")
    private List<PexToken> pexTokens = null;

    @SerializedName("payByLinks")
    private List<PayByLink> payByLinks = null;

    @SerializedName("blikTokens")
    private List<BlikToken> blikTokens = null;

    public PaymentMethods() {
    }

    public List<CardToken> getCardTokens() {
        return cardTokens;
    }

    public List<PexToken> getPexTokens() {
        return pexTokens;
    }

    public List<PayByLink> getPayByLinks() {
        return payByLinks;
    }

    public List<BlikToken> getBlikTokens() {
        return blikTokens;
    }
}
