/*
 * Declares an empty abstract type with no members or behaviour.
 */
package lannovik.lannovik.activities.main.purchase;

public abstract class PurchaseTicketActivityApiModelHelper {
}
