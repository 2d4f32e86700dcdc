/*
 * Drives phone-number login in four steps: the number is validated and stored, an SMS code is
 * requested, the code is verified, and user settings are loaded before the view is told to move
 * on. Each repository request is an Rx subscription held in a field, so pause can cancel it. A
 * successful SMS request starts two timers: a one-shot timeout, which is held for resume if it
 * fires while the view is hidden, and a 60-second countdown that gates resending. The selected
 * CountryCallingData supplies the prefix and the length rules used in validation.
 */
package lannovik.lannovik.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.velbelor.app.countriesphonecode.CountriesTranslations;
import com.velbelor.app.countriesphonecode.CountryCallingData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import lannovik.lannovik.R;
import lannovik.lannovik.analitics.Analytics;
import lannovik.lannovik.analitics.FirebaseEventType;
import lannovik.lannovik.cache.SharedPreferencesManager;
import lannovik.lannovik.cache.UserCache;
import lannovik.lannovik.exceptions.BadRequestThrowable;
import lannovik.lannovik.exceptions.ExceedLoginTrialThrowable;
import lannovik.lannovik.exceptions.NotAcceptableThrowable;
import lannovik.lannovik.model.SendSmsResult;
import lannovik.lannovik.model.UserSettings;
import lannovik.lannovik.model.VerificationResult;
import lannovik.lannovik.repositories.NotificationRepository;
import lannovik.lannovik.repositories.UserRepository;
import lannovik.lannovik.rx.DefaultObserver;
import lannovik.lannovik.rx.sms.SMSResultRxBus;
import lannovik.lannovik.utils.AppUtilsKt;
import lannovik.lannovik.utils.StringUtil;
import lannovik.lannovik.utils.extensions.ExtensionKt;
import lannovik.lannovik.utils.extensions.TextUtilsExtensionsKt;

class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View view;
    private Subscription smsLogSubscription;
    private Subscription verifyNumberWithTokenSubscription;
    private Subscription smsTimerSubscription;
    private Subscription focusOnSmsEditTextSubscription;
    private Subscription smsSubscription;
    private Subscription registerDeviceSubscription;
    /**
     * Whitespace-stripped number sent to the API; set by registerDevice, or taken from the view on
     * the first sendSmsRequest, then reused for verification.
     */
    private String finalPhone;
    /**
     * Set when an SMS request succeeds; once true, start no longer redirects a logged-in user
     * automatically.
     */
    private boolean wasSmsSend = false;
    private boolean isViewVisible;
    /**
     * Records a timeout that fired while the view was hidden, so resume can show it later.
     */
    private boolean shouldShowTimeoutMessage;
    private static final String TAG = "LoginPresenter";

    private CountryCallingData countryCallingData;
    private CountDownTimer resendCodeTimer;
    private String allowedCountriesString;
    private LoginViewState loginViewState = LoginViewState.LOGIN_VIEW;

    /**
     * The remote config list is read once here, so later changes are not seen by this instance;
     * the default prefix gives the prefix methods a value before a country is picked.
     */
    LoginPresenter(LoginContract.View view) {
        this.view = view;
        allowedCountriesString = FirebaseRemoteConfig.getInstance().getString("otp_allowed_countries");
        getDefaultPhonePrefix();
    }

    public void getDefaultPhonePrefix() {
        countryCallingData = ExtensionKt.getPolishPrefix();
    }

    @Override
    public boolean isPhoneNumberValid(String phone) {
        if (StringUtil.countNumOfCharacters(phone) < minPhoneLength()) {
            view.showWrongNumberError();
            return false;
        } else {
            view.hideWrongNumberError();
            return true;
        }
    }

    @Override
    public void stopSmsTimer() {
        unsubscribe(smsTimerSubscription);
    }

    @Override
    public void sendSmsRequest(Context context) {
        // finalPhone is only filled when empty, so a number already stored by registerDevice wins
        // over the current text field.
        if (TextUtils.isEmpty(finalPhone)) finalPhone = StringUtil.removeWhiteCharacters(view.getPhone());
        smsSubscription = UserRepository.sendSmsRequest(context, finalPhone, prefixData().getPrefix())
                .subscribe(new DefaultObserver<SendSmsResult>() {
                    @Override
                    public void onNext(SendSmsResult sendSmsResult) {
                        view.switchToSms();
                        view.stopLoading();
                        // Marking the send here is what stops start from auto-redirecting
                        // afterwards.
                        wasSmsSend = true;
                        // Uses the server-provided timeout in seconds and replaces any earlier
                        // timeout timer.
                        setSmsTimer(sendSmsResult.getSmsTimeout());
                        super.onNext(sendSmsResult);
                        // When the server says to skip the SMS, the code it returned goes straight
                        // to the view.
                        if (sendSmsResult.isShouldSkipSms()) view.registerWithApiResponse(sendSmsResult.getSmsCode());
                        view.setFocusOnSmsEditText();
                        startResendCodeTimer();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // NotAcceptable and BadRequest errors are fully reported by
                        // isSelectedErrorHandled. Other errors show the generic send_sms_error
                        // text when the throwable has no message, otherwise its own message, with
                        // the trial flag set for ExceedLoginTrialThrowable.
                        if (!isSelectedErrorHandled(t, finalPhone))
                            if (TextUtils.isEmpty(t.getMessage())) {
                                view.onSendSmsError(context.getString(R.string.send_sms_error), view.sendSmsListener(), false);
                            } else {
                                view.onSendSmsError(t.getMessage(), view.sendSmsListener(), t instanceof ExceedLoginTrialThrowable);
                            }
                    }
                });
    }

    /**
     * Emits a single tick after the given seconds on the main thread; if the view is paused at
     * that moment, the message is held for resume.
     */
    private void setSmsTimer(int seconds) {
        unsubscribe(smsTimerSubscription);
        smsTimerSubscription = Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Long>() {
                    @Override
                    public void onNext(Long tick) {
                        if (isViewVisible) {
                            view.showSmsTimeoutMessage();
                        } else {
                            shouldShowTimeoutMessage = true;
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    @Override
    public void registerDevice(Context context, String phone) {
        finalPhone = StringUtil.removeWhiteCharacters(phone);
        if (!isPhoneNumberValid(phone))
            return;

        view.startLoading();
        registerDeviceSuccess();
    }

    private void registerDeviceSuccess() {
        view.registerDeviceSuccess();
    }

    @Override
    public void verifyNumberWithSmsToken(Context context, String smsToken) {
        view.startLoading();
        // Cancels the timeout timer so no timeout message appears while the code is being
        // verified.
        unsubscribe(smsTimerSubscription);

        verifyNumberWithTokenSubscription = UserRepository.verifyNumberWithSmsToken(context, smsToken, finalPhone)
                .subscribe(new DefaultObserver<VerificationResult>() {
                    @Override
                    public void onNext(VerificationResult verificationResult) {
                        super.onNext(verificationResult);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(FirebaseEventType.signInSuccess, true);
                        Analytics.signInEvent(bundle);
                        // The country name is logged and cached in English, whatever the UI
                        // language.
                        Analytics.logPhoneCountry(countryCallingData.getNameInProperLanguage(CountriesTranslations.EN.getCountryCode()));
                        UserCache.getInstance().updateUserPhonePrefixCountryName(context, countryCallingData.getNameInProperLanguage(CountriesTranslations.EN.getCountryCode()));
                        // The redirect waits until user settings have loaded.
                        getUserSettings(context);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onError(t.getMessage());
                        view.stopLoading();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(FirebaseEventType.signInSuccess, false);
                        Analytics.signInEvent(bundle);
                    }
                });
    }

    private void getUserSettings(Context context) {
        // Work runs on the io scheduler and results arrive on the main thread, since onNext
        // updates the view.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        compositeSubscription.add(NotificationRepository.getUserSettings(context)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultObserver<UserSettings>() {
                    @Override
                    public void onNext(UserSettings userSettings) {
                        super.onNext(userSettings);
                        SharedPreferencesManager.setIsFromStartOrLogin(context, true);
                        var userCache = UserCache.getInstance();
                        userCache.saveUserCategories(context, userSettings);
                        Analytics.updateUserData(userSettings.isNewUser());

                        // A user the server reports as not new is marked returning, but only if
                        // the cache does not already say so.
                        if (!userCache.isUserTypeReturning(context) && !userSettings.isNewUser()) {
                            userCache.updateUserTypePropertyAsReturning(context);
                        }

                        // Only the main profile's id is cached, and only when a profile list
                        // exists and yields a main profile.
                        if (userSettings.getProfiles() != null) {
                            var mainProfile = AppUtilsKt.getMainProfile(userSettings.getProfiles());
                            if (mainProfile != null) {
                                UserCache.getInstance().updateUserProfileId(context, mainProfile.getId());
                            }
                        }
                        view.redirectToNextActivity();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));
    }

    @Override
    public void start(Context context) {
        // Skips phone entry for a logged-in user, unless this presenter already sent an SMS or the
        // user is soft signed out.
        if (UserRepository.isUserLogged(context) && !wasSmsSend && !UserCache.getInstance().isUserSoftSignOut(context))
            registerDeviceSuccess();
    }

    @Override
    public void resume() {
        isViewVisible = true;
        // The held timeout is shown once, then cleared.
        if (shouldShowTimeoutMessage) {
            view.showSmsTimeoutMessage();
            shouldShowTimeoutMessage = false;
        }
    }

    @Override
    public void pause(Context context) {
        isViewVisible = false;
        view.stopLoading();
        unsubscribe(registerDeviceSubscription);
        unsubscribe(verifyNumberWithTokenSubscription);
        unsubscribe(smsSubscription);
        unsubscribe(smsLogSubscription);
        unsubscribe(smsTimerSubscription);
    }

    /**
     * Accepts null and already-unsubscribed subscriptions, so callers need not check whether a
     * request was ever started.
     */
    private void unsubscribe(Subscription s) {
        if (s != null && !s.isUnsubscribed()) s.unsubscribe();
    }

    private void handleDefaultRequestError(String defaultError, Throwable error, String phone, View.OnClickListener sendSmsListener) {
        if (!isSelectedErrorHandled(error, phone))
            view.onErrorWithRepeat(defaultError, sendSmsListener);
    }

    private boolean isSelectedErrorHandled(Throwable t, String phone) {
        // Loading stops for every error, whether or not it is handled here.
        view.stopLoading();
        // Returning true tells callers the error was already shown; NotAcceptable also resets the
        // SMS bus state before reporting the phone through wrongDeviceAssignError.
        if (t instanceof NotAcceptableThrowable) {
            SMSResultRxBus.getInstance().resetState();
            view.wrongDeviceAssignError(phone);
            return true;
        } else if (t instanceof BadRequestThrowable) {
            view.onError(t.getMessage());
            return true;
        }
        return false;
    }

    @Override
    public void registerAgain(Context context) {
        UserRepository.forceHardLogout(context);
    }

    @Override
    public void updatePrefixData(CountryCallingData data) {
        countryCallingData = data;
    }

    @Override
    public CountryCallingData prefixData() {
        return countryCallingData;
    }

    @Override
    public String prefixValue() {
        // Display text is the flag emoji, a space, then the prefix.
        return countryCallingData.getFlagEmoji() + " " + countryCallingData.getPrefix();
    }

    @Override
    public int minPhoneLength() {
        return countryCallingData.getMinPhoneLength();
    }

    @Override
    public int minPhoneValidityLength() {
        // For example, a 9-digit minimum and a formatter containing two spaces give 11.
        return countryCallingData.getMinPhoneLength() + TextUtilsExtensionsKt.spaceCount(countryCallingData.getVisualFormatter());
    }

    @Override
    public boolean isForeignPhoneNoEnabled() {
        // True only when the remote string parses to two or more entries; zero or one entry keeps
        // foreign numbers off.
        List<String> countries = AppUtilsKt.toStringObjectList(allowedCountriesString);
        return !countries.isEmpty() && countries.size() > 1;
    }

    private void startResendCodeTimer() {
        // Cancelling first keeps repeated SMS requests from leaving two countdowns updating the
        // view.
        if (resendCodeTimer != null) {
            resendCodeTimer.cancel();
        }
        final long delay = 60000L;
        final long tick = 1000L;
        resendCodeTimer = new CountDownTimer(delay, tick) {
            public void onTick(long millisUntilFinished) {
                // Reports whole seconds, truncated: 59,500 ms shows as 59.
                if (millisUntilFinished > 0) {
                    view.updateTimer(millisUntilFinished / 1000);
                }
            }

            public void onFinish() {
                // Called after the full 60 seconds with 1-second ticks.
                view.onResendCodeAllowed();
            }
        }.start();
    }

    @Override
    public LoginViewState currentViewState() {
        return loginViewState;
    }

    @Override
    public void updateLoginViewState(LoginViewState loginViewState) {
        this.loginViewState = loginViewState;
    }
}
