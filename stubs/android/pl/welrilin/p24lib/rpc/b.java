/* Stand-in for the p24 payment SDK (rpc.b; no registry serves it, and the tree holds only part of it): starts an RPC payment. There is no payment server here: a start without params fails */
package pl.welrilin.p24lib.rpc;

class b {
    interface a {
        void onConnectionError();

        void onPaymentInitError(String error);

        void onPaymentInitWantComplete();

        void onPaymentInitWantRedirectToUrl(String url);
    }

    private final a listener;
    private boolean cancelled;

    b(a listener) {
        this.listener = listener;
    }

    void a(RpcParams params) {
        if (cancelled) {
            return;
        }
        if (params == null) {
            listener.onPaymentInitError("NO_PARAMS");
        } else {
            listener.onPaymentInitWantComplete();
        }
    }

    boolean isCancelled() {
        return cancelled;
    }

    void cancel(boolean mayInterrupt) {
        cancelled = true;
    }
}
