package lannovik.lannovik.fragments.city;

import android.content.Context;

import java.util.List;

/**
 * The city picker: the list of cities with the one nearest to the user proposed, and where the app
 * goes once a city is chosen.
 */
public interface CityContract {

    interface View {
        Context getContext();

        void startLoading();

        void stopLoading();

        void showCities(List<CityViewModel> cities);

        void showGetCitiesError(String message);

        void showProposeLocationMessage(CityViewModel city);

        void setSelectionForCurrentLocation();

        void checkLocationPermissions();

        void goBack();

        void goToLoginActivity();

        void goToMainViewFragment();

        void goToTutorial();

        /**
         * The city was changed from the settings: the host reports success to whoever opened it.
         */
        void setRequestCodeSuccess();
    }

    interface Presenter {
        void resume(boolean isOnAppStart);

        void resume(boolean isOnAppStart, boolean shouldRemoveFragmentFromHistory, boolean isFromLogin, boolean isFromSettings);

        void requestLocation();

        void pause();

        void getCities(boolean force);

        void selectCity(CityViewModel cityViewModel);

        void setCityFromCurrentLocation();
    }
}
