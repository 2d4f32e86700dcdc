package lannovik.lannovik.model.activation;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs a language code with the activation check answer in that language.
 */
public class CheckActivationResponse {
    @SerializedName("Lang")
    private String lang;

    @SerializedName("Result")
    private CheckActivationResult checkActivationResult;

    public String getLang() {
        return lang;
    }

    public CheckActivationResult getCheckActivationResult() {
        return checkActivationResult;
    }
}
