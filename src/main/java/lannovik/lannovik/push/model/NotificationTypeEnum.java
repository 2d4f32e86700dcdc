/*
 * Pairs each notification kind with the string held in type and returned by getType, and exposes
 * every constant through a Kotlin EnumEntries list.
 */
package lannovik.lannovik.push.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationTypeEnum {
    OPEN_INTERNAL_VIEW("OpenInternalView"),
    OPEN_EXTERNAL_VIEW("OpenExternalView"),
    OPEN_TICKET_VIEW("OpenTicketView"),
    TICKET_TYPE_VIEW("OpentTicketTypeView"),
    LOGOUT("Logout"),
    ACTIVATION_COMPLETED("ActivationPurchaseCompleted"),
    TICKET_CONTROL_NOTIFICATION("TicketControlNotification"),
    TICKET_CONTROL_NOTIFICATION_HIDDEN("TicketControlNotificationHidden"),
    UNDEFINED("");

    /**
     * Built once when the class loads, so getEntries returns the same list on every call, whereas
     * values() makes a new array each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String type;

    NotificationTypeEnum(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
