/*
 * Int result codes for a UDID change, kept by SMSResultRxBus, where NOT_SET means no result has
 * been recorded yet.
 */
package lannovik.lannovik.rx.sms;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChangeUDIDResult {
    int SUCCESS = 0;
    int WRONG_NUMBER = 1;
    int TIMEOUT = 2;
    int NOT_SET = 3;
}
