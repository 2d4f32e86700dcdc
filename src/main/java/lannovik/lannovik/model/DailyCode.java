/*
 * Holds a code string with the Date range it applies to. It is read by Gson from the ValidFrom,
 * ValidTill and Code keys, or built directly from a code.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lannovik.lannovik.utils.StringUtil;

public class DailyCode
{
    @SerializedName("ValidFrom")
    private Date validFrom;
    @SerializedName("ValidTill")
    private Date validTill;
    @SerializedName("Code")
    private String code;

    public DailyCode(String code) {
        this.code = code;
    }

    /**
     * Returns an empty string in place of code whenever StringUtil.isNullOrEmpty(code) is true.
     */
    public String getCode() {
        if(!StringUtil.isNullOrEmpty(code)) {
            return code;
        } else {
            return "";
        }
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidTill() {
        return validTill;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTill(Date validTill) {
        this.validTill = validTill;
    }
}
