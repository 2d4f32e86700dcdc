/*
 * Turns an integer status code back into its LastStatusEnum entry by scanning every entry in
 * declaration order.
 */
package lannovik.lannovik.utils;

public final class PaymentWebSocketKt {
    // Returns null when no entry has the given status code.
    public static final LastStatusEnum toLastStatusEnum(int i) {
        LastStatusEnum lastStatusEnum;
        LastStatusEnum[] values = LastStatusEnum.values();
        int index = 0;
        while (true) {
            if (index >= values.length) {
                // Reached only after all eight entries fail to match, e.g. for 8 or -1.
                lastStatusEnum = null;
                break;
            }
            lastStatusEnum = values[index];
            // Stops at the first matching code: for 6, the loop ends at index 6 and returns
            // WAITING_FOR_CONFIRMATION.
            if (lastStatusEnum.getStatus() == i) {
                break;
            }
            index++;
        }
        return lastStatusEnum;
    }
}
