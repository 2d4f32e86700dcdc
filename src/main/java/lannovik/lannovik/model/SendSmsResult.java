/*
 * Holds the server's reply to an SMS request, read by Gson. A key missing from the JSON leaves its
 * field at the Java default: 0, false or null.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

public class SendSmsResult {

    /**
     * Has a getter but no setter, so only deserialization fills it. If the key is absent, it stays
     * 0.
     */
    @SerializedName("SMSTimeout")
    private int smsTimeout;

    @SerializedName("ShouldSkipSms")
    private boolean shouldSkipSms;

    @SerializedName("SmsCode")
    private String smsCode;

    @SerializedName("IsLimitExceeded")
    private boolean isLimitExceeded;

    public int getSmsTimeout() {
        return smsTimeout;
    }

    public boolean isShouldSkipSms() {
        return shouldSkipSms;
    }

    public void setShouldSkipSms(boolean shouldSkipSms) {
        this.shouldSkipSms = shouldSkipSms;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public boolean isLimitExceeded() {
        return isLimitExceeded;
    }

    public void setLimitExceeded(boolean limitExceeded) {
        isLimitExceeded = limitExceeded;
    }
}
