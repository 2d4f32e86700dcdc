/* Stand-in for the p24 payment SDK (google_pay.f; no registry serves it, and the tree holds only part of it): an RPC request for a registered transaction */
package pl.welrilin.p24lib.google_pay;

class f {
    private final String transactionId;

    private f(String transactionId) {
        this.transactionId = transactionId;
    }

    static f a(String transactionId) {
        return new f(transactionId);
    }

    String getTransactionId() {
        return transactionId;
    }
}
