package lannovik.lannovik.service.tickets;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only, so nothing checks these values at runtime. 11 and 13 are not single bits,
 * so compare states by equality, never by masking.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TicketListState {
    // Pending download
    int PENDING_DOWNLOAD = 0;
    // Download completed
    int IDLE = 1;
    // list changed
    int LIST_CHANGED = 2;
    // error
    int ERROR = 4;
    // no internet connection
    int NO_CONNECTION = 8;
    // Are there blocked tickets
    int ARE_TICKETS_BLOCKED = 11;
    // Are blocked tickets unlocked
    int ARE_TICKETS_UNLOCKED = 13;
    // Bottom tabs
    int CHANGE_BOTTOM_COUNT = 16;
}
