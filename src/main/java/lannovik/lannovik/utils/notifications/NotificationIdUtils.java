/*
 * Issues increasing notification ids from a shared atomic counter; the first call returns 1.
 */
package lannovik.lannovik.utils.notifications;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationIdUtils {

    private static final AtomicInteger id = new AtomicInteger(0);

    public static int getID() {
        return id.incrementAndGet();
    }

}
