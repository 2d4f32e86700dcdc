package lannovik.lannovik.model.payment;

/**
 * An entry of the blikTokens list of PaymentMethods; nothing reads its fields, so it holds none.
 */
public class BlikToken {

}
