/*
 * Carries a single line identifier that Gson writes and reads under the key "lineId".
 */
package lannovik.lannovik.model.mtCore;

import com.google.gson.annotations.SerializedName;

public final class MTLineIdBody {
    public static final int $stable = 8;

    @SerializedName("lineId")
    private String lineId;

    public final String getLineId() {
        return this.lineId;
    }

    public final void setLineId(String lineId) {
        this.lineId = lineId;
    }
}
