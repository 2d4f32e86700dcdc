/*
 * Serializable outcome of the setup flow, built only through completed() or error(code), so
 * exactly one of its two flags is true. Its toString labels it P24ExtPaymentResult.
 */
package pl.welrilin.p24lib.rpc;

import java.io.Serializable;

public class RpcResult implements Serializable {

    private boolean isCompleted;

    private boolean isError;

    private String errorCode;

    private RpcResult(boolean isCompleted, boolean isError, String errorCode) {
        this.isCompleted = isCompleted;
        this.isError = isError;
        this.errorCode = errorCode;
    }

    public static RpcResult completed() {
        return new RpcResult(true, false, null);
    }

    public static RpcResult error(String errorCode) {
        return new RpcResult(false, true, errorCode);
    }

    @Override
    public String toString() {
        return "P24ExtPaymentResult{" +
                "isCompleted=" + isCompleted +
                ", isError=" + isError +
                ", errorCode=" + errorCode +
                '}';
    }
}
