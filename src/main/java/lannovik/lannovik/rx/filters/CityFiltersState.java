/*
 * Int codes for the city-filters download lifecycle, stored by CityFiltersRxResult and
 * CityFiltersStateInteractor, where NOT_SET is the starting value.
 */
package lannovik.lannovik.rx.filters;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CityFiltersState {
    int PENDING_DOWNLOAD = 0;
    int DOWNLOADED = 1;
    int NOT_SET = 2;
    int ERROR = 3;
    int FILTERS_HAVE_CHANGED = 4;
    int NO_CONNECTION = 5;
}
