/*
 * Ties each app screen constant to a fixed mixed-case string, read through getScreenName, with the
 * constants grouped by area. getEntries lists them all in declaration order.
 */
package lannovik.lannovik.analitics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppScreensNames {
    HOME("Home"),
    SHOP_SINGLE_TICKETS("ShopSingleTickets"),
    FILTER_SINGLE_TICKETS("FiltersSingleTickets"),
    CHECKOUT_SINGLE_TICKETS("CheckoutSingleTicket"),
    PAYMENT_SELECTOR_SINGLE_TICKETS("PaymentMethodsSingleSelector"),
    SELECT_LINE_SINGLE("SelectLineSingle"),

    MY_TICKETS("MyTickets"),
    TICKETS_FOR_ACTIVATION("TicketsForActivation"),
    TICKET_ACTIVATION("TicketActivation"),
    TICKET_DETAILS("TicketDetails"),
    SHOW_QR_CODE("ShowQrCode"),
    TUTORIAL("Tutorial"),

    SETTINGS("Settings"),
    NOTIFICATION_LIST("NotificationsList"),

    WALLET("Wallet"),
    PAYMENT_METHODS_WALLET("PaymentMethodsWallet"),

    MORE("More"),
    DEPARTURES("Departures"),
    TICKET_HISTORY("TicketHistory"),
    TRANSACTION_HISTORY("TransactionHistory");

    /**
     * Built once when the enum loads, so getEntries returns the same list on each call rather than
     * a fresh values() copy.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String screenName;

    AppScreensNames(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Returns the stored string, which can differ from the constant name, e.g. NOTIFICATION_LIST
     * gives NotificationsList.
     */
    public final String getScreenName() {
        return screenName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
