package lannovik.lannovik.model.payment;

/**
 * The PayU payment methods answer of a city; no caller reads its fields.
 */
public class PosIdAndPayuPaymentMethods {

}
