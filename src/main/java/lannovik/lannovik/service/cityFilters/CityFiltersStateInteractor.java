/*
 * Holds the current city-filters state in an eagerly created singleton and publishes each change
 * on CityFiltersRxResult. CityFiltersWorker drives the package-private setters. It marks the state
 * pending when a run starts, marks it list-changed when the server returns new filters, and marks
 * it downloaded, error or no connection when the run ends.
 */
package lannovik.lannovik.service.cityFilters;

import lannovik.lannovik.rx.DefaultRxBusResult;
import lannovik.lannovik.rx.defs.DefaultState;
import lannovik.lannovik.rx.filters.CityFiltersRxResult;
import lannovik.lannovik.rx.filters.CityFiltersState;

public class CityFiltersStateInteractor {

    private static CityFiltersStateInteractor ourInstance = new CityFiltersStateInteractor();

    @CityFiltersState
    private int state = CityFiltersState.NOT_SET;

    private CityFiltersStateInteractor() {
    }

    public static CityFiltersStateInteractor getInstance() {
        return ourInstance;
    }

    void setPending() {
        state = CityFiltersState.PENDING_DOWNLOAD;
        sendState();
    }

    void setDownloaded() {
        // A FILTERS_HAVE_CHANGED state is kept and nothing is sent, so finishing the run does not
        // hide that new filters arrived; the next setPending, setError or setNoConnection replaces
        // it.
        if (state != CityFiltersState.FILTERS_HAVE_CHANGED) {
            state = CityFiltersState.DOWNLOADED;
            sendState();
        }
    }

    void setError() {
        state = CityFiltersState.ERROR;
        sendState();
    }

    void setNoConnection() {
        state = CityFiltersState.NO_CONNECTION;
        sendState();
    }

    void setListHaveChanged() {
        // Also announces new tickets on the default bus, before the filters state changes and is
        // published.
        DefaultRxBusResult.getInstance().send(DefaultState.NEW_TICKETS_AVAILABLE);
        state = CityFiltersState.FILTERS_HAVE_CHANGED;
        sendState();
    }

    public @CityFiltersState int getState() {
        return state;
    }

    private void sendState() {
        CityFiltersRxResult.getInstance().send(state);
    }
}
