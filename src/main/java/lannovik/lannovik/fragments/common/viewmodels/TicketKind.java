/*
 * Three int constants naming ticket kinds, held in an annotation that is kept only in source and
 * dropped at compile time.
 */
package lannovik.lannovik.fragments.common.viewmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TicketKind {

    int TIME_TICKET = 0;
    int ONE_LINE_OVER_TIME_LIMIT_TICKET = 1;
    int ONE_LINE_TICKET = 2;
}
