/*
 * Declares the view and presenter for a card-adding flow. The view supplies the card number, date,
 * CVV, provider name and auth data and displays errors. The presenter validates fields, requests a
 * token and exposes overall validity as an Observable.
 */
package lannovik.lannovik.activities.main.about.addCard;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.textfield.TextInputEditText;

import rx.Observable;

public interface P24AddCardContract {
    interface View {
        void startActivityPage(Intent intent);
        void showError(TextInputEditText v, boolean hasFocus);
        void showErrorMessage(String message);
        String getCardDate();
        String getCardNumber();
        String getCardCvv();
        String getProviderName();
        String getAuthData();
        Context getContext();
    }

    interface Presenter {
        void getAddCardToken();
        void onStop();
        void validValue(TextInputEditText v, int length);
        Observable<Boolean> getCardDataValid();
    }
}
