/*
 * Names the order status codes this model knows, each paired with its text form.
 */
package lannovik.lannovik.model.purchase;

public enum OrderResponseStatusCode {

    SUCCESS("SUCCESS"),
    WARNING_CONTINUE_REDIRECT("WARNING_CONTINUE_REDIRECT"),
    WARNING_CONTINUE_3DS("WARNING_CONTINUE_3DS"),
    WARNING_CONTINUE_CVV("WARNING_CONTINUE_CVV");

    private final String key;

    OrderResponseStatusCode(String key) {
        this.key = key;
    }

    /**
     * Each key is the same as its constant's name, so toString() gives the same text as name().
     */
    @Override
    public String toString() {
        return key;
    }
}
