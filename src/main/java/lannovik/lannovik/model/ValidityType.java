/*
 * Source-only annotation grouping int validity codes 0 to 4; its uses vanish after compilation.
 */
package lannovik.lannovik.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ValidityType {
    int VALID = 0;
    int INVALID = 1;
    int NOT_YET_VALID = 2;
    int EXPIRING = 3;
    int TO_ACTIVATE = 4;
}
