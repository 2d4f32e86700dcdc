/*
 * Source-only int constants for a city lock's state: a lock being checked, or one that has ended.
 */
package lannovik.lannovik.rx.defs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CityLockState {
    public static final int CHECK_LOCK = 0;
    public static final int LOCK_ENDED = 1;
}
