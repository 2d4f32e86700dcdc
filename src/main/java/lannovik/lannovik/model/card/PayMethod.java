package lannovik.lannovik.model.card;

/**
 * The card sent to be added to the user's payment methods; no caller reads or sets its fields.
 */
public class PayMethod {

}
