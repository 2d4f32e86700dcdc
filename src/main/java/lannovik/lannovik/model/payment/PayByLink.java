package lannovik.lannovik.model.payment;

/**
 * An entry of the payByLinks list of PaymentMethods; nothing reads its fields, so it holds none.
 */
public class PayByLink {

}
