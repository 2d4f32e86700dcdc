/*
 * Int codes for general app events sent on the default bus, such as tickets becoming available,
 * authorization loss, system-time checks and refreshes.
 */
package lannovik.lannovik.rx.defs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DefaultState {
    int NEW_TICKETS_AVAILABLE = 0;
    int NOT_AUTHORIZED = 1;
    int WRONG_SYSTEM_TIME = 2;
    int CORRECT_SYSTEM_TIME = 3;
    /**
     * Value 4 is not used, so the codes run 0 to 3 and then 5 to 12.
     */
    int CHECK_SYSTEM_TIME = 5;
    int REFUND_SUCCSESS = 6;
    int IS_NEW_QR_CODE_REQUIRED = 7;
    int IS_TUTORIAL_REQUIRED = 8;
    int IS_TUTORIAL_NOT_REQUIRED = 9;
    int UPDATE_BOTTOM = 10;
    int REFRESH_WALLET = 11;
    int TICKET_LISTS_REFRESHED = 12;
}
