/* Stand-in for the p24 payment SDK (google_pay.GooglePayParams; no registry serves it, and the tree holds only part of it): what a Google Pay payment is for */
package pl.welrilin.p24lib.google_pay;

import java.io.Serializable;

public class GooglePayParams implements Serializable {
    private final int transactionId;
    private final int amount;
    private final String currency;
    private boolean sandbox;
    private boolean shippingAddressRequired;

    private GooglePayParams(int transactionId, int amount, String currency) {
        this.transactionId = transactionId;
        this.amount = amount;
        this.currency = currency;
    }

    public static GooglePayParams create(int transactionId, int amount, String currency) {
        return new GooglePayParams(transactionId, amount, currency);
    }

    public GooglePayParams setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
        return this;
    }

    public GooglePayParams setShippingAddressRequired(boolean shippingAddressRequired) {
        this.shippingAddressRequired = shippingAddressRequired;
        return this;
    }

    public boolean isSandbox() {
        return sandbox;
    }
}
