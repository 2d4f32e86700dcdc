/*
 * Serializable outcome of the payment flow, made only by its two factories: completed() has no
 * error code and error(code) carries one. Its fields are private and have no setters, so a result
 * keeps its values after it is built.
 */
package pl.welrilin.p24lib.google_pay;

import java.io.Serializable;

public class GooglePayResult implements Serializable {

    private boolean isCompleted;

    private boolean isError;

    private String errorCode;

    /**
     * Private, so the factories guarantee that exactly one of isCompleted and isError is true.
     */
    private GooglePayResult(boolean isCompleted, boolean isError, String errorCode) {
        this.isCompleted = isCompleted;
        this.isError = isError;
        this.errorCode = errorCode;
    }

    public static GooglePayResult completed() {
        return new GooglePayResult(true, false, null);
    }

    public static GooglePayResult error(String errorCode) {
        return new GooglePayResult(false, true, errorCode);
    }

    public boolean isError() {
        return isError;
    }

    @Override
    public String toString() {
        // A completed result prints its errorCode as null.
        return "GooglePayResult{" +
                "isCompleted=" + isCompleted +
                ", isError=" + isError +
                ", errorCode=" + errorCode +
                '}';
    }
}
