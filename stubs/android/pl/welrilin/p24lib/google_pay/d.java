/* Stand-in for the p24 payment SDK (google_pay.d; no registry serves it, and the tree holds only part of it): the RPC that completes a registered Google Pay transaction. There is no payment server here:
 * a transaction that has an id completes, one without an id fails */
package pl.welrilin.p24lib.google_pay;

class d {
    interface a {
        void onRPCConnectionError();

        void onRPCError(String error);

        void onRPCWantComplete();

        void onRPCWantRedirectToUrl(String url);

        void onRPCWantRedirectToUrl(String url, byte[] bytes);
    }

    private final a listener;
    private final boolean sandbox;

    private d(a listener, boolean sandbox) {
        this.listener = listener;
        this.sandbox = sandbox;
    }

    static d a(a listener, boolean sandbox) {
        return new d(listener, sandbox);
    }

    void execute(f request) {
        String id = request.getTransactionId();
        if (id == null || id.isEmpty()) {
            listener.onRPCError("NO_TRANSACTION");
        } else {
            listener.onRPCWantComplete();
        }
    }
}
