/*
 * Receives Firebase Cloud Messaging callbacks: each non-empty new registration token goes to
 * NotificationAppRegister, and each incoming message goes, with the application context, to
 * NotificationAppHandler.
 */
package lannovik.lannovik.push;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "AppInstanceIDService";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e("TicketAppTag", "onNewToken called");
        // TextUtils.isEmpty is true for both null and zero-length tokens, so neither reaches the
        // register.
        if (!TextUtils.isEmpty(s)) {
            NotificationAppRegister.INSTANCE.updateFcmToken(this, s);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage != null) {
            NotificationAppHandler.INSTANCE.handlePush(remoteMessage, getApplicationContext());
        }
    }
}
