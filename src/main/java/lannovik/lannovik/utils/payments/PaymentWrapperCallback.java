/*
 * Host-side callbacks a payment flow uses to continue, show a default error, start activities from
 * intents, and hand over a refreshed PayU access token.
 */
package lannovik.lannovik.utils.payments;

import android.content.Intent;

import lannovik.lannovik.model.PayuAccessToken;

public interface PaymentWrapperCallback {
    void continueTransaction();

    void onShowDefaultError();

    void onRunActivityWithIntent(Intent intent);

    void onRunGooglePayActivity(Intent intent);

    void updateGooglePayToken(PayuAccessToken accessToken);
}
