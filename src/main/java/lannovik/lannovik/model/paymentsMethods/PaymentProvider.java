/*
 * Lists the payment providers an order can use, with UNDEFINED as the catch-all value, and keeps a
 * cached read-only list of all the values.
 */
package lannovik.lannovik.model.paymentsMethods;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentProvider {

    PAY_U,

    PRZELEWY_24,

    UNDEFINED;

    /**
     * Built once from values(), so getEntries() hands every caller the same list in declaration
     * order and copies no array.
     */
    private static final EnumEntries<PaymentProvider> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PaymentProvider> getEntries() {
        return ENTRIES;
    }
}
