/* Stand-in for the p24 payment SDK (transfer.TransferResult; no registry serves it, and the tree holds only part of it): the outcome of a transfer */
package pl.welrilin.p24lib.transfer;

import java.io.Serializable;

public class TransferResult implements Serializable {
    private final boolean isSuccess;
    private final String errorCode;

    private TransferResult(boolean isSuccess, String errorCode) {
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
    }

    public static TransferResult success() {
        return new TransferResult(true, null);
    }

    public static TransferResult error(String errorCode) {
        return new TransferResult(false, errorCode);
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
