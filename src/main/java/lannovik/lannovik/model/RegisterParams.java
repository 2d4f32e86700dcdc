/*
 * Holds the registration request body that Gson turns into JSON, with one key for each field as
 * named in its SerializedName. There are two ways to build it: the full constructor sets every
 * field, and the short one sets only phone, uid and public key.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

public class RegisterParams {

    @SerializedName("SmsCode")
    private String smsCode;

    @SerializedName("Phone")
    private String phone;

    @SerializedName("Uid")
    private String uid;

    @SerializedName("PublicKey")
    private String publicKey;

    /**
     * Serialized under the key IsFromPromotionUrl. The field name and the key differ, so JSON that
     * uses the field name is not read into it.
     */
    @SerializedName("IsFromPromotionUrl")
    private boolean isFromPromotion;

    @SerializedName("CampaignName")
    private String campaignName;

    public RegisterParams(String smsCode, String phone, String uid, String publicKey, boolean isFromPromotion, String campaignName) {
        this.smsCode = smsCode;
        this.phone = phone;
        this.uid = uid;
        this.publicKey = publicKey;
        this.isFromPromotion = isFromPromotion;
        this.campaignName = campaignName;
    }

    /**
     * Leaves smsCode and campaignName null and isFromPromotion false, so those keys go out with
     * their default values.
     */
    public RegisterParams(String phone, String uid, String publicKey) {
        this.phone = phone;
        this.uid = uid;
        this.publicKey = publicKey;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public boolean isFromPromotion() {
        return isFromPromotion;
    }

    public void setFromPromotion(boolean fromPromotion) {
        isFromPromotion = fromPromotion;
    }

    @Override
    public String toString() {
        // Prints five of the six fields. The promotion flag is labelled with its JSON key, and
        // campaignName is not printed.
        return "RegisterParams{" +
                "smsCode='" + smsCode + '\'' +
                ", phone='" + phone + '\'' +
                ", uid='" + uid + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", IsFromPromotionUrl=" + isFromPromotion +
                "\'}";
    }
}
