package lannovik.lannovik.utils.ui;

import lannovik.lannovik.R;

/**
 * The ticket icon of a list row by validity code (ValidityTypeUtil): expired tickets get the
 * history icon, not yet valid ones the outline.
 */
public class IconUtil {

    public static int getTicketIcon(int validityType) {
        switch (validityType) {
            case 1:
                return R.drawable.ic_history_tickets;
            case 2:
                return R.drawable.ic_ticket_outline_new;
            default:
                return R.drawable.ic_ticket;
        }
    }
}
