/*
 * Holds the status code strings that a payment order response can carry, together with numeric
 * limits and a request code used by the payment screens; all of them are compile-time constants.
 */
package lannovik.lannovik.fragments.payment;

/*
 * Stałe używane w klasach fragmentu oraz widoku płatności
 * */

public final class PaymentConstantsKt {

    public static final String ORDER_RESPONSE_STATUS_CODE_SUCCESS = "SUCCESS";
    public static final String ORDER_RESPONSE_STATUS_CODE_AUTH_TOKEN_NONUNIQUE = "AUTH_TOKEN_NONUNIQUE";
    public static final String ORDER_RESPONSE_STATUS_CODE_WARNING_CONTINUE_REDIRECT = "WARNING_CONTINUE_REDIRECT";
    public static final String ORDER_RESPONSE_STATUS_CODE_WARNING_CONTINUE_CVV = "WARNING_CONTINUE_CVV";
    public static final String ORDER_RESPONSE_STATUS_CODE_WARNING_CONTINUE_3DS = "WARNING_CONTINUE_3DS";

    public static final int PIN_LENGTH = 4;
    public static final int MINIMUM_NUMBER_OF_TICKETS = 1;
    public static final int LINE_NUMBER_DEFAULT_LIMIT = 10;
    /**
     * The spaces on both sides are part of the constant, so text joined around it needs none
     * added.
     */
    public static final String MULTIPLIER_STRING = " x ";
    public static final int MAX_CHANGE_LISTENER = 1;
    /**
     * 991 does not collide with the 1223 to 1225 codes in DialogSearchCodes.
     */
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

}
