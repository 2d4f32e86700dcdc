/*
 * Source-only int codes naming why a city lock was raised, numbered 1 to 10 with no zero value, so
 * a zero int matches none of them.
 */
package lannovik.lannovik.rx.defs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CityLockType {
    public static final int PIN_INVALID = 1;
    public static final int EXCEED_ORDER_TIME = 2;
    public static final int DISMISS_PAYMENT = 3;
    public static final int ENTER_COUNTER_LOCK = 4;
    public static final int ACTIVATION_TIME_OUT = 5;
    public static final int IS_QR_CODE_FAILURE = 6;
    public static final int PAYMENT_FAILED = 7;
    /**
     * The last three codes share the KATOWICE prefix and cover a scan timeout, a payment timeout
     * and a payment failure.
     */
    public static final int KATOWICE_SCAN_TIMEOUT = 8;
    public static final int KATOWICE_PAYMENT_TIMEOUT = 9;
    public static final int KATOWICE_PAYMENT_FAILURE = 10;
}
