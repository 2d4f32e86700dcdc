/*
 * Contract for registering a transaction: register gets the payment data string and must call back
 * with a transaction id, which GooglePayActivity turns into an RPC request.
 */
package pl.welrilin.p24lib.google_pay;

public interface GooglePayTransactionRegistrar {

    interface GooglePayTransactionRegistrarCallback {
        void onTransactionRegistered(String googlePayToken);
    }

    void register(String paymentData, GooglePayTransactionRegistrarCallback callback);

}
