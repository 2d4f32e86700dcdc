/*
 * Int constants that tag each TicketListItem row kind; with source retention the annotation is
 * discarded after compilation and serves only as a marker on annotated ints.
 */
package lannovik.lannovik.fragments.tickets.viewmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TicketListItemType {
    int HEADER = 0;
    int BUTTON = 2;
    int NO_TICKETS = 4;
    int SUGGESTED_TICKET = 3;
    int TICKETS = 1;
    int TO_ACTIVE = 5;
    int TO_ACTIVATE_WITH_STOPS = 8;
    int VALID_TO_ACTIVATE = 7;

    static final int PERIODICAL_TICKET = 6;
}
