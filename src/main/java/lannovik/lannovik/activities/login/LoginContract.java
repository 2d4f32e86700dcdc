/*
 * Defines the phone-login screen as two halves. View renders loading, errors, the SMS-entry
 * switch, countdown timers and the redirect. Presenter validates the number, requests and verifies
 * the SMS code, and keeps the chosen country prefix and screen state. The view drives the
 * presenter through start, resume and pause, and the presenter reports back through View
 * callbacks.
 */
package lannovik.lannovik.activities.login;

import android.content.Context;

import com.velbelor.app.countriesphonecode.CountryCallingData;

public interface LoginContract {

    interface View {

        void startLoading();

        void stopLoading();

        void switchToSms();

        void registerDeviceSuccess();

        void onError(String errorMessage);

        void registerWithApiResponse(String smsCode);

        void setFocusOnSmsEditText();

        void onErrorWithRepeat(String errorMessage, android.view.View.OnClickListener listener);

        /**
         * LoginPresenter sets the boolean only when the failure is an ExceedLoginTrialThrowable.
         */
        void onSendSmsError(String errorMessage, android.view.View.OnClickListener listener, boolean isLoginExceedTrialException);

        android.view.View.OnClickListener sendSmsListener();

        void onResendCodeAllowed();

        void updateTimer(long secondsLeft);

        void redirectToNextActivity();

        void showSmsTimeoutMessage();

        String getPhone();

        void hideWrongNumberError();

        void showWrongNumberError();

        void wrongDeviceAssignError(String phoneToSend);
    }

    interface Presenter {

        void stopSmsTimer();

        void sendSmsRequest(Context context);

        void registerDevice(Context context, String phone);

        void verifyNumberWithSmsToken(Context context, String smsToken);

        void start(Context context);

        void resume();

        void pause(Context context);

        void registerAgain(Context context);

        boolean isPhoneNumberValid(String phone);

        void updatePrefixData(CountryCallingData data);

        CountryCallingData prefixData();

        String prefixValue();

        int minPhoneLength();

        /**
         * minPhoneLength is the digit minimum; this variant also counts the spaces the country's
         * visual formatter inserts.
         */
        int minPhoneValidityLength();

        boolean isForeignPhoneNoEnabled();

        LoginViewState currentViewState();

        void updateLoginViewState(LoginViewState loginViewState);
    }
}
