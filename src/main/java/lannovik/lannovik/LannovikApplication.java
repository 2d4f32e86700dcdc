/*
 * Sets up the process at startup: consent, night mode, the Facebook, TikTok and Firebase SDKs, a
 * StrictMode VM policy on API 31+, and then a set of background checks. onCreate reads UserCache
 * and CityCache to pick which checks run. These are the Play install referrer lookup until a
 * campaign has been recorded, Remote Config for everyone, the QR code refresh for Wejherowo users,
 * and the stop list refresh for MT cities. The Rx checks share one CompositeSubscription, which
 * each helper recreates if it is null or unsubscribed before adding to it. A static flag lets
 * other code record whether a countdown timer is running.
 */
package lannovik.lannovik;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tiktok.TikTokBusinessSdk;

import java.util.concurrent.TimeUnit;

import dagger.hilt.android.HiltAndroidApp;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.ConsentModeManager;
import lannovik.lannovik.cache.SharedPreferencesManager;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.cache.city.CityCache;
import lannovik.lannovik.database.CityConfig;
import lannovik.lannovik.database.repository.TicketsRepository;
import lannovik.lannovik.model.QrCodeCheck;
import lannovik.lannovik.model.ticket.TicketQrCodes;
import lannovik.lannovik.repositories.TicketRepositoryV2;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.utils.AppUIUtil;
import lannovik.lannovik.aaaredesign.utils.extensions.StringsExtensionsKt;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.CityType;
import lannovik.lannovik.utils.CustomExceptions;

/**
 * Hilt generates the component classes in LannovikApplication_HiltComponents from this annotation;
 * this class is the root of the singleton component.
 */
@HiltAndroidApp
public class LannovikApplication extends Application {

    /**
     * Holds every Rx subscription started by the check methods; onTerminate clears it, and each
     * helper replaces it when it finds it null or unsubscribed.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Static, so one value is shared by the whole process rather than tied to this instance; only
     * the two accessors below touch it.
     */
    private static boolean timerRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any of the analytics SDKs below are initialised; the returned manager is not
        // kept here.
        ConsentModeManager.Companion.getInstance(getApplicationContext());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        FacebookSdk.sdkInitialize(this, (int) Long.parseLong(getString(R.string.facebook_app_id)));
        AppEventsLogger.activateApp(this);

        TikTokBusinessSdk.TTConfig ttConfig = new TikTokBusinessSdk.TTConfig(this, "YOUR_TIKTOK_ACCESS_TOKEN")
                .setAppId("lannovik.lannovik")
                .setTTAppId("YOUR_TIKTOK_APP_ID")
                .disableAutoStart(); // 禁用自动启动，使用手动控制
        
        // initializeSdk only initialises the SDK; nothing in this class starts it afterwards.
        TikTokBusinessSdk.initializeSdk(ttConfig);
        // detectUnsafeIntentLaunch exists only from API 31 (S), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            StrictMode.setVmPolicy(
                new StrictMode.VmPolicy.Builder()
                    .detectUnsafeIntentLaunch()        // Detect unsafe intent launches
                    .build());
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Given the Application itself, which lives as long as the process, rather than any
        // Activity.
        Analytics.context = this;

        // Initialised before the Remote Config and Crashlytics calls made further down in
        // onCreate.
        FirebaseApp.initializeApp(this);

        // Runs until obtainReferrerDetails has both marked the campaign checked and stored a
        // non-empty UTM string, so a failed or empty lookup is retried on the next launch.
        if (!UserCache.getInstance().isCampainChecked(this) || TextUtils.isEmpty(UserCache.getInstance().userCampaignUTM(this))) {
            this.checkInstallReferer();
        }

        // Runs for every user, unlike the checks below; for a Wejherowo city it also calls
        // checkQrCode, which returns early itself if no phone is saved.
        this.getRemoteConfig();

        // Each getter is null-checked before getCity(...).getCityType() is read, and a city type
        // of -1 is skipped, so a user without a saved phone or city runs neither check below.
        if (UserCache.getInstance() != null && UserCache.getInstance().isPhoneSaved(this)
                && CityCache.getInstance() != null && CityCache.getInstance().getCity(this) != null && CityCache.getInstance().getCity(this).getCityType() != -1) {
            CityType cityType = AppUtilsKt.enumToCityType(CityCache.getInstance().getCity(this).getCityType());
            if (cityType == CityType.WEJHEROWO) {
                // Together with the call inside getRemoteConfig this can start a second QR check;
                // each call adds its own subscription.
                this.checkQrCode();
            }
            // Both must hold: the city type is an MT type and CityConfig reports that stop tickets
            // should be checked.
            if (AppUtilsKt.isMTCityType(cityType)
                    && CityConfig.Companion.getInstance(this).shouldCheckStopTickets()) {
                this.checkStopsValidity();
            }
        }

        // Covers every Activity of the process, since Application.onCreate runs before any of them
        // is created.
        registerActivityLifecycle();
    }


    /**
     * Nothing in this class sets the flag, so it stays false until another caller sets it.
     */
    public static void setCountDownTimerRunning(boolean isRunning) {
        timerRunning = isRunning;
    }

    public static boolean isCountDownRunning() {
        return timerRunning;
    }

    private void getRemoteConfig() {
        // 8 hours, i.e. 28800 seconds, is the minimum interval between Remote Config fetches; a
        // fetchAndActivate inside that window is served from the cache.
        long cacheExpiration = TimeUnit.HOURS.toSeconds(8);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build();
        // Defaults and settings are applied asynchronously and are not awaited before
        // fetchAndActivate is called.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The listener does not check task success, so GZM_FEATURE_RUN is read and stored in
        // SharedPreferences after a failed fetch as well.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task ->
                SharedPreferencesManager.putGZMFeature(this, FirebaseRemoteConfig.getInstance().getString("GZM_FEATURE_RUN"))
        );

        // No saved-phone check here; checkQrCode performs it.
        if (CityCache.getInstance() != null && CityCache.getInstance().getCity(this) != null && AppUtilsKt.enumToCityType(CityCache.getInstance().getCity(this).getCityType()) == CityType.WEJHEROWO) {
            this.checkQrCode();
        }
    }

    public void checkQrCode() {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a
        // fresh one is created first.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed())
            compositeSubscription = new CompositeSubscription();
        // Without a saved phone the method does nothing.
        if (UserCache.getInstance().isPhoneSaved(this))
            compositeSubscription.add(TicketRepositoryV2.checkQrCode(this)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new DefaultObserver<QrCodeCheck>() {
                        // subscribeOn runs the request on a new thread and observeOn moves the
                        // callbacks to the io scheduler, so this onNext never runs on the main
                        // thread.
                        @Override
                        public void onNext(QrCodeCheck qrCodeCheck) {
                            super.onNext(qrCodeCheck);
                            // isExpiring is a nullable Boolean, so it is null-checked before
                            // unboxing; only an expiring code triggers a refresh, which carries
                            // its validTill into the new codes.
                            if (qrCodeCheck != null && qrCodeCheck.isExpiring() != null && qrCodeCheck.isExpiring()) {
                                LannovikApplication.this.getNewQrCode(qrCodeCheck.getValidTill());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is handed only to DefaultObserver; no retry is made.
                            super.onError(e);

                        }
                    }));
    }

    /**
     * Downloads fresh QR code data and stores it together with the validity date passed in by
     * checkQrCode.
     */
    private void getNewQrCode(final String qrCodeValidTill) {
        if (this.compositeSubscription == null || this.compositeSubscription.isUnsubscribed())
            this.compositeSubscription = new CompositeSubscription();
        if (UserCache.getInstance().isPhoneSaved(this))
            this.compositeSubscription.add(TicketRepositoryV2.getTicketsQrCodes(this)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread())
                    .map(qrCodeData -> {
                        // String.getBytes uses the platform default charset; when no byte data
                        // arrives, an empty code with an empty validity is built rather than null,
                        // so onNext still passes it to saveTicketsQrCodes.
                        if (qrCodeData.getQrCodeByteData() != null) {
                            return new TicketQrCodes(qrCodeData.getQrCodeByteData().getBytes(),
                                    qrCodeValidTill, null, null);
                        } else
                            return new TicketQrCodes("".getBytes(),
                                    "", null, null);
                    })
                    .subscribe(new DefaultObserver<TicketQrCodes>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(TicketQrCodes qrKodyData) {
                            super.onNext(qrKodyData);
                            if (qrKodyData != null) {
                                // This is the database.repository TicketsRepository, called with
                                // the base context.
                                TicketsRepository.Companion.saveTicketsQrCodes(LannovikApplication.this.getBaseContext(), qrKodyData);
                            }
                        }
                    }));
    }

    /**
     * startConnection returns at once; the listener gets the response code later, and every path
     * through it ends the connection.
     */
    private void checkInstallReferer() {

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        try {
            referrerClient.startConnection(new InstallReferrerStateListener() {

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Only OK reads the referrer, and it does so before endConnection because
                    // getInstallReferrer needs the connection open.
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established.
                            LannovikApplication.this.obtainReferrerDetails(referrerClient);
                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app.
                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection could not be established.
                            referrerClient.endConnection();
                            break;
                        default:
                            referrerClient.endConnection();
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (SecurityException se) {
            // If binding is refused, the phone and exception go to Crashlytics and the client is
            // closed; the campaign stays unchecked.
            FirebaseCrashlytics.getInstance()
                    .log(UserCache.getInstance().getPhone(this.getBaseContext()) + " has checkInstallReferer problem: " + se);
            FirebaseCrashlytics.getInstance().recordException(se);
            referrerClient.endConnection();
        }
    }

    private void obtainReferrerDetails(InstallReferrerClient referrerClient) {
        try {
            // Called only from the OK branch, while the connection is open.
            ReferrerDetails response = referrerClient.getInstallReferrer();
            String installReferrer = response.getInstallReferrer();
            // Substring match: a referrer containing "utm_source=google-play&utm_medium=organic"
            // marks the user as not a campaign user; any other string counts as a campaign and
            // also gets its campaign name parsed.
            if (response.getInstallReferrer().contains("utm_source=google-play&utm_medium=organic")) {
                // set campain user to false for google play
                UserCache.getInstance().updateCampaignUTM(this, installReferrer);
                UserCache.getInstance().setCampainUser(this, false);
            } else {
                // set campaign referrer for non-organic installs
                UserCache.getInstance().updateCampaignUTM(this, installReferrer);
                UserCache.getInstance().setCampainUser(this, true);
                UserCache.getInstance().setCampaignName(this, StringsExtensionsKt.toInstallReferer(response.getInstallReferrer()).getCampainName());
            }
            // Set only after a successful read, so after a RemoteException the check repeats on
            // the next launch.
            UserCache.getInstance().setIsCampainChecked(this, true);
        } catch (RemoteException re) {
            // Falls back to "undefined" when no phone is stored.
            String userPhone = "undefined";
            if (UserCache.getInstance().getPhone(this) != null) {
                userPhone = UserCache.getInstance().getPhone(this);
            }
            FirebaseCrashlytics.getInstance().recordException(new CustomExceptions(CustomExceptions.CustomExceptionsMessages.REFFERER_GET_EXCEPTION, userPhone));
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // clear unsubscribes the children but leaves the composite usable, so later helper calls
        // keep adding to it rather than replacing it.
        compositeSubscription.clear();
    }

    /**
     * Asks the repository whether the stored stop list is still valid and, if not, starts
     * fetchStopsList.
     */
    private void checkStopsValidity() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        // This is repositories.TicketsRepository, not the database.repository one used for QR
        // codes; work runs on io and results arrive on the main thread.
        compositeSubscription.add(lannovik.lannovik.repositories.TicketsRepository.Companion.checkStopsListValidity(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isValid) {
                        super.onNext(isValid);
                        // false triggers a download of the stop list; true ends the chain.
                        if (!isValid) {
                            fetchStopsList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are only logged to Crashlytics, with the phone as a custom key;
                        // the check is not retried.
                        FirebaseCrashlytics.getInstance().setCustomKey("Phone", UserCache.getInstance().getPhone(LannovikApplication.this.getApplicationContext()));
                        FirebaseCrashlytics.getInstance().log("Error checking city stops for Rybnik");
                    }
                }));
    }

    private void fetchStopsList() {
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        // No callbacks are overridden, so the result and any error are left to DefaultObserver.
        compositeSubscription.add(lannovik.lannovik.repositories.TicketsRepository.Companion.fetchStopsList(getApplicationContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<>()));
    }

    private void registerActivityLifecycle() {
        // Only onActivityCreated does work; the other callbacks are empty.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(@NonNull Activity act) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity act) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity act, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity act) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity act) {
            }

            @Override
            public void onActivityCreated(@NonNull Activity act, Bundle savedInstanceState) {
                // Runs for every activity in the process as soon as it is created.
                AppUIUtil.INSTANCE.applyEdgeToEdgeInsets(act, false);
            }

            @Override
            public void onActivityResumed(@NonNull Activity act) {
            }
        });
    }
}
