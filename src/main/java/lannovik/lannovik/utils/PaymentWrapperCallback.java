/*
 * Declares the events an implementer must handle: Intents to start, a new Google Pay
 * PayuAccessToken, a signal to continue the transaction and a default-error request.
 */
package lannovik.lannovik.utils;

import android.content.Intent;

import lannovik.lannovik.model.PayuAccessToken;

public interface PaymentWrapperCallback {
    void continueTransaction();

    void onRunActivityWithIntent(Intent intent);

    void onRunGooglePayActivity(Intent intent);

    void onShowDefaultError();

    void updateGooglePayToken(PayuAccessToken payuAccessToken);
}
