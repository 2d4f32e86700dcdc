/*
 * Holds the QR code byte data string that Gson reads from the "QrCodeByteData" key; getter only.
 */
package lannovik.lannovik.model;

import com.google.gson.annotations.SerializedName;

public final class QrCodeData
{
    public static final int $stable = 0;

    @SerializedName("QrCodeByteData")
    private String qrCodeByteData;

    public final String getQrCodeByteData ()
    {
        return qrCodeByteData;
    }
}
