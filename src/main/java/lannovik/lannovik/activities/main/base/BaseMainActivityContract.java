/*
 * Declares the contract between the main activities and their shared presenter. The presenter
 * handles authorization, payment status, city changes, logout, unread messages and location-based
 * city suggestions. It reports back through the view's refresh, message and tutorial callbacks.
 */
package lannovik.lannovik.activities.main.base;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;

import lannovik.lannovik.cache.TransactionDetails;
import lannovik.lannovik.model.city.City;

public interface BaseMainActivityContract {
    interface View {
        Context getContext();
        void refreshCityLockTimer(String time);
        void hideCityLockLabel();
        void reactOnCityChanged(City city);
        void showChangeCityError();
        void updateBottomCount();
        void showTicketsListRefreshed();
        void showLogoutMessage();
        void refreshWalletView();
        void updateUnreadMessage(Integer count);
        /**
         * One callback carries the completion message, success flag, whether it was a recharge,
         * and a code.
         */
        void isTransactionCompletedWithResult(String message, boolean isSuccess, boolean isRecharge,  String code);
        void showCityChangeSuccess();
        void showRefundMessage();
        void showNewTicketsMessage();
        void showTutorial();
        void hideTutorial();
        void showPlayServicesErrorDialog(GoogleApiAvailability api, int resultCode);
        void showWrongSystemTime();
        void hideWrongSystemTime();
        void reactOnCityLock();
        void updateKatowicePurchaseTime(long timeDifference);
        /**
         * These queries let the presenter ask which kind of fragment is showing before deciding
         * how to react.
         */
        boolean isPaymentFragment();
        boolean isHomeOrNotificationFragment();
    }

    interface Presenter {
        void clearCheckSub();
        void checkUserAuthorized();
        void checkPaymentStatus(TransactionDetails transactionDetails);
        void changeCity(City city);
        void logout();
        void refreshUnreadMessages();
        /**
         * Meant to be called from the activity's own resume and pause so the presenter's work
         * follows the activity lifecycle.
         */
        void resume();
        void pause();
        void stopKatowiceTimerIfNeeded();
        void checkUserCityAndShowChangeSuggestionIfNeeded(FusedLocationProviderClient fusedLocationClient);
    }
}
