/*
 * Lazily creates a single shared RxBus on the first getInstance call, and every later call returns
 * that same instance.
 */
package lannovik.lannovik.activities.main.base;

import lannovik.lannovik.rx.RxBus;

public class BottomRxResult extends RxBus {
    private static BottomRxResult instance;

    public static BottomRxResult getInstance() {
        if (instance == null)
            instance = new BottomRxResult();
        return instance;
    }
}
