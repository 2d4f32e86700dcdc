/*
 * Source-only int codes for a scan-and-purchase flow: code scanned, purchase succeeded, purchase
 * failed.
 */
package lannovik.lannovik.rx.defs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KatowiceState {
    int QR_CODE_SCANNED = 0;
    int PURCHASE_SUCCESS = 1;
    int PURCHASE_ERROR = 2;
}
