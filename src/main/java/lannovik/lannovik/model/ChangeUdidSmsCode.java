/*
 * Holds one SMS code string that Gson reads from the "SmsCode" key; getter only.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

public class ChangeUdidSmsCode
{
    @SerializedName("SmsCode")
    private String smsCode;

    public String getSmsCode() {
        return smsCode;
    }
}
