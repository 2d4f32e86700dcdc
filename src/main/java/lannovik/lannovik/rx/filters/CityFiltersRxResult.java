/*
 * Lazily created singleton bus that remembers the last city-filters state passed to send, so a
 * late reader can get it from getState. resetState puts it back to NOT_SET.
 */
package lannovik.lannovik.rx.filters;

import lannovik.lannovik.rx.RxBus;

public class CityFiltersRxResult extends RxBus {
    private static CityFiltersRxResult instance = null;
    private @CityFiltersState int state = CityFiltersState.NOT_SET;

    public static CityFiltersRxResult getInstance() {
        if (instance == null) {
            instance = new CityFiltersRxResult();
        }
        return instance;
    }

    /**
     * Records the value before handing it to the base bus's send, so the stored state matches the
     * last value sent.
     */
    public void send(Integer value) {
        state = value;
        super.send(value);
    }

    public @CityFiltersState int getState() {
        return state;
    }

    public void resetState() {
        state = CityFiltersState.NOT_SET;
    }
}
