/*
 * Holds an SMS verification reply parsed by Gson: a pin string, a success flag from Succeeded and
 * an SMSTimeout integer, each settable after parsing.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

public class VerificationResult {
    @SerializedName("Pin")
    private String pin;
    @SerializedName("Succeeded")
    private boolean isSucceed;
    @SerializedName("SMSTimeout")
    private int SMSTimeout;


    /**
     * Returned as sent, 0 when absent; no unit conversion is done here.
     */
    public int getSMSTimeout() {
        return SMSTimeout;
    }

    public void setSMSTimeout(int SMSTimeout) {
        this.SMSTimeout = SMSTimeout;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setSucceed(boolean succeed) {
        isSucceed = succeed;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
