/*
 * Presenter for a city-picker screen that loads cities from the local list or the server, shows
 * them, proposes the nearest city from the device's last known location, and applies the user's
 * choice. A list load turns each City into a CityViewModel that carries the stored selected id,
 * keeps the result in cityViewModelsList, and then starts the location lookup. Choosing a city
 * marks it current in the database, reconfigures the city settings, refreshes the tariff, then
 * navigates according to the flags set by resume and, for the WEJHEROWO city type, refreshes
 * expiring QR codes. Every Rx subscription goes into one shared CompositeSubscription that pause
 * tears down and replaces, and resume must run before loading because its flags pick the data
 * source.
 */
package lannovik.lannovik.fragments.city;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.activities.main.base.BottomRxResult;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.FirebaseEventType;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.CityDbRepository;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.exceptions.NoConnectivityException;
import lannovik.lannovik.model.QrCodeCheck;
import lannovik.lannovik.model.city.City;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.model.tutorial.TutorialRequired;
import lannovik.lannovik.repositories.CityRepository;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.location.LocationUtil;

class CityPresenter implements CityContract.Presenter {

    /**
     * Milliseconds by which the database selection's emission and completion are shifted before
     * the main-thread callbacks run.
     */
    private static final long CONFIRM_DELAY = 500;
    private static final String TAG = "CityPresenter";
    /**
     * Stays -1 until resume reads the stored id. The mapping lambdas read this field when they run
     * on a background thread and pass it to each CityViewModel constructor.
     */
    private int currentSelectedCityId = -1;
    private int previousCityId;
    /**
     * Nearest city from the last location lookup. Once set, setCityFromCurrentLocation selects it
     * instead of asking for location permissions.
     */
    private CityViewModel cityFromCurrentLocation;
    /**
     * Set only by the four-argument resume. When true, a successful selection ends in
     * setRequestCodeSuccess instead of the tutorial or main view.
     */
    private boolean isFromSettings;

    private CompositeSubscription compositeSubscription;
    private CityContract.View view;
    /**
     * Replaced as a whole on each successful load. Its emptiness decides whether getCities can
     * reuse it, whether location callbacks do anything, and whether pause shows an error.
     */
    private List<CityViewModel> cityViewModelsList;
    private LocationUtil locationUtil;
    /**
     * Together with isFromLogin, sends loading through the local list first and chooses the screen
     * opened after a selection.
     */
    private boolean isOnAppStart;
    private boolean isFromLogin;
    private CityViewModel selectedCity;
    private boolean shouldRemoveFragmentFromHistory;

    /**
     * view.getContext() must already be usable here, because both LocationUtil and the stored city
     * id are read from it.
     */
    CityPresenter(CityContract.View view) {
        this.view = view;
        this.compositeSubscription = new CompositeSubscription();
        this.cityViewModelsList = new ArrayList<>();
        this.locationUtil = new LocationUtil(this.view.getContext());
        previousCityId = CityRepository.getCityId(this.view.getContext());
    }

    /**
     * Passes force false, so an already loaded list is shown again without a fetch, unless this is
     * app start or a login flow.
     */
    @Override
    public void resume(boolean isOnAppStart) {
        this.isOnAppStart = isOnAppStart;
        getCities(false);
        currentSelectedCityId = CityRepository.getCityId(this.view.getContext());
    }

    @Override
    public void resume(boolean isOnAppStart, boolean shouldRemoveFragmentFromHistory, boolean isFromLogin, boolean isFromSettings) {
        this.isOnAppStart = isOnAppStart;
        this.isFromLogin = isFromLogin;
        this.isFromSettings = isFromSettings;
        getCities(true);
        this.shouldRemoveFragmentFromHistory = shouldRemoveFragmentFromHistory;
        currentSelectedCityId = CityRepository.getCityId(this.view.getContext());
    }

    /**
     * The callback does nothing until a city list exists. After that, each notification runs a new
     * nearest-city lookup.
     */
    @Override
    public void requestLocation() {
        locationUtil.connectToApiClient();
        locationUtil.setInteractionInterface(o -> {
            if (!cityViewModelsList.isEmpty()) {
                getClosestLocation();
            }
        });
    }

    /**
     * Cancels every pending load or selection and drops the location connection. If no list
     * arrived before this, the generic load error is shown.
     */
    @Override
    public void pause() {
        view.stopLoading();
        unsubscribeSubscription();
        locationUtil.disconnectFromApiClient();
        if (cityViewModelsList.isEmpty()) {
            view.stopLoading();
            view.showGetCitiesError(view.getContext().getString(R.string.get_cities_error));
        }
    }

    /**
     * In RxJava 1 an unsubscribed CompositeSubscription cancels anything added to it immediately,
     * so a fresh one replaces it for later work.
     */
    private void unsubscribeSubscription() {
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription.clear();
            compositeSubscription = new CompositeSubscription();
        }
    }

    /**
     * App start or a login flow always loads. Otherwise a load happens only when forced or nothing
     * is loaded. Example: resume(false) with 12 cities in memory goes straight to showCities with
     * no request.
     */
    @Override
    public void getCities(boolean force) {
        if (isOnAppStart || isFromLogin) {
            getCityFromServer();
        } else {
            if (force || cityViewModelsList.isEmpty()) {
                getCityFromServer();
            } else {
                showCities();
            }
        }
    }

    /**
     * Distances can only be computed against a loaded list, so the location lookup runs after the
     * list is handed to the view.
     */
    private void showCities() {
        view.showCities(cityViewModelsList);
        getClosestLocation();
    }

    /**
     * App start and login take the local-list path. Other flows fetch cities with polygons on a
     * new thread and collect the mapped view models into one list for the main thread.
     */
    private void getCityFromServer() {
        view.startLoading();
        if (isOnAppStart || isFromLogin) {
            updateCityListFromCache();
        } else {
            Subscription disposable = CityRepository.getCitiesWithPolygons(view.getContext())
                    .subscribeOn(Schedulers.newThread())
                    .flatMap(Observable::from)
                    .map(city -> new CityViewModel(city, currentSelectedCityId, view.getContext())).toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<List<CityViewModel>>() {
                        @Override
                        public void onNext(List<CityViewModel> cityViewModels) {
                            view.stopLoading();
                            cityViewModelsList = cityViewModels;
                            showCities();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // At app start with no city ever chosen and nothing loaded, the screen
                            // is skipped with no message. Otherwise an error message is shown and
                            // the local list is tried.
                            if (!CityRepository.isCitySelected(view.getContext()) && cityViewModelsList.isEmpty() && isOnAppStart) {
                                view.goToMainViewFragment();
                                return;
                            } else {
                                // A connectivity failure gets the no-connection text. Any other
                                // failure gets the refresh-failed text.
                                if (e instanceof NoConnectivityException) {
                                    onGetCitiesError(view.getContext().getString(R.string.no_connection));
                                } else {
                                    onGetCitiesError(view.getContext().getString(R.string.refresh_cities_list_fail));
                                }
                                updateCityListFromCache();
                            }
                        }
                    });
            compositeSubscription.add(disposable);
        }
    }

    private void onGetCitiesError(String message) {
        view.stopLoading();
        view.showGetCitiesError(message);
    }

    /**
     * A login flow skips the local list and goes to the server. Otherwise the stored list is read
     * on a new thread.
     */
    private void updateCityListFromCache() {
        if (isFromLogin) {
            getCitiesFromServer();
        } else {
            Subscription disposable = CityRepository.getCityList(view.getContext())
                    .flatMap(Observable::from)
                    .map(city -> new CityViewModel(city, currentSelectedCityId, view.getContext())).toList()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<List<CityViewModel>>() {
                        @Override
                        public void onNext(List<CityViewModel> cityViewModels) {
                            // An empty stored list counts as a miss. Example: a first launch with
                            // zero stored cities falls through to the server fetch while the
                            // loading indicator stays on.
                            if (cityViewModels.size() > 0) {
                                view.stopLoading();
                                cityViewModelsList = cityViewModels;
                                showCities();
                            } else {
                                getCitiesFromServer();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            compositeSubscription.add(disposable);
        }
    }

    /**
     * Fetches from the server with no local fallback, so a failure only stops loading and shows
     * the load error. In RxJava 1 the placement of subscribeOn does not change the thread the
     * request starts on.
     */
    private void getCitiesFromServer() {
        Subscription disposable = CityRepository.getCitiesWithPolygons(view.getContext())
                .subscribeOn(Schedulers.newThread())
                .flatMap(Observable::from)
                .map(city -> new CityViewModel(city, currentSelectedCityId, view.getContext())).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<List<CityViewModel>>() {
                    @Override
                    public void onNext(List<CityViewModel> cityViewModels) {
                        view.stopLoading();
                        cityViewModelsList = cityViewModels;
                        showCities();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onGetCitiesError(view.getContext().getString(R.string.get_cities_error));
                    }
                });
        compositeSubscription.add(disposable);
    }

    /**
     * Runs only after a list exists. It measures the distance from the device to every city and
     * keeps the first entry of the ascending sort as the proposal.
     */
    private void getClosestLocation() {
        locationUtil.getLastKnownLocation(new LocationUtil.LocationCallback() {
            @Override
            public void onLocationRetrieved(double latitude, double longitude) {
                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                // A coordinate of exactly zero on either axis counts as no fix. Example: latitude
                // 52.2 with longitude 0.0 is ignored and no proposal is made.
                if (location.getLongitude() != 0f && location.getLatitude() != 0f) {
                    locationUtil.disconnectFromApiClient();
                    Subscription disposable = Observable.from(cityViewModelsList).subscribeOn(Schedulers.io())
                            .map(model -> {
                                Location targetLocation = new Location("");
                                targetLocation.setLatitude(model.getLatitude());
                                targetLocation.setLongitude(model.getLongitude());
                                // The distance is written into the shared view model, so the
                                // objects already handed to the view get it too.
                                model.setDistanceBetweenLocation(Math.abs(location.distanceTo(targetLocation)));
                                return model;
                            }).toSortedList((model, model2) -> Float.compare(model.getDistanceBetweenLocation(), model2.getDistanceBetweenLocation()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver<List<CityViewModel>>() {
                                @Override
                                public void onNext(List<CityViewModel> cityViewModels) {
                                    if (!cityViewModels.isEmpty()) {
                                        cityFromCurrentLocation = cityViewModels.get(0);
                                        view.showProposeLocationMessage(cityFromCurrentLocation);
                                    }
                                }
                            });
                    compositeSubscription.add(disposable);
                }
            }

            @Override
            public void onLocationError() {
                locationUtil.disconnectFromApiClient();
            }
        });
    }

    /**
     * Always flags the cached city as changed first. With no cached city or a different id, the
     * tapped model becomes selectedCity. Re-tapping the cached id (for example 5 while 5 is
     * cached) re-applies the cached City instead.
     */
    @Override
    public void selectCity(CityViewModel cityViewModel) {
        CityCache.getInstance().setIsCityChanged(view.getContext(), true);
        if (CityCache.getInstance().getCity(view.getContext()) == null) {
            selectedCity = cityViewModel;
            confirmChoice();
        } else if (CityCache.getInstance().getCity(view.getContext()) != null && CityCache.getInstance().getCity(view.getContext()).getId() != cityViewModel.getId()) {
                selectedCity = cityViewModel;
                confirmChoice();
        } else {
            confirmChoiceWithCity(cityViewModel, CityCache.getInstance().getCity(view.getContext()));
        }
    }

    /**
     * Re-applies the already cached City by running the same database selection and
     * reconfiguration. A null city does nothing.
     */
    private void confirmChoiceWithCity(CityViewModel cityViewModel, City currentSelectedCity) {
        if (currentSelectedCity != null) {
            Context context = view.getContext();
            Subscription disposable = Observable.just(currentSelectedCity)
                    .flatMap(city -> {
                        CityCache.getInstance().setCityChanged(true);
                        return CityDbRepository.selectCityAsCurrent(context, city.getId());
                    })
                    .subscribeOn(Schedulers.io())
                    .retry(3).delay(CONFIRM_DELAY, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<Object>() {
                        // Reconfigures settings for the selected id, forces a tariff refresh and
                        // updates analytics user data, in that order.
                        @Override
                        public void onNext(Object o) {
                            CityConfig.Companion.getInstance(context).reConfig(context, currentSelectedCity.getId());
                            CityRepository.fetchCityTariff(context, true);
                            Analytics.updateUserData(null);
                        }

                        @Override
                        public void onCompleted() {
                            BottomRxResult.getInstance().send(1);
                            if (isOnAppStart) {
                                view.goToLoginActivity();
                            } else if (isFromLogin) {
                                view.goBack();
                            } else {
                                checkTutorialRequiredAndGoToMainView();
                            }
                            if (CityCache.getInstance().getCity(view.getContext()) != null && AppUtilsKt.enumToCityType(CityCache.getInstance().getCity(view.getContext()).getCityType()) == CityType.WEJHEROWO) {
                                checkQrCode();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            compositeSubscription.add(disposable);
        }
    }

    /**
     * Converts the chosen view model into a City through a City constructor and marks that id
     * current, with the same retries and delay as confirmChoiceWithCity.
     */
    private void confirmChoice() {
        if (selectedCity != null) {
            Context context = view.getContext();
            Subscription disposable = Observable.just(selectedCity).map(City::new).flatMap(city -> {
                CityCache.getInstance().setCityChanged(true);
                return CityDbRepository.selectCityAsCurrent(context, city.getId());
            }).subscribeOn(Schedulers.io())
                    .retry(3).delay(CONFIRM_DELAY, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            CityConfig.Companion.getInstance(context).reConfig(context, selectedCity.getId());
                            CityRepository.fetchCityTariff(context, true);
                            Analytics.updateUserData(null);
                        }

                        @Override
                        public void onCompleted() {
                            // Logs the chosen city's name to analytics before the same
                            // BottomRxResult signal.
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseEventType.selectedCityName, selectedCity.getName());
                            Analytics.citySelectStatus(bundle);
                            BottomRxResult.getInstance().send(1);
                            // Both app start and login open the login activity here. Every other
                            // flow goes through the tutorial check.
                            if (isOnAppStart || isFromLogin) {
                                view.goToLoginActivity();
                            } else if (isFromLogin) {
                                view.goToMainViewFragment();
                            } else {
                                checkTutorialRequiredAndGoToMainView();
                            }
                            // The city type is read from the cache after the database selection
                            // finished.
                            if (AppUtilsKt.enumToCityType(CityCache.getInstance().getCity(view.getContext()).getCityType()) == CityType.WEJHEROWO) {
                                checkQrCode();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
            compositeSubscription.add(disposable);
        }
    }

    /**
     * The tutorial check is observed on the main thread, and goToMainViewFragment is posted to the
     * main looper.
     */
    private void checkTutorialRequiredAndGoToMainView() {
        // Only a null composite is recreated here.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        // A null context, for example after the view is detached, skips the tutorial request and
        // navigates straight away.
        if (view.getContext() != null) {
            compositeSubscription.add(UserCache.getInstance().checkTutorialRequired(view.getContext())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                    .subscribe(new DefaultObserver<TutorialRequired>() {
                        @Override
                        public void onNext(TutorialRequired tutorialRequired) {
                            super.onNext(tutorialRequired);
                            // The settings flow wins over the tutorial answer. The tutorial opens
                            // only when both the result and its flag are non-null and the flag is
                            // true, and any other answer opens the main view.
                            if (isFromSettings) {
                                view.setRequestCodeSuccess();
                            } else if (tutorialRequired != null && tutorialRequired.getShouldShowTutorial() != null && tutorialRequired.getShouldShowTutorial()) {
                                view.goToTutorial();
                            } else {
                                new Handler(Looper.getMainLooper()).post(() -> view.goToMainViewFragment());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed tutorial check still navigates, so the user is never left
                            // on this screen.
                            if (isFromSettings) {
                                view.setRequestCodeSuccess();
                            } else {
                                new Handler(Looper.getMainLooper()).post(() -> view.goToMainViewFragment());
                            }
                        }
                    }));
        } else {
            if (isFromSettings) {
                view.setRequestCodeSuccess();
            } else {
                new Handler(Looper.getMainLooper()).post(() -> view.goToMainViewFragment());
            }
        }
    }

    /**
     * A proposed nearest city is selected and highlighted. Without one, the view is asked to check
     * location permissions, which can lead to a new lookup.
     */
    @Override
    public void setCityFromCurrentLocation() {
        if (cityFromCurrentLocation != null) {
            selectCity(cityFromCurrentLocation);
            view.setSelectionForCurrentLocation();
        } else {
            view.checkLocationPermissions();
        }
    }

    /**
     * Runs only when a phone number is saved. A new code is fetched only when the check reports
     * that it is expiring. A null result or a null flag does nothing.
     */
    private void checkQrCode() {
        // Replaces an unsubscribed composite, because adding to one would cancel the new request
        // at once.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        if (UserCache.getInstance().isPhoneSaved(view.getContext())) {
            compositeSubscription.add(TicketRepositoryV2.checkQrCode(view.getContext())
                    .observeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                    .subscribe(new DefaultObserver<QrCodeCheck>() {
                        @Override
                        public void onNext(QrCodeCheck qrCodeValidTill) {
                            super.onNext(qrCodeValidTill);
                            if (qrCodeValidTill != null && qrCodeValidTill.isExpiring() != null) {
                                if (qrCodeValidTill.isExpiring()) {
                                    getNewQrCode(qrCodeValidTill.getValidTill());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * The validity string comes from the check result, not from the fetched codes. The fetched
     * data string is turned into bytes with the platform default charset and saved as a
     * TicketQrCodes record.
     */
    private void getNewQrCode(String validTill) {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        if (UserCache.getInstance().isPhoneSaved(view.getContext())) {
            compositeSubscription.add(TicketRepositoryV2.getTicketsQrCodes(view.getContext())
                    .observeOn(Schedulers.io()).subscribeOn(Schedulers.newThread())
                    .map((ticketsQrCodes) -> {
                        // When no code data comes back, a record with empty data and an empty
                        // validity is built and saved instead.
                        if (ticketsQrCodes.getQrCodeByteData() != null) {
                            return new TicketQrCodes(ticketsQrCodes.getQrCodeByteData().getBytes(), validTill, null, null);
                        } else {
                            return new TicketQrCodes("".getBytes(), "", null, null);
                        }
                    })
                    .subscribe(new DefaultObserver<TicketQrCodes>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(TicketQrCodes ticketQrCodes) {
                            super.onNext(ticketQrCodes);
                            // Saving happens on an io thread, because observeOn(Schedulers.io())
                            // moved delivery off the main thread.
                            if (ticketQrCodes != null) {
                                TicketsRepository.Companion.saveTicketsQrCodes(view.getContext(), ticketQrCodes);
                            }
                        }
                    }));
        }
    }

}
